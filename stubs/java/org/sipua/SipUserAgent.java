/*
 * Stand-in for the SIP client stack of the phone-line provider: that stack is not served here and
 * android-all has no android.net.sip. It keeps the registration and call state the app drives and
 * reports each change on the main thread; no network is used, and no remote party ever answers.
 */
package org.sipua;

import android.os.Handler;
import android.os.Looper;

public class SipUserAgent {

    public static final int CALL_CALLING = 1;
    public static final int CALL_RINGING = 2;
    public static final int CALL_CONFIRMED = 3;
    public static final int CALL_DISCONNECTED = 4;

    public interface Listener {
        void onRegistration(boolean registered, String reason);

        void onCallState(int state, String reason);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private String account;
    private boolean registered;
    private String remote;
    private int callState = CALL_DISCONNECTED;
    private boolean micMuted;
    private boolean speakerOn;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void register(String user, String password, String domain) {
        boolean ok = user != null && !user.isEmpty() && password != null && !password.isEmpty();
        registered = ok;
        account = ok ? user + "@" + domain : null;
        post(() -> listener.onRegistration(ok, ok ? "200 OK" : "401 Unauthorized"));
    }

    public void unregister() {
        registered = false;
        account = null;
    }

    public void makeCall(String number) {
        if (!registered) {
            post(() -> listener.onCallState(CALL_DISCONNECTED, "403 Not registered"));
            return;
        }
        remote = number;
        callState = CALL_CALLING;
        post(() -> listener.onCallState(CALL_CALLING, "100 Trying"));
        // Both callbacks are only posted, so getCallState() already returns CALL_RINGING when
        // onCallState(CALL_CALLING) runs. The call then stays ringing until hangup, and
        // CALL_CONFIRMED is never reported.
        callState = CALL_RINGING;
        post(() -> listener.onCallState(CALL_RINGING, "180 Ringing"));
    }

    public void hangup() {
        if (callState == CALL_DISCONNECTED) {
            return;
        }
        callState = CALL_DISCONNECTED;
        post(() -> listener.onCallState(CALL_DISCONNECTED, "BYE"));
    }

    public void setMicMuted(boolean muted) {
        micMuted = muted;
    }

    public void setSpeakerOn(boolean on) {
        speakerOn = on;
    }

    public String getAccount() {
        return account;
    }

    public String getRemote() {
        return remote;
    }

    public int getCallState() {
        return callState;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    private void post(Runnable r) {
        handler.post(() -> {
            if (listener != null) r.run();
        });
    }
}
