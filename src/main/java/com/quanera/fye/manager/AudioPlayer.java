/*
 * Wraps one static MediaPlayer that the whole app shares, so only one audio file plays at a time.
 * Call prepare first: it creates or resets the player, sets the source and starts async
 * preparation. The caller's prepared listener then starts playback through play, playFrom or
 * playAt. pause and resume share a paused flag, so resume only restarts playback that this class
 * paused. Durations come from file metadata and do not depend on the player.
 */
package com.quanera.fye.manager;

import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {
    private static MediaPlayer player;
    /**
     * Path last given to prepare; getCurrentDuration measures this file, so it stays null until
     * prepare has run.
     */
    static String currentPath;
    /**
     * Only pause sets this and only resume clears it; release and prepare leave it as it was.
     */
    private static boolean paused = false;
    /**
     * Does nothing without a player, and unlike playFrom it seeks even when millis is 0.
     */
    public static void playAt(int millis) {
        if (player != null) {
            player.seekTo(millis);
            player.start();
        }
    }

    /**
     * Returns milliseconds read from metadata, or 0 for a null or empty path or any failure; a
     * missing duration key gives null, which Long.parseLong rejects, so that also yields 0.
     */
    public static Long getDuration(String filePath) {
        if (filePath==null||filePath.isEmpty())return 0l;
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(durationStr); // 时长，单位毫秒
        } catch (Exception e) {
            // 读取失败时返回 0
        } finally {
            try {
                // Runs in finally so the retriever is freed on the failure path too.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return duration;
    }


    public static boolean isPlayerNull() {
        return player == null;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static void play() {
        player.start();
    }

    public static int getCurrentDuration() {
        // Total length of the prepared file, not the playback position; 0 before any prepare,
        // because a null path returns 0.
        return (int) getDuration(currentPath).longValue();
    }

    public static void release() {
        if (player != null) {
            player.release();
            // Nulling the reference makes the next prepare build a new player and makes
            // isPlayerNull report true.
            player = null;
        }
    }

    public static void pause() {
        // Pausing a player that isn't playing leaves paused false, so resume will not start it.
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static int getPosition() {
        if (player == null) return 0;
        return player.getCurrentPosition();
    }

    public static boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public static void playFrom(int millis) {
        int target = millis;
        // A value of 0 or less skips the seek and starts from the current position.
        if (millis > 0) {
            player.seekTo(target);
        }
        player.start();
    }

    public static void resume() {
        if (player != null && paused) {
            player.start();
            paused = false;
        }
    }

    public static void prepare(String path, MediaPlayer.OnPreparedListener listener, MediaPlayer.OnCompletionListener completionListener) {
        currentPath = path;
        // The first call builds the player and its error listener; later calls reset it to idle,
        // which setDataSource needs.
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    player.reset();
                    // Returning false means the error is not marked as handled, so MediaPlayer
                    // goes on to call the completion listener.
                    return false;
                }
            });
        } else {
            player.reset(); // 重置
        }
        // Any exception from a bad path or wrong state is swallowed, and the caller's prepared
        // listener is then never called.
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            player.setOnCompletionListener(completionListener); // 监听播放完成
            player.setDataSource(path); // 设置音频路径


            // 设置最大音量
            player.prepareAsync(); // 准备播放
            player.setVolume(1, 1);
            player.setOnPreparedListener(listener); // 监听准备
        } catch (Exception e) {
            // 忽略准备播放时的异常
        }


    }

}
