/*
 * Handles the login screen. It sends the entered mobile number and password, and on success stores
 * the returned token, user and messaging data in BaseInfo before closing the screen with an OK
 * result. The other actions show a contact number for password recovery, open registration, or
 * open the platform rules page. doLoginSuccess dismisses the progress that doLogin shows.
 */
package top.ejj.jwh.module.login.presenter;

import android.app.Activity;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.utils.BaseUtils;
import com.base.utils.DBHelper;
import com.base.utils.ProgressHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.module.login.view.ILoginView;
import top.ejj.jwh.module.register.view.RegisterActivity;
import top.ejj.jwh.utils.net.NetHelper;

/**
 * 登录Presenter
 */

public class LoginPresenter implements ILoginPresenter, BaseData {
    private ILoginView loginView;

    public LoginPresenter(ILoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void doLogin() {
        final BaseActivity activity = loginView.getBaseActivity();
        // 执行登录操作
        loginView.showProgress();
        // On retry, execution re-enters doLogin, which reads the mobile and password fields again
        // and shows progress again.
        NetHelper.getInstance().doLogin(activity, loginView.getMobile(), loginView.getPwd(), new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                doAccountBind(responseInfo.getDataObj(), activity.getString(R.string.tips_login_success));
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doLogin();
            }
        });
    }

    private void doAccountBind(JSONObject obj, String content) {
        // The token is stored first, then the user and IM objects are built from the same response
        // object; the cache update below needs both of them.
        BaseInfo.setPp_token(obj.optString("token"));
        BaseInfo.setMe(obj);
        BaseInfo.setIMKIT(obj);

        // 更新 IM信息
        if (BaseInfo.imKit != null && BaseInfo.me != null) {
            IMHelper.getInstance().refreshUserInfoCache(BaseInfo.imKit.getId(), BaseInfo.me);
        }

        // Guarded because BaseInfo.me may still be null after setMe.
        String mobile = BaseInfo.me == null ? null : BaseInfo.me.getMobile();
        // 如果匹配到手机号码，则保存手机号码
        if (!BaseUtils.isEmptyString(mobile)) {
            // Saved under phone_default only when non-empty, so an empty number never overwrites a
            // previously saved one.
            DBHelper.putStringData("phone_default", mobile);
        }
        doLoginSuccess(content);
    }

    private void doLoginSuccess(String content) {
        LogUtil.i("doLoginSuccess onSuccess");
        BaseActivity activity = loginView.getBaseActivity();
        ProgressHelper.getInstance().dismiss(activity);
        ToastHelper.getInstance().showShort(content);
        //通知登录成功
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void doPwdForget() {
        loginView.showOfficeMobile();
    }

    @Override
    public void doRegister() {
        RegisterActivity.startActivity(loginView.getBaseActivity());
    }

    @Override
    public void doRule() {
        // URL_PLATFORM_RULE comes from the BaseData interface this class implements.
        loginView.getBaseActivity().doViewWeb(URL_PLATFORM_RULE);
    }
}
