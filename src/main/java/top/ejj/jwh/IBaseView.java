/*
 * Contract that presenters use to reach a screen: the host BaseActivity plus progress, error-view
 * and network-failure dialog calls.
 */
package top.ejj.jwh;

import com.base.utils.net.NetResponseInfo;

/**
 * 所有View接口的基础：presenter通过它拿到宿主activity、显示进度与错误提示
 */
public interface IBaseView {
    BaseActivity getBaseActivity();

    void showProgress();

    void showProgress(String msg);

    void dismissProgress();

    void showError();

    void showError(int imgRes, CharSequence content);

    void dismissError();

    void showNetFailureDialog(NetResponseInfo responseInfo);
}
