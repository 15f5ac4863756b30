/*
 * Renders MicroVideoMessage items in a RongIM conversation as a left or right bubble with a
 * thumbnail scaled to fit a 160 dp box, and opens the player with the message's media URL on tap.
 * As in the other video provider, newView stores the child views in a ViewHolder tag that bindView
 * reads back. The conversation list shows a fixed summary text for this message type.
 */
package top.ejj.jwh.module.im.utils.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.SizeUtils;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.utils.message.MicroVideoMessage;
import top.ejj.jwh.module.media.view.video.activity.VideoViewActivity;

/**
 * 本类是自定义消息的展示逻辑，包括接受和发送的消息。
 */

@ProviderTag(messageContent = MicroVideoMessage.class)
public class MicroVideoMessageItemProvider extends IContainerItemProvider.MessageProvider<MicroVideoMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_item_micro_video_mesage, null);
        ViewHolder holder = new ViewHolder();
        holder.contentRoot = view.findViewById(R.id.content);
        holder.thumbImg = view.findViewById(R.id.img_video);
        holder.btnPlay = view.findViewById(R.id.btn_play);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, MicroVideoMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // The background is set before the size checks, so it always matches the direction even
        // when sizing is skipped.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.contentRoot.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.contentRoot.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        if (content != null) {
            int height = content.getHeight();
            int width = content.getWidth();

            // 缺少尺寸时无法计算显示大小
            if (width == 0 || height == 0) {
                return;
            }

            // The longer side is fixed at 160 dp and the other side is scaled by multiplying
            // before dividing, which keeps the ratio. If 160 dp converts to 480 px, a 1080 by 1920
            // video gets a 270 by 480 px box, and a 1920 by 1080 one gets 480 by 270.
            if (height > width) {
                int imgHeight = SizeUtils.dpToPx(160);
                int imgWidth = width * imgHeight / height;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
                holder.thumbImg.setLayoutParams(layoutParams);
                // The thumbnail is loaded from getMediaUrl() through getPhotoZoomUrlRatio with a
                // 9:16 ratio; the landscape branch uses 16:9.
                ImageLoader.with((BaseActivity) v.getContext()).load(BaseUtils.getPhotoZoomUrlRatio(9, 16, content.getMediaUrl().toString())).into(holder.thumbImg);
            } else {
                int imgWidth = SizeUtils.dpToPx(160);
                int imgHeight = height * imgWidth / width;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
                holder.thumbImg.setLayoutParams(layoutParams);
                ImageLoader.with((BaseActivity) v.getContext()).load(BaseUtils.getPhotoZoomUrlRatio(16, 9, content.getMediaUrl().toString())).into(holder.thumbImg);
            }
        }
    }

    @Override
    public Spannable getContentSummary(MicroVideoMessage data) {
        return new SpannableString("[视频]");
    }

    @Override
    public void onItemClick(View view, int position, MicroVideoMessage content, UIMessage message) {
        // content and its getMediaUrl() are used without a null check, so both must be set for a
        // tap to open the player.
        VideoViewActivity.startActivity((BaseActivity) view.getContext(), content.getMediaUrl().toString());
    }

    class ViewHolder {
        FrameLayout contentRoot;
        ImageView thumbImg;
        ImageView btnPlay;

    }
}
