/*
 * Singleton that streams recorded audio to a translation WebSocket server and passes results and
 * status text to one TranslateListener. connect must run first: it stores the listener, creates
 * the Gson instance, builds the query URL and blocks while the socket opens. The send methods do
 * nothing when the socket is null or not open. Incoming JSON with status "200" is routed by
 * action; other statuses forward msg to the listener. The stopped flag records whether translation
 * has halted, and reconnectIfStopped uses it to send buildConnect again on the same socket.
 */
package com.quanera.fye.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.quanera.fye.BaseApplication;
import com.quanera.fye.R;
import com.quanera.fye.config.CoinConfig;
import com.quanera.fye.network.bean.WebSocketInfo;
import com.quanera.fye.utils.Base64DES;
import com.quanera.fye.utils.StringUtil;

import java.net.URI;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

import common.log.util.AppLog;

public class TranslateSocketManager {
    /**
     * Created in connect; the JSON send methods rely on connect having run first.
     */
    Gson gson;
    private static TranslateSocketManager instance;
    /**
     * Read from the "fye.socket.url" system property with a built-in default; being public, it can
     * be replaced before connect builds the URL.
     */
    public String serverUrl = System.getProperty("fye.socket.url", "wss://ws.host.example/websocket");
    protected TranslateListener listener;
    SocketClient socket;
    Context context;
    /**
     * Set true when a finish frame is sent, when the server reports that translation stopped, or
     * when a binary send finds the link down; reset by connect, buildConnect, a "sendByte" reply
     * and stop.
     */
    boolean stopped = false;

    public static TranslateSocketManager getInstance() {
        if (instance == null) {
            synchronized (TranslateSocketManager.class) {
                if (instance == null) {
                    instance = new TranslateSocketManager();
                }
            }
        }
        return instance;
    }

    public interface TranslateListener {
        void onResult(String text, String localText);
        void onServiceStatus(String message);
    }


    /**
     * The listener is the one stored by the latest connect call.
     */
    private void notifyPlayResult(String text, String localText) {
        listener.onResult(text, localText);
    }



    /**
     * Clears stopped before sending; if the link is down, the listener gets
     * "exception:NotConnected" instead of an exception.
     */
    private void sendBuildConnect() {
        stopped = false;
        WebSocketInfo info = new WebSocketInfo();
        info.action = "buildConnect";
        WebSocketInfo body = new WebSocketInfo();
        info.body = body;
        try {
            socket.send(gson.toJson(info));
        } catch (WebsocketNotConnectedException e) {
            listener.onServiceStatus("exception:NotConnected");
        }
    }

    /**
     * Converts the 16-bit samples to bytes with BytesTransUtil and sends them as one binary frame;
     * nothing is sent while the socket is not open.
     */
    public void sendAudio(short[] data) {
        byte[] byteData = tech.oom.idealrecorder.utils.BytesTransUtil.getInstance().Shorts2Bytes(data);
        sendBytes(byteData);
    }

