/*
 * Wraps the shared `IdealRecorder` to capture mono, 16-bit, 44100 Hz microphone PCM. It forwards
 * the samples, a volume level and an elapsed-seconds tick to a single `RecordListener`. The
 * callbacks call `listener` directly, so `setListener` has to run before `start`. The tick comes
 * from a runnable that posts itself back to `handler` every second while `recording` is true.
 * `stop` halts both the recorder and the timer but keeps the count, while `reset` zeroes the count
 * and stops the timer without stopping the recorder.
 */
package com.quanera.fye.manager;

import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Handler;

public class AudioRecorderManager {

  private static AudioRecorderManager instance;
  private tech.oom.idealrecorder.IdealRecorder recorder;
  private tech.oom.idealrecorder.IdealRecorder.RecordConfig recordConfig;

  boolean recording;

  int elapsedSeconds = 0;

  /**
   * Created with the looper of the thread that constructs this manager, so timer ticks run on that
   * thread.
   */
  Handler handler = new Handler();

  RecordListener listener;

  /**
   * It re-posts itself only while `recording` is true, so clearing the flag ends the chain after
   * at most one more run.
   */
  private Runnable timerRunnable = new Runnable() {
    @Override
    public void run() {
      if (recording) {
        elapsedSeconds++;
        // 更新时间显示
        listener.onTimeTick(elapsedSeconds);


        // 1秒后再次执行
        handler.postDelayed(this, 1000);
      }
    }
  };

  public AudioRecorderManager() {
    initRecorder();
  }

  public static AudioRecorderManager getInstance() {
    if (instance == null) {
      synchronized (AudioRecorderManager.class) {
        if (instance == null) {
          instance = new AudioRecorderManager();
        }
      }
    }
    return instance;
  }

  private void initRecorder() {
    //AudioFormat.ENCODING_PCM_16BIT   2字节
    //AudioFormat.ENCODING_PCM_8BIT  1字节
    recorder = tech.oom.idealrecorder.IdealRecorder.getInstance();

    recordConfig = new tech.oom.idealrecorder.IdealRecorder.RecordConfig(
            MediaRecorder.AudioSource.MIC, //麦克风
            44100,//采样率:44100-CD采样率
            AudioFormat.CHANNEL_IN_MONO,//单声道
            AudioFormat.ENCODING_PCM_16BIT//采样字节
    );
  }

  /**
   * The underlying recorder is stopped only by `stop`, not here.
   */
  public void reset() {
    recording = false;
    elapsedSeconds = 0;
    handler.removeCallbacks(timerRunnable);

  }

  public void setListener(RecordListener listener) {
    this.listener = listener;
  }

  public void start() {
    // Repeated calls while recording do nothing, which avoids a second recorder start and a second
    // timer chain.
    if (recording) {
      return;
    }
    // 录音配置
    recorder.setRecordConfig(recordConfig)
            .setMaxRecordTime(Integer.MAX_VALUE)
            .setVolumeInterval(100);
    // Each call to `start` installs a new status listener on the shared recorder, replacing any
    // earlier one.
    recorder.setStatusListener(new tech.oom.idealrecorder.StatusListener() {
      @Override
      public void onRecordData(short[] data, int dataLength) {
        listener.onAudioData(data, dataLength);
      }

      @Override
      public void onVoiceVolume(int dBSPL) {
        super.onVoiceVolume(dBSPL);

        //dBSPL(分贝值)，换算为音量等级
        listener.onVolumeChanged((dBSPL - 40) * 4);
      }
    });
    recorder.start();
    recording = true;
    // The first tick arrives one second after start. `elapsedSeconds` is not reset here, so a
    // restart after `stop` keeps counting unless `reset` ran.
    handler.postDelayed(timerRunnable, 1000);

  }

  public boolean isRecording() {
    return recording;
  }

  public void stop() {
    if (recorder != null) {
      recorder.stop();
      recording = false;
      handler.removeCallbacks(timerRunnable);
    }
  }

  public interface RecordListener {
    void onVolumeChanged(int volume);

    void onAudioData(short[] pcmAudioData, int size);

    void onTimeTick(int seconds);
  }
}
