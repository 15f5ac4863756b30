package top.ejj.jwh.module.im.notification.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMNotificationMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
	private IMNotificationMessageAdapter.ViewHolder target;

	@UiThread
	public IMNotificationMessageAdapter$ViewHolder_ViewBinding(IMNotificationMessageAdapter.ViewHolder target,
			View source) {
		this.target = target;

		target.rootView = Utils.findRequiredView(source, R.id.root_info, "field 'rootView'");
		target.ivMessageAvatar = Utils.findRequiredViewAsType(source, R.id.item_message_avatar, "field 'ivMessageAvatar'", ImageView.class);
		target.ivMessagePreImg = Utils.findRequiredViewAsType(source, R.id.item_message_pre_img, "field 'ivMessagePreImg'", ImageView.class);
		
		target.tvReadTag = Utils.findRequiredViewAsType(source, R.id.tv_read_tag, "field 'tvReadTag'", TextView.class);
		target.tvMessagePreText = Utils.findRequiredViewAsType(source, R.id.item_message_pre_text, "field 'tvMessagePreText'", TextView.class);
		target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.item_content_title, "field 'tvMessageTitle'", TextView.class);
		target.tvMessageText = Utils.findRequiredViewAsType(source, R.id.item_content_text, "field 'tvMessageText'", TextView.class);
		target.tvTime = Utils.findRequiredViewAsType(source, R.id.item_content_time, "field 'tvTime'", TextView.class);
		target.itemRootPre = Utils.findRequiredViewAsType(source, R.id.item_root_pre, "field 'itemRootPre'", FrameLayout.class);
		target.itemMessageUnread = Utils.findRequiredView(source, R.id.item_message_unread, "field 'itemMessageUnread'");

	}

	@Override
	@CallSuper
	public void unbind() {
		IMNotificationMessageAdapter.ViewHolder target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rootView = null;
		target.ivMessageAvatar = null;
		target.ivMessagePreImg = null;
		 
		target.tvReadTag = null;
		target.tvMessagePreText = null;
		target.tvMessageTitle = null;
		target.tvMessageText = null;
		target.tvTime = null;
		target.itemRootPre = null;
		target.itemMessageUnread = null;
		
	}
}
