// Stand-in for the IdealRecorder library (tech.oom.idealrecorder): it is served by no registry
// reachable here. Records 16-bit PCM through android.media.AudioRecord on a worker thread and
// reports every buffer and, each volume interval, the sound level to the StatusListener.
package tech.oom.idealrecorder;

import android.content.Context;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;

public class IdealRecorder {
    private static IdealRecorder instance;
    private Context context;
    private RecordConfig config;
    private long maxRecordTime;
    private long volumeInterval;
    private StatusListener listener;
    /** The running session's flag; stop() clears it and the session's thread then ends. */
    private java.util.concurrent.atomic.AtomicBoolean running;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized IdealRecorder getInstance() {
        if (instance == null) {
            instance = new IdealRecorder();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public IdealRecorder setRecordConfig(RecordConfig config) {
        this.config = config;
        return this;
    }

    public IdealRecorder setMaxRecordTime(long maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
        return this;
    }

    public IdealRecorder setVolumeInterval(long volumeInterval) {
        this.volumeInterval = volumeInterval;
        return this;
    }

    public IdealRecorder setStatusListener(StatusListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts recording on a worker thread; false when already recording. */
    public synchronized boolean start() {
        if (context == null) {
            throw new IllegalStateException("IdealRecorder.init(context) has not been called");
        }
        if (running != null && running.get()) {
            return false;
        }
        final RecordConfig cfg = config;
        final StatusListener l = listener;
        int minSize = AudioRecord.getMinBufferSize(cfg.sampleRate, cfg.channelConfig, cfg.audioFormat);
        // one read is about 100 ms of audio
        final short[] buffer = new short[Math.max(cfg.sampleRate / 10, minSize / 2)];
        final AudioRecord record = new AudioRecord(cfg.audioSource, cfg.sampleRate, cfg.channelConfig,
                cfg.audioFormat, Math.max(minSize, buffer.length * 2));
        final java.util.concurrent.atomic.AtomicBoolean flag = new java.util.concurrent.atomic.AtomicBoolean(true);
        running = flag;
        new Thread(() -> {
            long begin = System.currentTimeMillis();
            long lastVolume = 0;
            record.startRecording();
            while (flag.get() && System.currentTimeMillis() - begin < maxRecordTime) {
                int n = record.read(buffer, 0, buffer.length);
                if (n <= 0) {
                    break;
                }
                short[] data = java.util.Arrays.copyOf(buffer, n);
                l.onRecordData(data, n);
                long now = System.currentTimeMillis();
                if (now - lastVolume >= volumeInterval) {
                    lastVolume = now;
                    final int db = decibels(data);
                    mainHandler.post(() -> l.onVoiceVolume(db));
                }
            }
            // Stopping, reaching the time limit or a failed read all end the session without any
            // callback, whereas the library's listener also reports start, stop and errors.
            record.stop();
            record.release();
            flag.set(false);
        }, "IdealRecorder").start();
        return true;
    }

    public synchronized void stop() {
        if (running != null) {
            running.set(false);
        }
    }

    /** 10·log10 of the mean square of the samples: silence gives 0, a loud voice about 70. */
    static int decibels(short[] data) {
        double sum = 0;
        for (short s : data) {
            sum += (double) s * s;
        }
        double mean = sum / Math.max(1, data.length);
        return mean < 1 ? 0 : (int) (10 * Math.log10(mean));
    }

    public static class RecordConfig {
        final int audioSource;
        final int sampleRate;
        final int channelConfig;
        final int audioFormat;

        public RecordConfig(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRate = sampleRate;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }
    }
}
