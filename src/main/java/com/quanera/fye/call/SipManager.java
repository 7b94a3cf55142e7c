/*
 * Keeps one process-wide SipUserAgent behind static methods and creates it lazily on first use, so
 * init only creates it early. The agent's listener turns registration results and call states into
 * integer codes for a single listener. Setting a new listener replaces the old one, and events
 * that arrive while no listener is set are dropped. Callers learn that registration has finished
 * through code 6 or 5.
 */
package com.quanera.fye.call;

import android.content.Context;

import com.quanera.fye.callback.StatusCallback;

import org.sipua.SipUserAgent;

/**
 * The SIP side of a phone call: registers the line account taken by CallManager, dials and hangs
 * up, and reports each change to the listener as a status code: 1 calling, 2 ringing, 3 answered,
 * 4 ended, 5 registration failed, 6 registered (the caller dials then), 7 a call that could not start.
 */
public class SipManager {
    /** Placeholder address of the line provider's SIP server. */
    private static final String SIP_DOMAIN = "sip.line.example";
    private static SipUserAgent agent;
    private static StatusCallback callStateListener;

    public static void init(Context ctx) {
        agent();
    }

    /**
     * Synchronized so that two threads arriving together cannot create two agents, each with its
     * own listener.
     */
    private static synchronized SipUserAgent agent() {
        if (agent == null) {
            agent = new SipUserAgent();
            agent.setListener(new SipUserAgent.Listener() {
                @Override
                public void onRegistration(boolean registered, String reason) {
                    report(reason, registered ? 6 : 5);
                }

                @Override
                public void onCallState(int state, String reason) {
                    // Only a disconnect whose reason is "BYE" keeps its state number; any other
                    // reason, e.g. a timeout text, is reported as 7. All other states pass through
                    // with the library's own number.
                    if (state == SipUserAgent.CALL_DISCONNECTED && !"BYE".equals(reason)) {
                        report(reason, 7);
                    } else {
                        report(reason, state);
                    }
                }
            });
        }
        return agent;
    }

    /**
     * Runs on whatever thread the library calls its listener from; a listener that touches views
     * must switch to the main thread itself.
     */
    private static void report(String status, int code) {
        if (callStateListener != null) {
            callStateListener.onStatus(status, code);
        }
    }

    public static void setCallStateListener(StatusCallback listener) {
        callStateListener = listener;
    }

    public static void login(String account, String password) {
        agent().register(account, password, SIP_DOMAIN);
    }

    public static void call(String number) {
        agent().makeCall(number);
    }

    public static void hangup() {
        agent().hangup();
    }

    public static void disableRegistration() {
        agent().unregister();
    }

    public static void setMicrophoneMuted(boolean muted) {
        agent().setMicMuted(muted);
    }

    public static void setSpeakerMuted(boolean muted) {
        // "Muted" here means the loudspeaker is off, so true becomes setSpeakerOn(false).
        agent().setSpeakerOn(!muted);
    }
}
