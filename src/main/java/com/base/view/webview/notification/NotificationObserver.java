/*
 * Callback that NotificationCenter calls with each notification posted under a name it observes.
 */
package com.base.view.webview.notification;

import org.json.JSONException;

public interface NotificationObserver
{
	/**
	 * 收到通知的回调
	 * @throws JSONException
	 */
	void onReceiveNotification( Notification notification ) throws JSONException;
}
