package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's (com.shuyu.gsyvideoplayer) StandardVideoAllCallBack: the type of the
 * player-event listener. The app only ever clears it (sets null), and the stand-in raises no player events.
 */
public interface StandardVideoAllCallBack {
}
