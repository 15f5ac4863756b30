/*
 * Wraps a caller's network callback so that every request also gets the app's shared response
 * handling. Each result goes to the wrapped callback first, and only then is the shared handling
 * applied: a bonus-message toast, closing the activity's progress indicator, and choosing a
 * failure dialog from the response code. Three flags set on an instance switch off parts of this
 * handling, so they must be set before the response arrives. The wrapper does nothing further with
 * the UI once the activity is no longer running.
 */
package top.ejj.jwh.utils.net;

import android.view.View;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.utils.IMHelper;
import top.ejj.jwh.module.main.view.MainActivity;

public class NetCallBack extends NetRequestCallBack {
	public static final int CODE_LOGIN_ERROR = 510;//登录异常
	public static final int CODE_PRIVACY_AUTHORITY_ERROR = 530;//隐私权限异常

	/**
	 * Optional; when null, the shared handling still runs.
	 */
	private NetRequestCallBack callBack;
	/**
	 * When present, a connection failure (code -1) offers a reload dialog instead of the plain
	 * failure dialog.
	 */
	private NetRequestFailCallBack failCallBack;
	private BaseActivity activity;
	private boolean isInterceptDismissProgress = false;
	private boolean isInterceptResponseSuccess = false;
	/**
	 * Suppresses only the generic failure dialog, not the login or privacy dialogs.
	 */
	private boolean isInterceptResponseFailure = false;

	public NetCallBack(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
		this.activity = activity;
		this.callBack = callBack;
		this.failCallBack = failCallBack;
	}
	public void setInterceptDismissProgress(boolean interceptDismissProgress) {
		isInterceptDismissProgress = interceptDismissProgress;
	}
	public void setInterceptResponseSuccess(boolean interceptResponseSuccess) {
		isInterceptResponseSuccess = interceptResponseSuccess;
	}
	public void setInterceptResponseFailure(boolean interceptResponseFailure) {
		isInterceptResponseFailure = interceptResponseFailure;
	}
	@Override
	public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
		// The caller's handler runs before the progress indicator is closed, so it sees the
		// progress still showing.
		if (callBack != null) {
			callBack.onSuccess(requestInfo,responseInfo);
		}
		// 服务端返回的奖励提示
		String bonusMessage = responseInfo.getResultObj().optString("bonusMessage");
		// The toast does not depend on the activity, so it is shown even when the activity is no
		// longer running.
		if (!isInterceptResponseSuccess && !BaseUtils.isEmptyString(bonusMessage)) {
			ToastHelper.getInstance().showShort(bonusMessage);
		}

		if (!BaseUtils.isActivityRunning(activity)) {
			return;
		}
		if (!isInterceptDismissProgress) {
			activity.dismissProgress();
		}
	}
	@Override
	public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
		if (callBack != null) {
			callBack.onFailure(requestInfo,responseInfo);
		}

		// Checked after forwarding, so the caller is always told of the failure, but no dialog is
		// opened on a finished activity.
		if (!BaseUtils.isActivityRunning(activity)) {
			return;
		}
		if (!isInterceptDismissProgress) {
			activity.dismissProgress();
		}

		// For example, code 510 with isInterceptResponseFailure set still shows the login dialog,
		// because only the default case and the -1 path without a reload handler read that flag.
		switch (responseInfo.getCode()) {
			case -1:// 网络连接失败
				doNetFailReload(responseInfo);
				break;
			case CODE_LOGIN_ERROR:
				doLoginError(activity, responseInfo);
				break;
			case CODE_PRIVACY_AUTHORITY_ERROR:
				doPrivacyAuthorityError(activity, responseInfo);
				break;
			default:
				if (!isInterceptResponseFailure) {
					activity.showNetFailureDialog(responseInfo);
				}
				break;
		}
	}
	/**
	 * 网络异常（可重连）
	 * @param responseInfo
	 */
	private void doNetFailReload(NetResponseInfo responseInfo) {
		// A reload handler takes priority over the intercept flag, so the reload dialog appears
		// even when failure dialogs are intercepted.
		if (failCallBack != null) {
			activity.showNetFailureReloadDialog(responseInfo, failCallBack);
		}else {
			if (!isInterceptResponseFailure) {
				activity.showNetFailureDialog(responseInfo);
			}
		}
	}
	/**
	 * 登录异常处理
	 * @param activity
	 * @param responseInfo
	 */
	private void doLoginError(final BaseActivity activity, NetResponseInfo responseInfo) {
		String title = activity.getString(R.string.system_prompt);
		String content = responseInfo.getMessage();
		String left = activity.getString(R.string.sure);
		DialogHelper.getInstance().showOneButton(activity, title, content, left, false, new OnDialogButtonClickListener() {
			@Override
			public void onLeftButtonClick(View v) {
				super.onLeftButtonClick(v);
				// Session data is cleared and IM is logged out before MainActivity opens, so the
				// homepage tab starts logged out.
				DialogHelper.getInstance().dismiss(activity);
				BaseInfo.doExitLogin();
				IMHelper.getInstance().logout();// 退出IM
				MainActivity.startActivity(activity, R.id.rb_homepage);
			}
		});
	}

	/**
	 * 隐私权限异常处理
	 * @param activity
	 * @param responseInfo
	 */
	private void doPrivacyAuthorityError(final BaseActivity activity, NetResponseInfo responseInfo) {
		String title = activity.getString(R.string.warm_prompt);
		String content = responseInfo.getMessage();
		String left = activity.getString(R.string.cancel);
		String right = activity.getString(R.string.setting);
		DialogHelper.getInstance().showTwoButton(activity, title, content, left, right, false, true, new OnDialogButtonClickListener() {
			@Override
			public void onLeftButtonClick(View v) {
				super.onLeftButtonClick(v);
				DialogHelper.getInstance().dismiss(activity);
			}
			@Override
			public void onRightButtonClick(View v) {
				super.onRightButtonClick(v);
				DialogHelper.getInstance().dismiss(activity);
				// Only the settings button leads anywhere; cancel just closes the dialog.
				activity.doViewWeb(BaseData.URL_PRIVACY_SETTING, activity.getString(R.string.title_privacy_setting));
			}
		});
	}

}
