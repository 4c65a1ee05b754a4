/*
 * Plays one audio URL at a time through a single static MediaPlayer shared by every caller and
 * instance. playSount builds the player on first use and resets it on later calls, so a new URL
 * replaces the current sound. pause and resume toggle it through isPause, and release frees it and
 * nulls the field so the next playSount builds a new one.
 */
package com.brirarix.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 音频工具
 */
public class MediaPlayUtil {
    private static MediaPlayer mMdiaPlayer;
    private static boolean isPause;// 是否暂停
    /**
     * 播放地址
     * */
    public static void playSount(String playUrl, MediaPlayer.OnCompletionListener completionListener) {
        if (mMdiaPlayer == null) {
            mMdiaPlayer = new MediaPlayer();
            mMdiaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mMdiaPlayer.reset();// 重置

                    return false;
                }
            });
        } else {
            // Reset puts the reused player back in the idle state, which setDataSource needs.
            mMdiaPlayer.reset();// 重置

        }
        isPause = false;
        try {
            mMdiaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMdiaPlayer.setOnCompletionListener(completionListener);
            mMdiaPlayer.setDataSource(playUrl);
            mMdiaPlayer.prepare();// 缓冲
            mMdiaPlayer.start();// 开始
        } catch (Exception e) {
            // 无法播放时同出错一样通知完成，调用方据此恢复状态
            completionListener.onCompletion(mMdiaPlayer);
        }

    }

    /**
     * 暂停播放
     * */
    public void pause() {
        if (null != mMdiaPlayer && mMdiaPlayer.isPlaying()) {
            mMdiaPlayer.pause();// 暂停播放

            isPause = true;
        }

    }
    /**
     * 重新开始播放
     * */
    public void resume() {
        // isPause is true only after pause stopped a playing player, so resume never starts a
        // player that pause did not stop.
        if (null != mMdiaPlayer && isPause) {
            mMdiaPlayer.start();// 开始播放

            isPause = false;
        }
    }
    public static void release() {
        if (mMdiaPlayer != null) {
            mMdiaPlayer.release();// 释放

            mMdiaPlayer = null;
        }

    }
}
