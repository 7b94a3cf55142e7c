/*
 * Translation websocket replacement (test source root, not part of the app): a loopback server on
 * Java-WebSocket speaking the protocol TranslateSocketManager sends and reads. Every reply is
 * computed from what the connection sent:
 *  - connect: ws://host:port/websocket?extNum&osType&fromLan&toLan&platform&roomId&userId&token;
 *    userId and token are required, else one reply with status "401". Then {action:beReady}.
 *  - {action:buildConnect} (or a connect with extNum, which needs no buildConnect) starts the
 *    service: {action:sendByte, msg:开启翻译服务}.
 *  - binary frames: 16-bit little-endian mono PCM at 44.1 kHz. Every half second of audio the
 *    current sentence is re-recognised: {action:playRes, object:"{asrIndex,asrText,asrTrans,endTime}",
 *    state}; a sentence closes after two seconds. The "recognised" text describes the audio
 *    received (sentence number, length, level in dB) in the source language, and asrTrans is that
 *    text carried into the target language. state is "0" while the connect direction is in use,
 *    "1" after changeLanguage reversed it. Audio while the service is stopped is ignored.
 *  - {action:finishFrame}: closes the open sentence and stops a running service (msg 翻译服务已停止);
 *    with no service running it has nothing to stop and sends no reply.
 *  - {action:changeLanguage, body:{fromLan,toLan}}: new direction; (re)starts the service.
 *  - {action:playback, body:{textArea}}: the text is recognised as is and translated.
 *
 * Tests: String url = TranslateSocketServer.start(0); System.setProperty("fye.socket.url", url);
 * ... TranslateSocketServer.stop(). dropAll() closes every connection, as a network loss would.
 * Standalone: java -cp <test classes>:Java-WebSocket.jar:slf4j-api.jar:gson.jar stubs.socket.TranslateSocketServer [port]
 */
package stubs.socket;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs one shared Java-WebSocket server per JVM behind static methods. start builds it only when
 * none exists and waits up to ten seconds for onStart to release the latch; stop drops the
 * reference, so a later start builds a new one. Each accepted connection carries a Session as its
 * attachment, and both message handlers lock that Session, so the commands and audio of one
 * connection are handled one at a time. Binary audio adds up samples and energy, and every 22050
 * samples a partial result goes out through report and sendResult. Once a sentence reaches 88200
 * samples, that report is followed by newSentence, which moves on to the next sentence number.
 */
public final class TranslateSocketServer {

    static final int SAMPLE_RATE = 44100;
    static final int PARTIAL_SAMPLES = SAMPLE_RATE / 2;
    static final int SENTENCE_SAMPLES = SAMPLE_RATE * 2;

    private static Server server;

    /** Per connection state. */
    static final class Session {
        final Map<String, String> query;
        final String connectFrom;
        String fromLan;
        String toLan;
        boolean running;
        int sentence;
        long sentenceSamples;
        double sentenceEnergy;
        long lastReported;
        long totalSamples;

        Session(Map<String, String> query) {
            this.query = query;
            this.connectFrom = query.get("fromLan");
            this.fromLan = query.get("fromLan");
            this.toLan = query.get("toLan");
        }
    }

    private TranslateSocketServer() {
    }

    /** Starts on 127.0.0.1:port (0 = any free port); returns the address for fye.socket.url. */
    public static synchronized String start(int port) throws InterruptedException {
        if (server == null) {
            Server s = new Server(port);
            s.start();
            if (!s.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("socket server did not start");
            }
            server = s;
        }
        return url();
    }

    public static synchronized void stop() throws InterruptedException {
        if (server != null) {
            server.stop(1000);
            server = null;
        }
    }

    public static synchronized String url() {
        return "ws://127.0.0.1:" + server.getPort() + "/websocket";
    }

    /** Closes every open connection, as a dropped network would. */
    public static void dropAll() {
        for (WebSocket c : server.getConnections()) {
            c.closeConnection(1006, "dropped");
        }
    }

    /** The text frames received so far, as "userId action[ fromLan>toLan]". */
    public static List<String> received() {
        return new ArrayList<>(server.received);
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("Translation socket replacement listening at "
                + start(args.length > 0 ? Integer.parseInt(args[0]) : 8765) + " (set -Dfye.socket.url to this)");
    }

