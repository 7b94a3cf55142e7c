// Stand-in for the IdealRecorder library (tech.oom.idealrecorder), served by no registry reachable
// here: the callbacks IdealRecorder reports to.
package tech.oom.idealrecorder;

/**
 * Only two callbacks here, whereas the library's listener also has start, stop and error
 * callbacks.
 */
public abstract class StatusListener {
    /** A buffer of recorded samples; called on the recording thread. */
    public void onRecordData(short[] data, int length) {
    }

    /** The sound level in dB; called on the main thread. */
    public void onVoiceVolume(int volume) {
    }
}
