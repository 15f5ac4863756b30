/*
 * Login screen that passes button taps to a LoginPresenter and exposes the typed mobile number and
 * password through ILoginView. onCreate binds the views and then runs three steps in order.
 * initView turns the end of the rule text into a link and inflates the office-phone popup.
 * setListener wires the clicks, and initData creates the presenter and prefills the mobile field.
 * The login button is enabled only while both fields are non-empty, and this is rechecked on every
 * text change. The popup view is inflated once and reused by every showOfficeMobile call.
 */
package top.ejj.jwh.module.login.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.utils.PopWindowHelper;
import com.base.view.CleanEditText;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.login.presenter.ILoginPresenter;
import top.ejj.jwh.module.login.presenter.LoginPresenter;

public class LoginActivity extends BaseActivity implements ILoginView {
    @BindView(R.id.layout_login) View layout_login;

    @BindView(R.id.edt_mobile) CleanEditText edt_mobile;
    @BindView(R.id.edt_pwd) CleanEditText edt_pwd;
    @BindView(R.id.tv_rule) TextView tv_rule;
    @BindView(R.id.layout_pwd_forget) View layout_pwd_forget;
    @BindView(R.id.layout_register) View layout_register;

    private View layout_office_mobile;
    private TextView tv_mobile_1, tv_mobile_2, layout_cancel;

    private ILoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_login);
        super.setTitleBarVisibility(false);
        super.setTitleBarLineBottomVisibility(false);
        // Binding must happen before initView, which reads tv_rule, and before setListener, which
        // attaches listeners to the bound views.
        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    private void initView() {
        // The link covers the last four characters of the rule text; for a 20-character text the
        // span runs from index 16 to 20.
        SpannableString span = new SpannableString(tv_rule.getText());
        span.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The link is drawn without an underline and in the main_click color.
                ds.setUnderlineText(false);
                ds.setColor(getResColor(R.color.main_click));
            }

            @Override
            public void onClick(View widget) {
                loginPresenter.doRule();
            }
        }, tv_rule.length() - 4, tv_rule.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv_rule.setMovementMethod(LinkMovementMethod.getInstance());
        tv_rule.setText(span);

        // Inflated with no parent because it becomes popup content through PopWindowHelper rather
        // than part of the activity layout.
        layout_office_mobile = View.inflate(activity, R.layout.layout_mobile_office, null);
        tv_mobile_1 = (TextView) layout_office_mobile.findViewById(R.id.tv_mobile_1);
        tv_mobile_2 = (TextView) layout_office_mobile.findViewById(R.id.tv_mobile_2);
        layout_cancel = (TextView) layout_office_mobile.findViewById(R.id.layout_cancel);
    }

    private void setListener() {
        // One watcher is shared by both fields, and only onTextChanged does anything.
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

        edt_mobile.addTextChangedListener(textWatcher);
        edt_pwd.addTextChangedListener(textWatcher);

        layout_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPresenter.doLogin();
            }
        });
        layout_pwd_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPresenter.doPwdForget();
            }
        });
        layout_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPresenter.doRegister();
            }
        });


        View.OnClickListener mobileClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both phone entries share this listener, so the dialed number is the tapped
                // TextView's own text; the popup is then dismissed.
                doCallPhone(((TextView) v).getText().toString());
                PopWindowHelper.getInstance().dismiss(activity);
            }
        };
        tv_mobile_1.setOnClickListener(mobileClickListener);
        tv_mobile_2.setOnClickListener(mobileClickListener);

        layout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopWindowHelper.getInstance().dismiss(activity);
            }
        });
    }

    private void initData() {
        // The presenter is created after the listeners are attached; that works because the click
        // handlers read loginPresenter only when tapped.
        loginPresenter = new LoginPresenter(this);

        // Prefills the default phone and moves the cursor to its end; the text change also
        // triggers the watcher.
        edt_mobile.setText(BaseInfo.phone_default);
        edt_mobile.setSelection(edt_mobile.length());

        // Sets the button state explicitly so it is correct before any typing.
        refreshViewEnable();
    }

    private void refreshViewEnable() {
        // For example, mobile "13800000000" with an empty password leaves the button disabled.
        layout_login.setEnabled(edt_mobile.length() > 0 && edt_pwd.length() > 0);
    }

    @Override
    public void showOfficeMobile() {
        // The same inflated layout is rebuilt into the popup each time and shown anchored at the
        // bottom.
        PopWindowHelper.getInstance().build(activity, layout_office_mobile, true);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM);
    }

    @Override
    public String getMobile() {
        // Returns the text as typed, with no trimming.
        return edt_mobile.getText().toString();
    }

    @Override
    public String getPwd() {
        return edt_pwd.getText().toString();
    }
}
