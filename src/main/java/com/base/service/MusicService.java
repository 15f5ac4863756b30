/*
 * Bound service that plays one audio stream at a time. Clients bind, take the service from
 * MusicBinder.getService() and call play(url). Each play releases the previous player, builds a
 * new one and prepares it asynchronously; playback starts by itself once prepared. isPrepared
 * gates pause, start, seekTo and the time queries, so calls made before preparation, after stop or
 * after a failed source do nothing or return 0 and false.
 */
package com.base.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

import org.xutils.common.util.LogUtil;

/**
 * 音频播放服务(MediaPlayer)，通过MusicBinder绑定后调用
 */
public class MusicService extends Service {

    public class MusicBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    /**
     * One binder per service instance; every bound client reaches the same player through it.
     */
    private final MusicBinder binder = new MusicBinder();
    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    /**
     * 是否已准备好(可以start/seekTo/取时长)
     */
    private boolean isPrepared;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    /**
     * 播放url，准备好后自动开始
     */
    public void play(String url) {
        // The old player is released first, so only one player exists at a time and its listeners
        // cannot fire for the new track.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before start so getTotal and getProgress return real values from the moment
                // playback begins.
                isPrepared = true;
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The field is read when playback finishes, so a listener set after play still
                // receives the event.
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            // Returns at once; start happens in onPrepared, and until then isPrepared stays false.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtil.e("play：" + url, e);
            release();
        }
    }

    public void pause() {
        if (isPrepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void start() {
        if (isPrepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void stop() {
        release();
    }

    public void seekTo(int progressMS) {
        if (isPrepared) {
            mediaPlayer.seekTo(progressMS);
        }
    }

    /**
     * 总时长(毫秒)
     */
    public int getTotal() {
        // 0 before preparation and after stop, not the player's own value.
        return isPrepared ? mediaPlayer.getDuration() : 0;
    }

    /**
     * 当前进度(毫秒)
     */
    public int getProgress() {
        return isPrepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isPlaying() {
        return isPrepared && mediaPlayer.isPlaying();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    /**
     * isPrepared is cleared first, and the checks short-circuit on it, so no method touches the
     * nulled player afterward.
     */
    private void release() {
        isPrepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
