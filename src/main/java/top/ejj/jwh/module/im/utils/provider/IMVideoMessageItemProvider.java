/*
 * Renders IMVideoMessage items in a RongIM conversation as a bubble with a cover image and a play
 * button, and opens the video on tap. newView inflates the layout and stores its child views in a
 * ViewHolder tag, which bindView reads back for each message it binds. bindView picks a left or
 * right bubble by message direction and sizes the cover from the message's width and height
 * strings. onItemClick prefers the sender's local file over the remote URL. The views' context is
 * cast to BaseActivity for image loading and navigation.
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
import com.base.view.RatioImageView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.im.utils.message.IMVideoMessage;
import top.ejj.jwh.module.media.view.video.activity.VideoViewActivity;

/**
 * 本类是自定义消息的展示逻辑，包括接受和发送的消息。
 */

@ProviderTag(messageContent = IMVideoMessage.class)
public class IMVideoMessageItemProvider extends IContainerItemProvider.MessageProvider<IMVideoMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_item_micro_video_mesage, null);
        ViewHolder holder = new ViewHolder();
        holder.contentRoot = view.findViewById(R.id.content);
        holder.thumbImg = view.findViewById(R.id.img_video);
        holder.btnPlay = view.findViewById(R.id.btn_play);
        // The holder is kept as the view's tag so bindView can reach the child views without
        // looking them up again.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, IMVideoMessage content, UIMessage message) {
        // Missing or empty size strings end binding before any view is touched, so a recycled view
        // keeps whatever it showed before, bubble background included.
        if (content == null || BaseUtils.isEmptyString(content.getHeight()) || BaseUtils.isEmptyString(content.getWidth())) {
            return;
        }

        ViewHolder holder = (ViewHolder) v.getTag();

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.contentRoot.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.contentRoot.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        if (content != null) {
            // Integer.valueOf throws NumberFormatException if either string is not a number.
            int height = Integer.valueOf(content.getHeight());
            int width = Integer.valueOf(content.getWidth());

            // A zero dimension stops here before the divisions below; the bubble background is
            // already set at this point.
            if (width == 0 || height == 0) {
                return;
            }

            // Portrait covers get a fixed width of 90 dp, landscape ones 160 dp. The ratio uses
            // integer division, so height 1280 and width 720 give 1280 / 720 = 1 and a square 90
            // dp box, while 1440 by 720 give 2 and a box twice as tall as it is wide.
            if (height > width) {
                int imgWidth = SizeUtils.dpToPx(90);
                int imgHeight = (height / width) * imgWidth;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
                holder.thumbImg.setLayoutParams(layoutParams);
                holder.thumbImg.setAspectXY(9, 16);
                // The cover URL is passed through getPhotoZoomUrlRatio with the same 9:16 ratio
                // that is set on the view.
                ImageLoader.with((BaseActivity) v.getContext()).load(BaseUtils.getPhotoZoomUrlRatio(9, 16, content.getThumbnailImage())).into(holder.thumbImg);
            } else {
                int imgWidth = SizeUtils.dpToPx(160);
                int imgHeight = (width / height) * imgWidth;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
                holder.thumbImg.setLayoutParams(layoutParams);
                holder.thumbImg.setAspectXY(16, 9);
                ImageLoader.with((BaseActivity) v.getContext()).load(BaseUtils.getPhotoZoomUrlRatio(16, 9, content.getThumbnailImage())).into(holder.thumbImg);
            }
        }
    }

    @Override
    public Spannable getContentSummary(IMVideoMessage data) {
        return new SpannableString("[短视频]");
    }

    @Override
    public void onItemClick(View view, int position, IMVideoMessage content, UIMessage message) {
        if (content != null) {
            // Sent messages play the sender's local recording if a path is stored, otherwise the
            // remote URL; received messages always use the remote URL.
            if (message.getMessageDirection().equals(Message.MessageDirection.SEND)) {
                //如果本地有录制的视频文件，直接调用该视频播放
                if (!BaseUtils.isEmptyString(content.getLocalPath())) {
                    VideoViewActivity.startActivity((BaseActivity) view.getContext(), content.getLocalPath());
                } else {//如果没有本地文件，则播放网络视频
                    VideoViewActivity.startActivity((BaseActivity) view.getContext(), content.getImageUrl());
                }
            } else {//接收的消息播放网络视频
                VideoViewActivity.startActivity((BaseActivity) view.getContext(), content.getImageUrl());
            }
        }
    }

    /**
     * Holds the child views that newView finds once per inflated layout.
     */
    class ViewHolder {
        FrameLayout contentRoot;
        RatioImageView thumbImg;
        ImageView btnPlay;
    }
}
