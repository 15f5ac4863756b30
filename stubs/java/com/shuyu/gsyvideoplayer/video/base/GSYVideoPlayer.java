package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) base player view. A renderer can't be had here,
 * so this plain view keeps the URL and title it is given and shows them as text, over the thumbnail layout,
 * with a back button, a fullscreen button and a play/pause button. Playing only marks this player as the one
 * playing in GSYVideoManager (no media is decoded).
 */
public class GSYVideoPlayer extends FrameLayout {

    protected static final int STATE_NORMAL = 0;
    protected static final int STATE_PLAYING = 1;
    protected static final int STATE_PAUSE = 2;

    protected String url;
    protected String title;
    protected boolean cacheWithPlay;
    protected boolean looping;
    protected boolean isTouchWiget = true;
    protected float speed = 1.0f;
    protected String playTag = "";
    protected int playPosition = -1;
    protected int state = STATE_NORMAL;

    private final RelativeLayout thumbImageViewLayout;
    private final TextView titleTextView;
    private final TextView urlTextView;
    private final TextView startButton;
    private final ImageView backButton;
    private final ImageView fullscreenButton;

    public GSYVideoPlayer(Context context) {
        this(context, null);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int buttonSize = (int) (40 * getResources().getDisplayMetrics().density);

        thumbImageViewLayout = new RelativeLayout(context);
        addView(thumbImageViewLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout info = new LinearLayout(context);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setGravity(Gravity.CENTER);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        info.addView(titleTextView);
        urlTextView = new TextView(context);
        urlTextView.setTextColor(Color.WHITE);
        urlTextView.setTextSize(12);
        info.addView(urlTextView);
        startButton = new TextView(context);
        startButton.setTextColor(Color.WHITE);
        startButton.setTextSize(18);
        startButton.setGravity(Gravity.CENTER);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_PLAYING) {
                    onVideoPause();
                } else {
                    startPlayLogic();
                }
            }
        });
        info.addView(startButton);
        addView(info, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.START));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        addView(fullscreenButton, new LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.END));
        showState();
    }

    /** Stops whichever player is playing. */
    public static void releaseAllVideos() {
        GSYVideoManager.instance().setCurrentPlayer(null);
    }

    /** Keeps the address and title to play and shows them; a player that was playing stops. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        if (GSYVideoManager.instance().getCurrentPlayer() == this) {
            releaseAllVideos();
        }
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        this.title = title;
        titleTextView.setText(title);
        urlTextView.setText(url);
        state = STATE_NORMAL;
        showState();
        return true;
    }

    /** Plays the address set up: this becomes the player playing, any other stops. */
    public void startPlayLogic() {
        if (url == null || url.length() == 0) {
            return;
        }
        state = STATE_PLAYING;
        GSYVideoManager.instance().setCurrentPlayer(this);
        showState();
    }

    public void onVideoPause() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSE;
            showState();
        }
    }

    /** Called by GSYVideoManager when this player stops being the one playing. */
    public void onRelease() {
        state = STATE_NORMAL;
        showState();
    }

    private void showState() {
        // The thumbnail shows until playback starts, as in the library.
        thumbImageViewLayout.setVisibility(state == STATE_NORMAL ? VISIBLE : GONE);
        startButton.setText(state == STATE_PLAYING ? "暂停" : "播放");
    }

    public RelativeLayout getThumbImageViewLayout() {
        return thumbImageViewLayout;
    }

    /** Shows view as the thumbnail, in place of the one before. */
    public void setThumbImageView(View view) {
        thumbImageViewLayout.removeAllViews();
        thumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public String getPlayTag() {
        return playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getPlayPosition() {
        return playPosition;
    }
}
