/*
 * Singleton that binds an activity to MusicService and forwards playback commands to it.
 * doBindMusicService records the activity and the URL and starts an asynchronous bind. When the
 * connection arrives, the service reference is stored and the pending URL starts playing. Until
 * then, and after doUnBindMusicService, the control methods do nothing and the getters return 0 or
 * false.
 */
package com.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.base.activity.BaseFrameActivity;
import com.base.service.MusicService;

/**
 * 音乐播放工具类(单例)
 */
public class MusicServiceHelper {

    /**
     * True only after bindService returned true and until a successful unbind; it guards the
     * unbindService call.
     */
    private boolean isBindMusicService;
    /**
     * Activity used for the bind, kept so that unbind uses the same context.
     */
    private BaseFrameActivity activity;
    private MusicService musicService;
    /**
     * URL to play. One set before the connection exists is played once the service connects.
     */
    private String url;

    private MusicServiceHelper() {

    }

    private static class MusicServiceHelperHolder {
        private static final MusicServiceHelper instance = new MusicServiceHelper();
    }

    public static MusicServiceHelper getInstance() {
        return MusicServiceHelperHolder.instance;
    }

    private class MusicServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The binder is cast to MusicService.MusicBinder, so the service's onBind must return
            // that type.
            MusicService.MusicBinder musicBinder = (MusicService.MusicBinder) iBinder;
            musicService = musicBinder.getService();
            doPlay();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    private MusicServiceConnection musicServiceConnection;

    public void doBindMusicService(BaseFrameActivity activity) {
        doBindMusicService(activity, null);
    }

    /**
     * Each call creates a new connection object and resets the bound flag before binding. A bind
     * that throws or returns false leaves isBindMusicService false.
     */
    public void doBindMusicService(BaseFrameActivity activity, String url) {
        this.activity = activity;
        this.url = url;
        isBindMusicService = false;
        musicServiceConnection = new MusicServiceConnection();
        Intent intent = new Intent(activity, MusicService.class);
        try {
            isBindMusicService = activity.bindService(intent, musicServiceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            isBindMusicService = false;
            e.printStackTrace();
        }
    }

    /**
     * Unbinds if bound, then stops the service and clears the service reference and the URL, so
     * later control calls become no-ops.
     */
    public void doUnBindMusicService() {
        if (musicServiceConnection != null) {
            if (isBindMusicService) {
                try {
                    activity.unbindService(musicServiceConnection);
                    isBindMusicService = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (musicService != null) {
                musicService.stopSelf();
                musicService = null;
            }
            url = null;
        }
    }

    /**
     * Plays only when the URL is non-empty and the service is connected.
     */
    public void doPlay() {
        if (!BaseUtils.isEmptyString(url) && musicService != null) {
            musicService.play(url);
        }
    }

    public void doPause() {
        if (musicService != null) {
            musicService.pause();
        }
    }

    public void doReplay() {
        if (musicService != null) {
            musicService.start();
        }
    }

    public void doStop() {
        if (musicService != null) {
            musicService.stop();
        }
    }

    /**
     * progressMS is a position in milliseconds, passed on to the service.
     */
    public void doSeekTo(int progressMS) {
        if (musicService != null) {
            musicService.seekTo(progressMS);
        }
    }

    public int getTotal() {
        int total = 0;
        if (musicService != null) {
            total = musicService.getTotal();
        }
        return total;
    }

    public int getProgress() {
        int progress = 0;
        if (musicService != null) {
            progress = musicService.getProgress();
        }
        return progress;
    }

    public boolean isPlaying() {
        boolean isPlaying = false;
        if (musicService != null) {
            isPlaying = musicService.isPlaying();
        }
        return isPlaying;
    }

    /**
     * Takes effect only once the service is connected; a listener passed before that is not kept.
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        if (musicService != null) {
            musicService.setOnCompletionListener(onCompletionListener);
        }
    }

    /**
     * Example: setUrl called before the bind completes only stores the URL, and onServiceConnected
     * then plays it.
     */
    public void setUrl(String url) {
        this.url = url;
        doPlay();
    }

    public String getUrl() {
        return url;
    }
}
