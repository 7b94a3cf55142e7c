/*
 * Runs as a foreground service that captures audio played by other apps through a media projection
 * and streams it to TranslateSocketManager. onCreate posts the notification and obtains the
 * projection from the static resultCode and projectionIntent, which must be set before the service
 * starts. On Android Q and later it then runs recordAudio() on a worker thread. That thread and
 * onDestroy share the recording flag: onDestroy clears the flag and stops the recorder and the
 * projection.
 */
package com.quanera.fye.activity.home;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.quanera.fye.R;
import com.quanera.fye.manager.ScreenCaptureManager;
import com.quanera.fye.manager.TranslateSocketManager;

import java.util.concurrent.Executors;

public class MediaSevice extends Service {
    /**
     * The caller sets these before starting the service, and onCreate passes both to
     * getMediaProjection.
     */
    public static int resultCode;
    public static Intent projectionIntent;
    // 音频录制
    AudioRecord audioRecord;
    // 最小缓冲区
    int bufferSize;
    private NotificationManager notificationManager;
    private String channelId = "serviceid";
    private String channelName = "servicename";
    @Nullable
    private static MediaProjection mediaProjection;
    private short[] audioBuffer;
    boolean recording;


    /**
     * 构建Notification，用于创建前台服务的显示标题等内容
     */
    private Notification buildNotification() {
        Notification.Builder builder = new Notification.Builder(this);
        builder
                .setSmallIcon(R.mipmap.logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("正在录屏中");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        return builder.build();
    }

    /**
     * 音频录制
     */
    private void recordAudio() {
        try {
            // 35280 bytes is 17640 16-bit samples, about 0.4 s of mono audio at 44100 Hz. The size
            // is raised to the platform minimum when that minimum is larger.
            bufferSize = 35280;
            // 8820 samples per read is 0.2 s at 44100 Hz mono, so each chunk sent to the socket
            // covers 200 ms.
            audioBuffer = new short[8820];
            int minBufferSize = AudioRecord.getMinBufferSize(44100,
                    AudioFormat.CHANNEL_IN_MONO, // 16 单声道
                    AudioFormat.ENCODING_PCM_16BIT);
            if (bufferSize < minBufferSize) {
                bufferSize = minBufferSize;
            }
            // 构建音频采集器的配置对象
            AudioPlaybackCaptureConfiguration configuration = new AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
                    .addMatchingUsage(AudioAttributes.USAGE_MEDIA) // 按音频类型匹配
                    .addMatchingUsage(AudioAttributes.USAGE_GAME) // 按音频类型匹配
                    .build();
            AudioFormat audioFormat = new AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(44100)
                    .setChannelMask(AudioFormat.CHANNEL_IN_MONO) // 声道
                    .build();
            // 内录
            audioRecord = new AudioRecord.Builder()
                    .setAudioFormat(audioFormat)
                    .setBufferSizeInBytes(bufferSize)
                    .setAudioPlaybackCaptureConfig(configuration)
                    .build();
            // 开始录音
            audioRecord.startRecording();
            // The first two buffers after starting are read and discarded, so about 0.4 s of audio
            // is never sent.
            for (int i = 0;
                 i < 2;
                 i++) {
                audioRecord.read(audioBuffer, 0, audioBuffer.length);
            }
            while (recording) {
                int ret = audioRecord.read(audioBuffer, 0, audioBuffer.length);
                // A read that returns fewer samples than the buffer holds, or a negative error
                // code, ends the loop without sending that chunk.
                if (ret == audioBuffer.length) {
                    TranslateSocketManager.getInstance().sendAudio(audioBuffer);
                } else {
                    recording = false;
                }
            }
        } catch (Exception e) {
            // Any exception while building the recorder or reading from it is logged, and the
            // service then stops itself.
            Log.e("MediaSevice", "audio capture failed", e);
            stopSelf();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY keeps the system from recreating the service after killing it, since the
        // static resultCode and projectionIntent do not survive the process.
        return Service.START_NOT_STICKY;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        // On Android O and later the channel is created before the notification is built, because
        // buildNotification attaches this channel id.
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        // 创建前台服务
        Notification notification = buildNotification();
        // 让服务运行在前台，并且在通知栏显示
        startForeground(1, notification);
        mediaProjection = ScreenCaptureManager.getProjectionManager().getMediaProjection(resultCode, projectionIntent);

        bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT); // 最小缓冲区
        // Playback capture is only started on Android Q and later; on older versions the service
        // stays in the foreground but records nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            recording = true;
            // 使用单一线程池启动录音
            Executors.newSingleThreadExecutor().submit(() -> {
                recordAudio();
            });
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the flag lets the worker's loop exit after its current read.
        recording = false;
        if (audioRecord != null) {
            audioRecord.stop(); // 停止音频录制
        }
        if (mediaProjection != null) {
            mediaProjection.stop(); // 停止屏幕采集
        }
        stopForeground(true);
        stopSelf();
        super.onDestroy();
    }
}
