package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) GSYVideoManager: the one shared player state.
 * It knows which player is playing now (only one at a time) and that player's list tag and position
 * (-1 and "" when none plays). No media is decoded: the decoder options are only kept.
 */
public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYVideoPlayer currentPlayer;
    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public int getPlayPosition() {
        return currentPlayer == null ? -1 : currentPlayer.getPlayPosition();
    }

    public String getPlayTag() {
        return currentPlayer == null ? "" : currentPlayer.getPlayTag();
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    /** The player now playing, or null. */
    public GSYVideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    /** Makes player the one playing; the one playing before stops. */
    public void setCurrentPlayer(GSYVideoPlayer player) {
        GSYVideoPlayer previous = currentPlayer;
        currentPlayer = player;
        if (previous != null && previous != player) {
            previous.onRelease();
        }
    }
}
