// Stand-in for the IdealRecorder library (tech.oom.idealrecorder), served by no registry reachable
// here: turns PCM samples into the little-endian bytes sent over the wire.
package tech.oom.idealrecorder.utils;

public class BytesTransUtil {
    private static final BytesTransUtil INSTANCE = new BytesTransUtil();

    public static BytesTransUtil getInstance() {
        return INSTANCE;
    }

    public byte[] Shorts2Bytes(short[] shorts) {
        byte[] bytes = new byte[shorts.length * 2];
        for (int i = 0; i < shorts.length; i++) {
            bytes[2 * i] = (byte) shorts[i];
            bytes[2 * i + 1] = (byte) (shorts[i] >> 8);
        }
        return bytes;
    }
}
