/*
 * Adds to the GSY standard player a setUp overload that takes a list of SwitchVideoModel sources.
 * It forwards only the first source's URL to the player's string-based setUp.
 */
package top.ejj.jwh.module.media.view.video.view;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

import top.ejj.jwh.module.media.view.video.model.SwitchVideoModel;

/**
 * 视频播放器：在标准播放器上接收一组视频源（如“标准”清晰度）
 */
public class VideoView extends StandardGSYVideoPlayer {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置播放源列表，播放第一个源
     */
    public boolean setUp(List<SwitchVideoModel> urlList, boolean cacheWithPlay, String title) {
        // A null or empty list returns false and leaves the player untouched. With two sources,
        // only the first URL is played, and the second is not used here.
        if (urlList == null || urlList.isEmpty()) {
            return false;
        }
        return setUp(urlList.get(0).getUrl(), cacheWithPlay, title);
    }
}
