/*
 * Binds the fragment's view fields when constructed and clears them in unbind. The constructor
 * looks up each required view by resource id in the given source view and casts it to the field's
 * declared type. unbind nulls the same fields and drops the target, so it can run only once per
 * binding.
 */
package top.ejj.jwh.module.im.conversation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;
import top.ejj.jwh.module.im.utils.view.UnTouchRecyclerView;

public class IMConversationMessageFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound until unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private IMConversationMessageFragment target;

  @UiThread
  public IMConversationMessageFragment_ViewBinding(IMConversationMessageFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the source layout or the view
    // has another type, so all nine ids must exist in the inflated layout.
    target.imConversationListContainer = Utils.findRequiredViewAsType(source, R.id.im_conversation_list_container, "field 'imConversationListContainer'", FrameLayout.class);
    target.rvMarquee = Utils.findRequiredViewAsType(source, R.id.rv_community_marquee, "field 'rvMarquee'", UnTouchRecyclerView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'llSearch'", LinearLayout.class);
    target.rlCommunityNotice = Utils.findRequiredViewAsType(source, R.id.rl_community_notice, "field 'rlCommunityNotice'", RelativeLayout.class);
    target.communityNoticeAvatar = Utils.findRequiredViewAsType(source, R.id.community_notice_avatar, "field 'communityNoticeAvatar'", ImageView.class);
    target.tvCommunityNoticeUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvCommunityNoticeUnreadCount'", TextView.class);
    target.tvCommunityNoticeName = Utils.findRequiredViewAsType(source, R.id.community_notice_name, "field 'tvCommunityNoticeName'", TextView.class);
    target.tvCommunityNoticeText = Utils.findRequiredViewAsType(source, R.id.community_notice_text, "field 'tvCommunityNoticeText'", TextView.class);
    target.tvCommunityNoticeTime = Utils.findRequiredViewAsType(source, R.id.community_notice_time, "field 'tvCommunityNoticeTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMConversationMessageFragment target = this.target;
    // A second unbind throws here instead of passing silently, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old views, so the destroyed view
    // hierarchy is not held after unbinding.
    target.imConversationListContainer = null;
    target.rvMarquee = null;
    target.llSearch = null;
    target.rlCommunityNotice = null;
    target.communityNoticeAvatar = null;
    target.tvCommunityNoticeUnreadCount = null;
    target.tvCommunityNoticeName = null;
    target.tvCommunityNoticeText = null;
    target.tvCommunityNoticeTime = null;
  }
}
