/*
 * Holds one menu entry (type, name, icon, login flag and parameters) and carries out its action
 * when it is tapped. doClick first dismisses the shared popup and may require login. It then
 * handles close, go-home and feedback without parameters. For the other types it reads MenuParam
 * to open a URL through the listener, show the share popup, or place a phone call.
 */
package top.ejj.jwh.model;

import cn.sharesdk.framework.PlatformActionListener;

import com.base.BaseData;
import com.base.utils.PopWindowHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.feedback.publish.view.FeedbackPublishActivity;
import top.ejj.jwh.module.main.view.MainActivity;
import top.ejj.jwh.module.share.utils.ShareHelper;

public class Menu implements Serializable, BaseData {
	private static final long serialVersionUID = 1L;

	// **************System************* //
	/**
	 * 分享
	 */
	public static final String TYPE_SHARE = "share";
	/**
	 * 电话
	 */
	public static final String TYPE_TEL = "tel";
	/**
	 * 链接
	 */
	public static final String TYPE_LINK = "link";
	/**
	 * 关闭
	 */
	public static final String TYPE_CLOSE = "close";
	/**
	 * 返回首页
	 */
	public static final String TYPE_GO_HOME = "goHome";
	/**
	 * 意见反馈
	 */
	public static final String TYPE_FEEDBACK = "feedback";
	/**
	 * 聊天
	 */
	public static final String TYPE_CHAT = "chat";

	private String type;
	private String name;
	private String icon;
	private boolean login;

	private MenuParam params;
	
	public void doClick(BaseActivity activity, OnActionListener onActionListener, PlatformActionListener platformActionListener) {

		// The popup is dismissed before any check, so it closes even when the login check fails or
		// the type matches nothing.
		PopWindowHelper.getInstance().dismiss(activity);

		// 先检测登陆
		if (login) {
			// 检测登陆失败
			if (!activity.checkLogin()) {
				return;
			}
		}

		// These three types need no params, so they are handled before the params null check;
		// calling equals on the constant also copes with a null type.
		if (TYPE_CLOSE.equals(type)) {
			activity.finish();
			return;
		} else if (TYPE_GO_HOME.equals(type)) {
			MainActivity.startActivity(activity, R.id.rb_homepage);
			
			return;
		} else if (TYPE_FEEDBACK.equals(type)) {
			FeedbackPublishActivity.startActivity(activity);
			return;
		}

		// Every later case reads params, so a missing params object ends the click without any
		// action.
		if (params == null) {
			return;
		}

		// A type that matches no case falls through and does nothing.
		switch (type) {
		// Chat and link both hand params' URL to the listener, and only when a listener was
		// supplied.
		case TYPE_CHAT:
		case TYPE_LINK:
			if (onActionListener != null) {
				onActionListener.onUrlView(params.getUrl());
			}
			break;

		case TYPE_SHARE:

			// The payload is built inside the callback, so params is read when the user picks a
			// platform, not when the popup opens.
			ShareHelper.getInstance().showSharePopView(activity, new ShareHelper.OnShareClickListener() {
				@Override
				public void onShareClick(Share share) {
					try {

						// The title, text, photo and url keys go to ShareHelper.share together
						// with the chosen Share.
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("title", params.getTitle());
						jsonObject.put("text", params.getText());
						jsonObject.put("photo", params.getPhoto());
						jsonObject.put("url", params.getUrl());

						ShareHelper.getInstance().share(activity, jsonObject, share, platformActionListener);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

			break;

		case TYPE_TEL:
			activity.doCallPhone(params.getTel());
			break;
		}

	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public MenuParam getParams() {
		return params;
	}

	public void setParams(MenuParam params) {
		this.params = params;
	}

	/**
	 * The default onUrlView is empty, so callers override only the hook they need.
	 */
	public static abstract class OnActionListener {
		/**
		 * 打开链接
		 * 
		 * @param url
		 */
		public void onUrlView(String url) {
		}
	}

}
