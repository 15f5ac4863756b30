/*
 * Drives the registration screen by reading committee, name and mobile from the view, sending them
 * through NetHelper, and on success showing a one-button dialog whose button closes the screen.
 * The login action just finishes the activity, and the rule action opens a web page for the rule
 * URL constant reachable through BaseData.
 */
package top.ejj.jwh.module.register.presenter;

import android.view.View;

import com.base.BaseData;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.DialogHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.register.view.IRegisterView;
import top.ejj.jwh.utils.net.NetHelper;

public class RegisterPresenter implements IRegisterPresenter, BaseData {
    private IRegisterView registerView;

    public RegisterPresenter(IRegisterView registerView) {
        this.registerView = registerView;
    }

    @Override
    public void doRegister() {
        // Progress is shown before the request. The reload callback reruns this whole method, so a
        // retried request reads the fields again.
        registerView.showProgress();
        NetHelper.getInstance().doRegister(registerView.getBaseActivity(), registerView.getCommittee(), registerView.getName(), registerView.getMobile(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                showRegisterSuccessDialog();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doRegister();
            }
        });
    }

    /**
     * Confirming the dialog dismisses it and then finishes the same activity, so the user leaves
     * registration only after acknowledging success.
     */
    private void showRegisterSuccessDialog() {
        final BaseActivity activity = registerView.getBaseActivity();
        String content = activity.getString(R.string.content_register_success);
        String left = activity.getString(R.string.sure);
        DialogHelper.getInstance().showOneButton(activity, content, left, false, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                activity.finish();
            }
        });
    }

    @Override
    public void doLogin() {
        // Finishing the registration activity is the whole login action here.
        registerView.getBaseActivity().finish();
    }

    @Override
    public void doRule() {
        registerView.getBaseActivity().doViewWeb(URL_PLATFORM_RULE);
    }
}
