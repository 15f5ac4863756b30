/*
 * Drives the change-phone-number screen: it enables the buttons from the typed input, requests a
 * verification code and submits the new number. The watchers returned by the two getters call back
 * into refreshCodeView and refreshSubmitView on every edit. getCode stores the server's token in
 * phone_token, and doSubmit sends it along with the phone and code. On success the activity ends
 * with RESULT_OK and the new number in its result, which PersonalInfoPresenter reads.
 */
package top.ejj.jwh.module.user.personal.info.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.base.BaseData;
import com.base.utils.CustomCountDownTimer;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import org.json.JSONObject;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.user.personal.info.view.IMobileUpdateView;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * @className: MobileUpdatePresenter
 * @classDescription: 手机更新 Presenter 实现类
 */
public class MobileUpdatePresenter implements IMobileUpdatePresenter, BaseData {

    private IMobileUpdateView mobileUpdateView;
    private CustomCountDownTimer countDownTimer; // 倒计时按钮
    /**
     * Null until a getCode request succeeds; doSubmit sends whatever value it holds at that
     * moment.
     */
    private String phone_token; // 获取验证码服务器返回 token

    public MobileUpdatePresenter(IMobileUpdateView mobileUpdateView) {
        this.mobileUpdateView = mobileUpdateView;

        // 设置倒计时
        countDownTimer = new CustomCountDownTimer(
                60000L, 1000L,
                mobileUpdateView.getGetCodeAction()
        );
        // The timer must exist before the refresh calls below, because refreshCodeView asks it
        // whether a countdown is running.
        countDownTimer.setTextFinish(mobileUpdateView.getBaseActivity().getString(R.string.title_get_code_again));

        refreshCodeView();
        refreshSubmitView();
    }


    @Override
    public TextWatcher getPhoneTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshCodeView();
                refreshSubmitView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    @Override
    public TextWatcher getCodeTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSubmitView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * 调整刷新获取验证码状态
     */
    private void refreshCodeView() {
        String phone = mobileUpdateView.getPhone();
        // Enabling is length-only: a 10-character entry leaves the button disabled, and 11 or more
        // characters enable it.
        boolean isEnable = phone.length() >= 11;

        // While the 60-second countdown (60000 ms, ticking every 1000 ms) is running, input
        // changes leave the code button alone so they cannot re-enable it early.
        if (!countDownTimer.isCountDown()) {
            mobileUpdateView.refreshCodeViewEnable(isEnable);
        }
    }


    /**
     * 调整刷新提交状态
     */
    private void refreshSubmitView() {
        String phone = mobileUpdateView.getPhone();
        String code = mobileUpdateView.getCode();
        // Both fields must pass: phone "13800138000" (11 characters) with code "123" (3
        // characters) stays disabled, and adding a fourth code character enables submit.
        boolean isEnable = phone.length() >= 11
                && code.length() >= 4;

        mobileUpdateView.refreshSubmitViewEnable(isEnable);
    }

    @Override
    public void getCode() {
        mobileUpdateView.showProgress();
        NetHelper.getInstance().getUpdateMobileCode(mobileUpdateView.getBaseActivity(),
                mobileUpdateView.getPhone(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        JSONObject obj = responseInfo.getDataObj();

                        // optString keeps the token as an empty string when the response has no
                        // "token" key.
                        phone_token = obj.optString("token");

                        ToastHelper.getInstance().showShort(R.string.tips_get_code);
                        // The countdown starts only after the server accepts the request, so a
                        // failed request leaves the button usable.
                        countDownTimer.onStart();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, null);
    }

    @Override
    public void doSubmit() {
        final String mobile = mobileUpdateView.getPhone();

        mobileUpdateView.showProgress();
        NetHelper.getInstance().doUpdateMobile(mobileUpdateView.getBaseActivity(), mobile,
                mobileUpdateView.getCode(), phone_token,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        BaseActivity activity = mobileUpdateView.getBaseActivity();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // The "Bundle" extra with the "Mobile" key is the result format;
                        // PersonalInfoPresenter stops processing a result that lacks the "Bundle"
                        // extra.
                        bundle.putString("Mobile", mobile);
                        intent.putExtra("Bundle", bundle);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // Retrying calls doSubmit again, so it reads the phone and code from the
                        // view anew instead of reusing the captured mobile.
                        doSubmit();
                    }
                });
    }
}
