/*
 * Hosts the mobile-number update form and forwards each user action to a MobileUpdatePresenter.
 * onCreate inflates the layout, binds the views, then wires the save button, the get-code link and
 * text watchers on both inputs to the presenter. The presenter drives the screen back through the
 * IMobileUpdateView methods, enabling or disabling the two actions and reading the phone and code
 * text. The presenter must exist before setListener runs, so initView creates it first.
 */
package top.ejj.jwh.module.user.personal.info.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.view.CleanEditText;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.user.personal.info.presenter.IMobileUpdatePresenter;
import top.ejj.jwh.module.user.personal.info.presenter.MobileUpdatePresenter;

public class MobileUpdateActivity extends BaseActivity implements IMobileUpdateView {

    @BindView(R.id.edt_phone)
    CleanEditText edt_phone;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    @BindView(R.id.edt_code)
    CleanEditText edt_code;

    private TextView right_1;

    private IMobileUpdatePresenter mobileUpdatePresenter;

    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, MobileUpdateActivity.class);
        // Launched for a result with request code 18, so the caller's onActivityResult receives
        // whatever result this screen sets.
        activity.startActivityForResult(intent, 18);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_mobile_update);

        super.setTitleText(getString(R.string.title_activity_mobile_update));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);

        // Binding must come before initView and setListener, which both use the bound fields.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        // The base class's right title-bar slot becomes the save button, and
        // refreshSubmitViewEnable toggles this same view.
        right_1 = super.getRight1();
        right_1.setText(R.string.save);

        mobileUpdatePresenter = new MobileUpdatePresenter(this);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileUpdatePresenter.doSubmit();
            }
        });

        edt_phone.addTextChangedListener(mobileUpdatePresenter.getPhoneTextWatcher());

        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileUpdatePresenter.getCode();
            }
        });
        edt_code.addTextChangedListener(mobileUpdatePresenter.getCodeTextWatcher());
    }

    private void initData() {

    }

    @Override
    public void refreshCodeViewEnable(boolean isEnable) {
        tv_get_code.setEnabled(isEnable);
    }

    @Override
    public void refreshSubmitViewEnable(boolean isEnable) {
        right_1.setEnabled(isEnable);
    }

    @Override
    public TextView getGetCodeAction() {
        return tv_get_code;
    }

    @Override
    public String getPhone() {
        // Returns the raw text as typed, with no trimming or validation here.
        return edt_phone.getText().toString();
    }

    @Override
    public String getCode() {
        return edt_code.getText().toString();
    }
}
