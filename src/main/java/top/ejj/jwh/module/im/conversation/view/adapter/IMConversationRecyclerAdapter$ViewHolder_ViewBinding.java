/*
 * A ButterKnife binder for the conversation search rows. On construction it assigns the avatar,
 * name, content and time views from the row to the ViewHolder's fields. unbind nulls all four and
 * throws if the bindings were already cleared.
 */
package top.ejj.jwh.module.im.conversation.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import top.ejj.jwh.R;

public class IMConversationRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private IMConversationRecyclerAdapter.ViewHolder target;

    @UiThread
    public IMConversationRecyclerAdapter$ViewHolder_ViewBinding(IMConversationRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // The content and time views are required like the others, so the item_im_search_result
        // row must contain tv_content and tv_time with TextView types.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IMConversationRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind call fails fast instead of clearing fields
        // on a holder that was already unbound.
        this.target = null;

        target.imgAvatar = null;
        target.tvName = null;
        target.tvContent = null;
        target.tvTime = null;
    }
}