    /**
     * sendFinishFrame sets stopped to true, then a successful close sets it back to false. The
     * finally block drops the socket even if close throws, so isConnected is false afterwards and
     * the next connect builds a new socket.
     */
    public void stop() {
        try {
            sendFinishFrame();
            if (socket != null) {
                socket.close();
                stopped = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            socket = null;
        }
    }

    /**
     * Sends nothing when the link is not open; otherwise marks the session stopped before the
     * finish frame goes out. A not-connected exception is swallowed.
     */
    public void sendFinishFrame() {
        try {
            if (socket != null) {
                if (!isConnected()) {
                    return;
                }
                stopped = true;
                AppLog.d("finshTranslate finishFrame ********************");
                WebSocketInfo info = new WebSocketInfo();
                info.action = "finishFrame";
                WebSocketInfo body = new WebSocketInfo();
                info.body = body;
                socket.send(gson.toJson(info));
            }
        } catch (WebsocketNotConnectedException e) {

        }
    }

    /**
     * A send that fails because the link dropped marks the session stopped and tells the listener
     * with an "exception:" prefix and a localized message.
     */
    public void sendBytes(byte[] data) {
        try {
            if (socket != null) {
                if (!isConnected()) {
                        return;
                }
                socket.send(data);
            }
        } catch (WebsocketNotConnectedException e) {
            stopped = true;
            listener.onServiceStatus("exception:" + context.getString(R.string.翻译服务已停止));
        }
    }

    /**
     * The body carries fromLan and toLan; the message is built first but dropped if the link is
     * not open.
     */
    public void changeLanguage(String source,String target) {
        if (socket != null) {
            WebSocketInfo info = new WebSocketInfo();
            info.action = "changeLanguage";
            WebSocketInfo body = new WebSocketInfo();
            info.body = body;
            body.fromLan = source;
            body.toLan = target;
            if (!isConnected()) {
                return;
            }
            socket.send(gson.toJson(info));
        }
    }

    /**
     * True only while the link is open, so a screen opens a new socket after the server drops it.
     */
    public boolean isConnected() {
        return socket != null && socket.isOpen();
    }

    /**
     * Replaces the listener, Gson and socket on each call. It expects LanguageManager to already
     * hold the language data for CoinConfig.TRANSLATE_SCENE, since that data picks the platform
     * parameters.
     */
    public void connect(String source,String target,String extNum, String userId, String roomId, TranslateListener listener) {
        try {
            this.listener = listener;
            gson = new Gson();
            stopped = false;
            context = BaseApplication.getInstance();
            String url = "";
            // translate_platform "1" gives osType=1&platform=1; any other value gives
            // osType=0&platform=2.
            if(LanguageManager.getInstance().getLanguage(CoinConfig.TRANSLATE_SCENE).translate_platform.equals("1")) {
                url =  serverUrl + "?extNum=" + extNum + "&osType=1&fromLan="+source+"&toLan="+target+"&platform=1" + "&roomId=" + roomId + "&userId=" + userId + "&token=" + Base64DES.socketEncrypt(userId, "");
            }else {
                url =  serverUrl + "?extNum=" + extNum + "&osType=0&fromLan="+source+"&toLan="+target+"&platform=2" + "&roomId=" + roomId + "&userId=" + userId + "&token=" + Base64DES.socketEncrypt(userId, "");
            }
            // A non-empty extNum overrides the URL above with osType=0, platform=2 and accType=1,
            // whatever the platform setting.
            if(!StringUtil.isEmpty(extNum)){
                url = serverUrl + "?extNum=" + extNum + "&osType=0&fromLan="+source+"&toLan="+target+"&platform=2" + "&roomId=" + roomId + "&userId=" + userId + "&token=" + Base64DES.socketEncrypt(userId, "")+"&accType=1";
            }

            // the token is masked so it does not end up in the log
            AppLog.d("initWebSocket  url==" + url.replaceAll("token=[^&]*", "token=***"));
            URI uri = URI.create(url);

            // Only status "200" messages are routed by action; any other status passes msg
            // straight to the listener.
            socket = new SocketClient(uri) {
                @Override
                public void onMessage(String message) {
                    WebSocketInfo socketInfo = gson.fromJson(message, WebSocketInfo.class);
                    AppLog.d("socketInfo==" + new Gson().toJson(socketInfo));
                    // e.g. status "200" with action "beReady" sends buildConnect only when extNum
                    // is empty, "playRes" delivers object and state as result text, and "sendByte"
                    // reports the service as started.
                    if (socketInfo.status.equals("200")) {
                        if("beReady".equals(socketInfo.action)){
                            if(StringUtil.isEmpty(extNum)){
                                sendBuildConnect();
                            }
                        }else if("playRes".equals(socketInfo.action)){
                            notifyPlayResult(socketInfo.object, socketInfo.state);
                        } else if ("sendByte".equals(socketInfo.action)) {
                            stopped = false;
                            TranslateSocketManager.this.listener.onServiceStatus("开启翻译服务");
                        }
                        // This stop message is checked whatever the action, so it can follow the
                        // action handling in the same message.
                        if ("翻译服务已停止".equals(socketInfo.msg)) {
                            stopped = true;
                            TranslateSocketManager.this.listener.onServiceStatus(socketInfo.msg);
                        }
                    } else {
                        TranslateSocketManager.this.listener.onServiceStatus(socketInfo.msg);
                    }
                }
            };
            // Waits for the handshake on the calling thread. Its boolean result is not kept, so
            // callers check isConnected to see whether the link opened. An interrupt is only
            // printed.
            socket.connectBlocking();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the given text in the textArea field with action "playback", only while the link is
     * open.
     */
    public void sendPlayback(final String textArea) {
        if (socket != null) {
            WebSocketInfo info = new WebSocketInfo();
            info.action = "playback";
            WebSocketInfo body = new WebSocketInfo();
            info.body = body;
            body.textArea = textArea;
            if (!isConnected()) {
                return;
            }
            socket.send(gson.toJson(info));
        }
    }

    /**
     * Does not open a new socket; it only sends buildConnect again on the current one when the
     * session is marked stopped.
     */
    public void reconnectIfStopped() {
        if (stopped) {
            this.sendBuildConnect();
        }
    }
}