    // ------------------------------------------------------------------ protocol

    static final class Server extends WebSocketServer {
        private final CountDownLatch started = new CountDownLatch(1);
        /** Every text frame received, in order, as "userId action[ fromLan>toLan]". */
        private final List<String> received = new CopyOnWriteArrayList<>();

        Server(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
            setReuseAddr(true);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            Map<String, String> q = query(handshake.getResourceDescriptor());
            if (isEmpty(q.get("userId")) || isEmpty(q.get("token")) || isEmpty(q.get("fromLan")) || isEmpty(q.get("toLan"))) {
                send(conn, reply("401", "beReady", "缺少用户或语言参数"));
                conn.close();
                return;
            }
            Session s = new Session(q);
            conn.setAttachment(s);
            send(conn, reply("200", "beReady", "连接成功"));
            if (!isEmpty(q.get("extNum"))) {
                startService(conn, s);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            Session s = conn.getAttachment();
            JsonObject m = JsonParser.parseString(message).getAsJsonObject();
            String action = str(m, "action");
            JsonObject body = m.has("body") && m.get("body").isJsonObject() ? m.getAsJsonObject("body") : new JsonObject();
            synchronized (s) {
                switch (action) {
                    case "buildConnect":
                        received.add(s.query.get("userId") + " buildConnect");
                        startService(conn, s);
                        break;
                    case "finishFrame":
                        received.add(s.query.get("userId") + " finishFrame");
                        closeSentence(conn, s);
                        if (s.running) {
                            s.running = false;
                            send(conn, reply("200", "finishRes", "翻译服务已停止"));
                        }
                        break;
                    case "changeLanguage":
                        s.fromLan = str(body, "fromLan");
                        s.toLan = str(body, "toLan");
                        received.add(s.query.get("userId") + " changeLanguage " + s.fromLan + ">" + s.toLan);
                        closeSentence(conn, s);
                        startService(conn, s);
                        break;
                    case "playback":
                        received.add(s.query.get("userId") + " playback");
                        String text = str(body, "textArea");
                        s.sentence++;
                        sendResult(conn, s, text, s.sentence);
                        break;
                    default:
                        send(conn, reply("400", action, "未知指令"));
                }
            }
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer bytes) {
            Session s = conn.getAttachment();
            synchronized (s) {
                if (!s.running) {
                    return;
                }
                bytes.order(ByteOrder.LITTLE_ENDIAN);
                while (bytes.remaining() >= 2) {
                    double v = bytes.getShort();
                    s.sentenceEnergy += v * v;
                    s.sentenceSamples++;
                    s.totalSamples++;
                    if (s.sentenceSamples - s.lastReported >= PARTIAL_SAMPLES) {
                        s.lastReported = s.sentenceSamples;
                        report(conn, s);
                        if (s.sentenceSamples >= SENTENCE_SAMPLES) {
                            newSentence(s);
                        }
                    }
                }
            }
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }

        private void startService(WebSocket conn, Session s) {
            s.running = true;
            send(conn, reply("200", "sendByte", "开启翻译服务"));
        }

        private void closeSentence(WebSocket conn, Session s) {
            if (s.sentenceSamples > s.lastReported) {
                report(conn, s);
            }
            if (s.sentenceSamples > 0) {
                newSentence(s);
            }
        }

        private static void newSentence(Session s) {
            s.sentence++;
            s.sentenceSamples = 0;
            s.sentenceEnergy = 0;
            s.lastReported = 0;
        }

        /** Recognises the open sentence (number: closed sentences + 1) from its audio so far. */
        private void report(WebSocket conn, Session s) {
            double seconds = s.sentenceSamples / (double) SAMPLE_RATE;
            int db = decibels(s.sentenceEnergy, s.sentenceSamples);
            sendResult(conn, s, describe(lang(s.fromLan), s.sentence + 1, seconds, db), s.sentence + 1);
        }

        private void sendResult(WebSocket conn, Session s, String text, int number) {
            JsonObject object = new JsonObject();
            object.addProperty("asrIndex", s.query.get("roomId") + "_" + number);
            object.addProperty("asrText", text);
            object.addProperty("asrTrans", translate(text, lang(s.fromLan), lang(s.toLan)));
            long sec = s.totalSamples / SAMPLE_RATE;
            object.addProperty("endTime", String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60));
            JsonObject r = reply("200", "playRes", "");
            r.addProperty("object", object.toString());
            r.addProperty("state", s.fromLan.equals(s.connectFrom) ? "0" : "1");
            send(conn, r);
        }
    }

