/*
 * Plays one video URL full screen: the start method passes it in a bundle, onCreate binds the
 * player view, sets up orientation handling and player options, wires the back and full-screen
 * buttons, then loads the URL with a screenshot thumbnail and starts playback. The lifecycle
 * methods pause the video on pause and release the orientation listener and all players on
 * destroy, so leaving the screen stops playback.
 */
package top.ejj.jwh.module.media.view.video.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import top.ejj.jwh.BaseActivity;
import top.ejj.jwh.R;
import top.ejj.jwh.module.media.view.video.model.SwitchVideoModel;
import top.ejj.jwh.module.media.view.video.view.VideoView;

/**
 * 视频播放VideoViewActivity
 */
public class VideoViewActivity extends BaseActivity {

    // video_play
    @BindView(R.id.video_play)
    VideoView video_play;
    // 视频地址
    private String url;
    // OrientationUtils
    private OrientationUtils orientationUtils;

    /**
     * 跳转视频播放VideoViewActivity
     *
     * @param activity
     * @param url
     */
    public static void startActivity(BaseFrameActivity activity, String url) {
        Intent intent = new Intent(activity, VideoViewActivity.class);
        Bundle bundle = new Bundle();
        // The key "Url" inside "Bundle" must match what initData reads.
        bundle.putString("Url", url);
        intent.putExtra("Bundle", bundle);
        activity.startActivityForResult(intent, 9);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View
        super.setContentView(R.layout.activity_video_view);
        /* 标题处理 */
        super.setTitleBarVisibility(false);
        super.setInterceptFastDoubleClick(false);
        // ButterKnife绑定
        ButterKnife.bind(activity);
        // 初始化
        this.initView();
        this.setListener();
        this.initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        video_play.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // The static call releases every player, not only this view, so no video keeps playing
        // once the screen closes.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // 横屏时先退出全屏
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // In landscape, back goes through the full-screen button, whose listener calls
            // resolveByClick to rotate back, and the screen stays open.
            video_play.getFullscreenButton().performClick();
            return;
        }
        // Callbacks are cleared before release so none reach this activity while it closes.
        video_play.setStandardVideoAllCallBack(null);
        GSYVideoPlayer.releaseAllVideos();
        super.onBackPressed();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Created first, since the full-screen and back handlers both read it.
        orientationUtils = new OrientationUtils(activity, video_play);
        video_play.setIsTouchWiget(true);
        video_play.setSpeed(1.0f);
        // 4: 播放器选项类别
        VideoOptionModel videoOptionModel = new VideoOptionModel(4, "framedrop", 10);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        // The option list is set on the shared GSYVideoManager instance, so it applies to players
        // using that manager.
        GSYVideoManager.instance().setOptionModelList(list);
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        video_play.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        video_play.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Full-screen taps rotate the screen through OrientationUtils.
                orientationUtils.resolveByClick();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // 恢复数据
        Bundle bundle = this.getIntent().getBundleExtra("Bundle");
        if (bundle == null) {
            // With no bundle nothing is set up or played.
            return;
        }
        url = bundle.getString("Url");

        List<SwitchVideoModel> urlList = new ArrayList<>();
        // The player takes a list of switchable sources; here it holds one entry, the given URL.
        urlList.add(new SwitchVideoModel("标准", url));
        video_play.setUp(urlList, true, "");

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The thumbnail comes from BaseUtils.getVideoScreenshot(url) and is handed to the player
        // as its thumb view.
        ImageLoaderHelper.getInstance().load(activity, imageView, BaseUtils.getVideoScreenshot(url));
        video_play.setThumbImageView(imageView);

        video_play.startPlayLogic();
    }
}
