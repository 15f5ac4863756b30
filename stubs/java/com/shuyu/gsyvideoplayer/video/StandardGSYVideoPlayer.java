/*
 * Fullscreen here is a copy of the player view laid over the activity's content and found again by
 * its tag, with playback handed between the copy and its source through GSYVideoManager.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) StandardGSYVideoPlayer: the plain player view of
 * GSYVideoPlayer (keeps and shows URL and title, decodes nothing) with window fullscreen. Fullscreen lays a
 * copy of the player over the activity's content view; backFromWindowFull takes it away again.
 */
public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    private static final String FULLSCREEN_TAG = "gsy_window_fullscreen";

    private boolean rotateViewAuto = true;
    private boolean lockLand;
    private boolean showFullAnimation = true;
    private boolean needLockFull;
    private StandardVideoAllCallBack standardVideoAllCallBack;

    /** On the fullscreen copy: the player it was made from, and what it hid of the window. */
    private StandardGSYVideoPlayer sourcePlayer;
    private boolean hidActionBar;
    private boolean hidStatusBar;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static ViewGroup findContentView(Context context) {
        Activity activity = findActivity(context);
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private static ActionBar findSupportActionBar(Context context) {
        Activity activity = findActivity(context);
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    /**
     * Lays a fullscreen copy of this player over the activity. actionBar / statusBar: hide the action bar /
     * the status bar while it shows.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup content = findContentView(context);
        if (content == null) {
            return null;
        }
        View old = content.findViewWithTag(FULLSCREEN_TAG);
        if (old != null) {
            content.removeView(old);
        }
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(context);
        full.setTag(FULLSCREEN_TAG);
        full.sourcePlayer = this;
        full.setUp(url, cacheWithPlay, title);
        full.setPlayTag(playTag);
        full.setPlayPosition(playPosition);
        full.setLooping(looping);
        full.setSpeed(speed);
        full.setIsTouchWiget(isTouchWiget);
        final Context activityContext = context;
        OnClickListener back = new OnClickListener() {
            @Override
            public void onClick(View v) {
                backFromWindowFull(activityContext);
            }
        };
        full.getBackButton().setOnClickListener(back);
        full.getFullscreenButton().setOnClickListener(back);
        if (actionBar) {
            ActionBar bar = findSupportActionBar(context);
            if (bar != null && bar.isShowing()) {
                bar.hide();
                full.hidActionBar = true;
            }
        }
        if (statusBar) {
            findActivity(context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.hidStatusBar = true;
        }
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (state == STATE_PLAYING) {
            // Playback moves on to the fullscreen copy.
            full.startPlayLogic();
        }
        return full;
    }

    /** Takes away the fullscreen player of this activity: true when there was one. */
    public static boolean backFromWindowFull(Context context) {
        ViewGroup content = findContentView(context);
        View view = content == null ? null : content.findViewWithTag(FULLSCREEN_TAG);
        if (!(view instanceof StandardGSYVideoPlayer)) {
            return false;
        }
        StandardGSYVideoPlayer full = (StandardGSYVideoPlayer) view;
        content.removeView(full);
        if (full.hidActionBar) {
            ActionBar bar = findSupportActionBar(context);
            if (bar != null) {
                bar.show();
            }
        }
        if (full.hidStatusBar) {
            findActivity(context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (GSYVideoManager.instance().getCurrentPlayer() == full) {
            // Playback goes back to the player the fullscreen copy was made from.
            if (full.sourcePlayer != null) {
                full.sourcePlayer.startPlayLogic();
            } else {
                releaseAllVideos();
            }
        }
        return true;
    }

    /**
     * This setter and the four after it only store their value, and nothing in this stub reads any
     * of them, so fullscreen never rotates the screen, locks landscape, animates or shows a lock
     * button, unlike the library's player, which acts on these settings.
     */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack standardVideoAllCallBack) {
        this.standardVideoAllCallBack = standardVideoAllCallBack;
    }
}