    // ------------------------------------------------------------------ "recognition" and "translation"

    static int decibels(double energy, long samples) {
        double mean = energy / Math.max(1, samples);
        return mean < 1 ? 0 : (int) Math.round(10 * Math.log10(mean));
    }

    /** zh, en, ja or the code itself for any other language. */
    static String lang(String code) {
        String c = code == null ? "" : code.toLowerCase(Locale.ROOT);
        if (c.startsWith("zh") || c.startsWith("cmn") || c.equals("cn")) return "zh";
        if (c.startsWith("en")) return "en";
        if (c.startsWith("ja") || c.equals("jp")) return "ja";
        return c;
    }

    static String describe(String lang, int number, double seconds, int db) {
        String len = String.format(Locale.US, "%.1f", seconds);
        switch (lang) {
            case "zh":
                return "第" + number + "句：时长" + len + "秒，音量" + db + "分贝";
            case "ja":
                return "第" + number + "文：長さ" + len + "秒、音量" + db + "デシベル";
            case "en":
                return "Sentence " + number + ": " + len + " seconds, volume " + db + " dB";
            default:
                return "[" + lang + "] Sentence " + number + ": " + len + " seconds, volume " + db + " dB";
        }
    }

    private static final Pattern[] DESCRIPTIONS = {
            Pattern.compile("第(\\d+)句：时长([\\d.]+)秒，音量(\\d+)分贝"),
            Pattern.compile("第(\\d+)文：長さ([\\d.]+)秒、音量(\\d+)デシベル"),
            Pattern.compile("Sentence (\\d+): ([\\d.]+) seconds, volume (\\d+) dB"),
    };

    private static final String[][] WORDS = {
            {"你好", "hello", "こんにちは"}, {"谢谢", "thank you", "ありがとう"}, {"再见", "goodbye", "さようなら"},
            {"是", "yes", "はい"}, {"不", "no", "いいえ"}, {"早上好", "good morning", "おはよう"},
            {"朋友", "friend", "友達"}, {"翻译", "translation", "翻訳"}, {"电话", "phone", "電話"},
    };

    /** A description is re-rendered in the target language; other text is translated word by word. */
    static String translate(String text, String from, String to) {
        if (from.equals(to) || text == null) {
            return text;
        }
        for (Pattern p : DESCRIPTIONS) {
            Matcher m = p.matcher(text);
            if (m.find()) {
                return describe(to, Integer.parseInt(m.group(1)), Double.parseDouble(m.group(2)), Integer.parseInt(m.group(3)));
            }
        }
        int src = column(from);
        int dst = column(to);
        String out = text;
        if (src >= 0 && dst >= 0) {
            for (String[] w : WORDS) {
                out = src == 0 ? out.replace(w[0], w[dst] + (dst == 1 ? " " : ""))
                        : out.replaceAll("(?i)\\b" + Pattern.quote(w[src]) + "\\b", w[dst]);
            }
            out = out.trim();
        }
        return dst == -1 || out.equals(text) ? "[" + to + "] " + text : out;
    }

    private static int column(String lang) {
        switch (lang) {
            case "zh": return 0;
            case "en": return 1;
            case "ja": return 2;
            default: return -1;
        }
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject reply(String status, String action, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("action", action);
        o.addProperty("msg", msg);
        return o;
    }

    private static void send(WebSocket conn, JsonObject o) {
        if (conn.isOpen()) {
            conn.send(o.toString());
        }
    }

    private static Map<String, String> query(String resource) {
        Map<String, String> q = new HashMap<>();
        // the client sends the values as they are (the token is Base64, '+' included), so no decoding
        int start = resource.indexOf('?');
        if (start < 0) {
            return q;
        }
        for (String pair : resource.substring(start + 1).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        return q;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
