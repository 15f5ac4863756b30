/*
 * Shows the registration form with committee, name and mobile fields, a register button, a login
 * link and a rule line whose tail is clickable. Each button and the rule link forward to a
 * RegisterPresenter, which reads the fields back through the IRegisterView getters. A shared text
 * watcher keeps the register button enabled only while all three fields hold text.
 */
package top.ejj.jwh.module.register.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.view.CleanEditText;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.register.presenter.IRegisterPresenter;
import top.ejj.jwh.module.register.presenter.RegisterPresenter;

public class RegisterActivity extends BaseActivity implements IRegisterView {
    @BindView(R.id.edt_committee) CleanEditText edt_committee ;
    @BindView(R.id.edt_name) CleanEditText edt_name;
    @BindView(R.id.edt_mobile) CleanEditText edt_mobile ;

    @BindView(R.id.tv_rule) TextView tv_rule ;

    @BindView(R.id.layout_register) View layout_register ;
    @BindView(R.id.layout_login) View layout_login ;

    private IRegisterPresenter registerPresenter ;

    /**
     * Opens this screen from any BaseFrameActivity with no extras.
     */
    public static void startActivity(BaseFrameActivity activity){
        Intent intent = new Intent(activity,RegisterActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The keyboard setting is passed before the base onCreate runs. ButterKnife binding must
        // follow setContentView so the annotated views exist. initData creates the presenter last,
        // which works because the listeners only reach the presenter when clicked.
        super.setKeyboard(false);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_register);
        super.setTitleBarVisibility(false);
        super.setTitleBarLineBottomVisibility(false);

        ButterKnife.bind(this);
        initView();
        setListener();
        initData();
    }

    private void initView(){
        // The last four characters of the rule text become a clickable, non-underlined link in the
        // main click color that asks the presenter to open the rules. LinkMovementMethod is needed
        // for the span to receive taps.
        SpannableString span = new SpannableString(tv_rule.getText());
        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(getResColor(R.color.main_click));
            }
            @Override
            public void onClick(View widget) {
                registerPresenter.doRule();
            }
        }, tv_rule.length() -4, tv_rule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_rule.setMovementMethod(LinkMovementMethod.getInstance());
        tv_rule.setText(span);
    }

    private void setListener(){
        // One watcher serves all three fields and recomputes the button state on every edit.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshViewEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        edt_committee.addTextChangedListener(textWatcher);
        edt_name.addTextChangedListener(textWatcher);
        edt_mobile.addTextChangedListener(textWatcher);

        layout_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerPresenter.doRegister();
            }
        });
        layout_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerPresenter.doLogin();
            }
        });
    }

    private void initData(){
        registerPresenter = new RegisterPresenter(this);
        // Sets the initial state, so the register button starts disabled when the fields are
        // empty.
        refreshViewEnable();
    }

    private void refreshViewEnable(){
        // For example, committee "A", an empty name and any mobile give false, so registering
        // stays disabled until the name is filled.
        boolean isEnable = edt_committee.length() > 0 && edt_name.length() > 0 && edt_mobile.length() > 0;
        layout_register.setEnabled(isEnable);
    }

    @Override
    public String getCommittee() {
        return edt_committee.getText().toString();
    }

    @Override
    public String getName() {
        return edt_name.getText().toString();
    }

    @Override
    public String getMobile() {
        return edt_mobile.getText().toString();
    }
}
