/*
 * Replaces the display of standard image messages in the chat list. newView stores the image view
 * in the row tag, and bindView picks a bubble background by message direction and loads the best
 * available image URI. A tap opens the photo viewer with one image. getImageUri chooses the URI
 * for both paths, but the tap prefers the remote full image whenever there is one.
 */
package top.ejj.jwh.module.im.utils.provider;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.utils.ImageLoader;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.ArrayList;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.media.view.photo.view.PhotoViewActivity;

/**
 * 图片消息的展示：显示缩略图，点击查看大图
 */
@ProviderTag(messageContent = ImageMessage.class)
public class MyImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_item_image_message, null);
        view.setTag(view.findViewById(R.id.img_message));
        return view;
    }

    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage message) {
        ImageView imageView = (ImageView) v.getTag();
        // The background is set on every bind because rows are reused between sent and received
        // messages.
        v.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left);
        Uri uri = getImageUri(content);
        if (uri != null) {
            ImageLoader.with((BaseActivity) v.getContext()).load(uri.toString()).into(imageView);
        }
    }

    @Override
    public Spannable getContentSummary(ImageMessage data) {
        return new SpannableString("[图片]");
    }

    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
        Uri uri = getImageUri(content);
        if (uri == null)
            return;
        ArrayList<String> urlList = new ArrayList<>();
        // Example: a received image with both a thumbnail and a remote URI shows the thumbnail in
        // the list but opens the remote URI; an image with only a local path opens that path.
        urlList.add(content.getRemoteUri() != null ? content.getRemoteUri().toString() : uri.toString());
        PhotoViewActivity.startActivity((BaseActivity) view.getContext(), urlList, 0);
    }

    /**
     * 缩略图优先，其次远程地址，最后本地文件
     */
    private Uri getImageUri(ImageMessage content) {
        // A null message yields null, which both callers treat as nothing to show.
        if (content == null)
            return null;
        if (content.getThumUri() != null)
            return content.getThumUri();
        if (content.getRemoteUri() != null)
            return content.getRemoteUri();
        return content.getLocalPath();
    }
}
