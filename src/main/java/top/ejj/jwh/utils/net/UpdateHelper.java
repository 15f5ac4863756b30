/*
 * Checks the server for a newer app version, downloads the APK and hands it to the system
 * installer. A user-triggered check (isNeedShowTips true) shows toasts, dialogs and download
 * progress. A background check on Wi-Fi with auto-update enabled downloads a non-forced update
 * silently. A static flag keeps more than one check from running at a time, and both response
 * paths clear it.
 */
package top.ejj.jwh.utils.net;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.DBHelper;
import com.base.utils.DialogHelper;
import com.base.utils.FileUtils;
import com.base.utils.LocalActivityManager;
import com.base.utils.NetUtils;
import com.base.utils.ProgressHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetDownloadHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;

import java.io.File;

import org.json.JSONObject;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;

public class UpdateHelper {
	/**
	 * Set while a version request is in flight and cleared in both the success and failure
	 * handlers.
	 */
	private static boolean icCheck = false;

	/**
	 * 检查版本
	 */
	public static void doCheckVersion(final BaseActivity activity, final boolean isNeedShowTips) {
		// 检查更新提示
		if (isNeedShowTips) {
			ToastHelper.getInstance().showShort(activity.getString(R.string.tips_update_check_start));
		}

		// A second call during a pending check returns without a request, although the start toast
		// may already have been shown.
		if (!icCheck) {
			icCheck = true;
			NetHelper.getInstance().doCheckVersion(activity, new NetRequestCallBack() {
				@Override
				public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
					icCheck = false;

					JSONObject obj = responseInfo.getDataObj();
					String serviceTel = obj.optString("service_tel");
					// The service phone number is stored whether or not an update is offered.
					DBHelper.putStringData("phone_service", serviceTel);

					boolean shouldUpdate = obj.optBoolean("update");// 是否需要更新
					boolean isForceUpdate = obj.optBoolean("force");// 是否强制更新
					if (shouldUpdate) {
						if (isNeedShowTips) {
							ToastHelper.getInstance().cancel();
						}
						String version = obj.optString("version");
						String description = obj.optString("description");
						String url = obj.optString("url");
						// A silent download needs all four conditions: Wi-Fi, the auto-update
						// setting, a background check, and a non-forced update. For example, a
						// background check on Wi-Fi with force true still shows the dialog.
						if (NetUtils.isNetworkWifi(activity) && BaseInfo.isUpdateAuto && !isNeedShowTips && !isForceUpdate){// 自动更新检查成功后自动下载
							doDownload(activity, url, false);
						}else {// 显示更新信息
							showUpdateDialog(activity, version, description, url, isForceUpdate);
						}
					} else {
						if (isNeedShowTips) {
							ToastHelper.getInstance().showShort(activity.getString(R.string.tips_update_check_end_latest));
						}
					}
				}

				@Override
				public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
					icCheck = false;

					if (isNeedShowTips) {
						ToastHelper.getInstance().cancel();
						DialogHelper.getInstance().showNetFailureReload(activity, responseInfo, new NetRequestFailCallBack() {
							@Override
							public void onReload() {
								// Retrying works because icCheck was already reset above.
								doCheckVersion(activity, isNeedShowTips);
							}
						});
					}
				}
			},null);
		}
	}

	/**
	 * 显示更新信息
	 *
	 * @param activity
	 * @param version
	 * @param description
	 * @param url
	 */
	private static void showUpdateDialog(final BaseFrameActivity activity, final String version, String description,
										 final String url, final boolean isForceUpdate) {
		String msg = activity.getString(R.string.content_update_dialog, BaseInfo.version_name, version, description);
		// The flag passed after the button labels is false for a forced update and true otherwise.
		DialogHelper.getInstance().showTwoButton(activity, msg, activity.getString(R.string.cancel), activity.getString(R.string.ok_update_dialog), false, !isForceUpdate,
				new OnDialogButtonClickListener() {
					@Override
					public void onRightButtonClick(View v) {
						// 检查wifi网络
						if (!activity.checkNetworkWifi()){
							return;
						}
						doDownload(activity, url, true);
					}

					@Override
					public void onLeftButtonClick(View v) {
						DialogHelper.getInstance().dismiss(activity);
						// Declining a forced update does more than close the dialog: the
						// activities held by LocalActivityManager are cleared.
						if (isForceUpdate) {
							LocalActivityManager.getInstance().clearActivity();
						}
					}

					@Override
					public void onCenterButtonClick(View v) {
					}
				});
	}

	private static void doDownload(final BaseFrameActivity activity, String url, final boolean isNeedShowTips) {
		if (isNeedShowTips) {
			ProgressHelper.getInstance().show(activity, activity.getString(R.string.tips_download_prepare), false);
		}
		// The saved file takes its name from the last part of the URL.
		NetDownloadHelper.getInstance().download(url, BaseUtils.getUrlFileName(url), new NetRequestCallBack() {
			@Override
			public void onLoading(long total, long current, float progress, boolean isDownloading) {
				super.onLoading(total, current, progress, isDownloading);
				// progress is a fraction and is truncated, so 0.456 shows as 45%. Negative values
				// skip the update, and values of 100 or more show the success text instead.
				int prog = (int) (progress * 100);
				if (prog >= 0) {// 下载进度
					String tips = activity.getString(R.string.tips_download_loading, prog + "%");
					if (prog >= 100) {// 下载进度完成
						tips = activity.getString(R.string.tips_download_success);
					}
					if (isNeedShowTips) {
						ProgressHelper.getInstance().show(activity, tips, false);
					}
				}
			}

			@Override
			public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				// Called even for silent downloads that never showed a progress indicator.
				ProgressHelper.getInstance().dismiss(activity);
				File file = responseInfo.getFile();
				installApk(activity, file);
			}

			@Override
			public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
				ProgressHelper.getInstance().dismiss(activity);
				// Background download failures are dropped without any message.
				if (isNeedShowTips) {
					DialogHelper.getInstance().showNetFailure(activity, responseInfo);
				}
			}
		});
	}

	private static void installApk(BaseFrameActivity activity, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri data = FileUtils.getUriFromFile(activity, file, intent);
		// The APK MIME type lets the system package installer handle the intent.
		intent.setDataAndType(data, "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}

}
