/*
 * Replacement of the translation service and of the speech-recognition service (test source root,
 * not part of the app): a loopback HTTP server speaking the request and reply shapes TranslateApi
 * uses. Every answer is computed from the request:
 *  - POST oauth/2.0/token (form grant_type, client_id, client_secret) issues an access token, kept
 *    in memory; the other calls check it.
 *  - POST rpc/2.0/mt/texttrans/v1 {from,to,q}: a word-for-word translation with a small
 *    Chinese/English dictionary (longest match first); Chinese characters it does not know are
 *    transliterated to pinyin, English words it does not know are kept; the result is marked with
 *    the target language, e.g. "你好世界" to en gives "[en] hello world".
 *  - POST file/2.0/mt/pictrans/v1 (multipart image, from, to): reads the picture, names its
 *    dominant colour as the recognised text (e.g. "红色图片"), translates that, and returns the picture
 *    with a band in the inverted colour as pasteImg (Base64 PNG).
 *  - POST rpc/2.0/mt/v2/doc-translation/create {from,to,input{content,format,filename},output}:
 *    translates text documents (txt, html, xml: the text outside the tags) into a result file; other
 *    formats and empty documents make a Failed task. .../query {id} reports status, input.size
 *    (characters) and output.files[].url; GET doc/files/<id>/<name> downloads the result.
 *  - POST speech/recognition/conversation/cognitiveservices/v1 (a 16-bit PCM WAV body): recognises
 *    tone-coded test speech: every voiced stretch of the signal is one word, chosen by its pitch
 *    (200 Hz 你好, 300 Hz 世界, ... in 100 Hz steps); silence gives InitialSilenceTimeout.
 *
 * Tests: TranslateServer.start(0); System.setProperty("fye.translate.url", url());
 * System.setProperty("fye.speech.url", url()); ... stop().
 * Standalone: java -cp <test classes>:<jpinyin jar>:<org.json, e.g. the android-all jar> stubs.translate.TranslateServer [port]
 */
package stubs.translate;

import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class TranslateServer {

    private static final String[][] WORDS = {
            {"你好", "hello"}, {"世界", "world"}, {"我们", "we"}, {"今天", "today"}, {"天气", "weather"},
            {"很好", "very good"}, {"谢谢", "thank you"}, {"朋友", "friend"}, {"早上好", "good morning"},
            {"晚安", "good night"}, {"再见", "goodbye"}, {"欢迎", "welcome"}, {"喜欢", "like"}, {"爱", "love"},
            {"学习", "study"}, {"工作", "work"}, {"时间", "time"}, {"明天", "tomorrow"}, {"昨天", "yesterday"},
            {"电话", "phone"}, {"手机", "mobile phone"}, {"水", "water"}, {"吃饭", "eat"}, {"苹果", "apple"},
            {"猫", "cat"}, {"狗", "dog"}, {"书", "book"}, {"我", "I"}, {"你", "you"}, {"他", "he"}, {"她", "she"},
            {"是", "is"}, {"好", "good"}, {"人", "person"}, {"中国", "China"}, {"中文", "Chinese"},
            {"英语", "English"}, {"翻译", "translate"}, {"文档", "document"}, {"图片", "picture"},
            {"红色", "red"}, {"绿色", "green"}, {"蓝色", "blue"}, {"黄色", "yellow"}, {"白色", "white"},
            {"黑色", "black"}, {"灰色", "gray"}, {"紫色", "purple"}, {"和", "and"}, {"有", "have"},
            {"一", "one"}, {"二", "two"}, {"三", "three"}, {"文件", "file"}, {"声音", "sound"}};
    /** Speech vocabulary: the word of a voiced stretch at 200 Hz, 300 Hz, ... */
    private static final String[] SPEECH = {"你好", "世界", "我们", "今天", "天气", "很好", "谢谢", "朋友"};
    private static final Object[][] COLOURS = {{"红色", 0xE03030}, {"绿色", 0x30A040}, {"蓝色", 0x3050E0},
            {"黄色", 0xF0D020}, {"白色", 0xFFFFFF}, {"黑色", 0x000000}, {"灰色", 0x808080}, {"紫色", 0x8030B0}};
    private static final Map<String, String> ZH_EN = new HashMap<>();
    private static final Map<String, String> EN_ZH = new HashMap<>();

    static {
        for (String[] w : WORDS) {
            ZH_EN.put(w[0], w[1]);
            EN_ZH.put(w[1].toLowerCase(Locale.ROOT), w[0]);
        }
    }

    private static HttpServer server;
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> tasks = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private static final AtomicInteger counter = new AtomicInteger();

    private TranslateServer() {
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with fresh state; returns url(). */
    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            tokens.clear();
            tasks.clear();
            files.clear();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", TranslateServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        return url();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        System.out.println("translation/speech replacement at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8090));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/doc/files/") && "GET".equals(ex.getRequestMethod())) {
                byte[] file = files.get(path.substring("/doc/files/".length()));
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
            } else if (path.equals("/oauth/2.0/token")) {
                token(ex, form(new String(body, StandardCharsets.UTF_8)));
            } else if (path.equals("/speech/recognition/conversation/cognitiveservices/v1")) {
                speech(ex, body);
            } else if (!tokens.containsKey(String.valueOf(query.get("access_token")))) {
                json(ex, 200, new JSONObject().put("error_code", "110").put("error_msg", "Access token invalid or no longer valid"));
            } else if (path.equals("/rpc/2.0/mt/texttrans/v1")) {
                text(ex, new JSONObject(new String(body, StandardCharsets.UTF_8)));
            } else if (path.equals("/file/2.0/mt/pictrans/v1")) {
                picture(ex, multipart(ex.getRequestHeaders().getFirst("Content-Type"), body));
            } else if (path.equals("/rpc/2.0/mt/v2/doc-translation/create")) {
                createTask(ex, new JSONObject(new String(body, StandardCharsets.UTF_8)));
            } else if (path.equals("/rpc/2.0/mt/v2/doc-translation/query")) {
                JSONObject task = tasks.get(new JSONObject(new String(body, StandardCharsets.UTF_8)).optString("id"));
                json(ex, 200, task == null ? new JSONObject().put("error_code", "31101").put("error_msg", "task not found")
                        : new JSONObject().put("result", new JSONObject().put("data", task)).put("log_id", counter.incrementAndGet()));
            } else {
                send(ex, 404, "text/plain", ("no such service: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void token(HttpExchange ex, Map<String, String> form) throws IOException, JSONException {
        String client = form.get("client_id");
        // Any request with grant_type client_credentials, a non-empty client_id and a
        // client_secret field (even an empty one) gets a token here; an OAuth 2.0 token endpoint
        // of the real service checks the id and secret against its registered clients and refuses
        // unknown ones.
        if (!"client_credentials".equals(form.get("grant_type")) || client == null || client.isEmpty()
                || form.get("client_secret") == null) {
            json(ex, 401, new JSONObject().put("error", "invalid_client").put("error_description", "unknown client id"));
            return;
        }
        String token = "24." + Integer.toHexString((client + ":" + counter.incrementAndGet()).hashCode()) + "." + System.nanoTime();
        tokens.put(token, client);
        // The reply promises an expires_in of 2592000 seconds, but nothing here ever expires a
        // token: it stays valid in tokens until stop() and a later start() clear the map, whereas
        // a real OAuth access token stops working once that lifetime has passed.
        json(ex, 200, new JSONObject().put("access_token", token).put("expires_in", 2592000).put("scope", "brain_all_scope"));
    }

    private static void text(HttpExchange ex, JSONObject req) throws IOException, JSONException {
        String q = req.optString("q", ""), to = req.optString("to", "en");
        String from = detect(q, req.optString("from", "auto"));
        JSONArray results = new JSONArray();
        for (String line : q.split("\n")) {
            results.put(new JSONObject().put("src", line).put("dst", translate(line, from, to)));
        }
        json(ex, 200, new JSONObject().put("result", new JSONObject().put("from", from).put("to", to)
                .put("trans_result", results)).put("log_id", counter.incrementAndGet()));
    }

    private static void picture(HttpExchange ex, Map<String, byte[]> parts) throws IOException, JSONException {
        byte[] data = parts.get("image");
        BufferedImage image = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
        if (image == null) {
            json(ex, 200, new JSONObject().put("error_code", "69006").put("error_msg", "the picture could not be read"));
            return;
        }
        String to = part(parts, "to", "en");
        long r = 0, g = 0, b = 0;
        int w = image.getWidth(), h = image.getHeight();
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = image.getRGB(x, y);
                r += (p >> 16) & 255;
                g += (p >> 8) & 255;
                b += p & 255;
            }
        }
        int n = w * h, avg = (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
        String colour = (String) COLOURS[0][0];
        double best = Double.MAX_VALUE;
        for (Object[] c : COLOURS) {
            int v = (Integer) c[1];
            double d = Math.pow(((v >> 16) & 255) - ((avg >> 16) & 255), 2) + Math.pow(((v >> 8) & 255) - ((avg >> 8) & 255), 2)
                    + Math.pow((v & 255) - (avg & 255), 2);
            if (d < best) {
                best = d;
                colour = (String) c[0];
            }
        }
        String src = colour + "图片", dst = translate(src, "zh", to);
        BufferedImage pasted = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = image.getRGB(x, y);
                pasted.setRGB(x, y, y >= h / 3 && y < 2 * h / 3 ? ~p & 0xFFFFFF : p & 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(pasted, "png", png);
        JSONObject content = new JSONObject().put("src", src).put("dst", dst).put("rect", "0 " + h / 3 + " " + w + " " + h / 3);
        // The request's from part is never read, and the reply always names zh as the source,
        // because the recognised text is always a Chinese colour name; the real service reads the
        // picture's text in the source language the request names.
        json(ex, 200, new JSONObject().put("error_code", "0").put("error_msg", "success").put("data", new JSONObject()
                .put("from", "zh").put("to", to).put("content", new JSONArray().put(content)).put("sumSrc", src)
                .put("sumDst", dst).put("pasteImg", Base64.getEncoder().encodeToString(png.toByteArray()))));
    }

    private static void createTask(HttpExchange ex, JSONObject req) throws IOException, JSONException {
        JSONObject input = req.getJSONObject("input");
        String id = "doc" + counter.incrementAndGet(), to = req.optString("to", "en");
        String format = input.optString("format").toLowerCase(Locale.ROOT);
        String text = new String(Base64.getMimeDecoder().decode(input.optString("content")), StandardCharsets.UTF_8);
        JSONObject task = new JSONObject().put("id", id).put("from", req.optString("from")).put("to", to);
        JSONObject in = new JSONObject().put("format", format).put("filename", input.optString("filename"));
        JSONArray out = new JSONArray();
        if (!format.matches("txt|html|htm|xml")) {
            task.put("status", "Failed").put("reason", "format " + format + " is not translated by this service");
            in.put("size", "0");
        } else if (text.trim().isEmpty()) {
            task.put("status", "Failed").put("reason", "the document is empty");
            in.put("size", "0");
        } else {
            String from = detect(text, req.optString("from", "auto"));
            StringBuffer result = new StringBuffer();
            Matcher m = Pattern.compile("(<[^>]*>)|([^<]+)").matcher(text);
            while (m.find()) {
                m.appendReplacement(result, Matcher.quoteReplacement(m.group(1) != null ? m.group(1) : translateLines(m.group(2), from, to)));
            }
            String name = req.optJSONObject("output") == null ? id : req.getJSONObject("output").optString("filename_prefix", id);
            name = name.replaceAll("[\\\\/]", "_") + "." + format;
            byte[] bytes = result.toString().getBytes(StandardCharsets.UTF_8);
            files.put(id + "/" + name, bytes);
            out.put(new JSONObject().put("format", format).put("filename", name).put("size", bytes.length)
                    .put("url", url() + "doc/files/" + id + "/" + URLEncoder.encode(name, "UTF-8").replace("+", "%20")));
            task.put("status", "Succeeded").put("reason", "");
            in.put("size", String.valueOf(text.replaceAll("<[^>]*>", "").length()));
        }
        tasks.put(id, task.put("input", in).put("output", new JSONObject().put("files", out)));
        json(ex, 200, new JSONObject().put("result", new JSONObject().put("id", id)).put("log_id", counter.incrementAndGet()));
    }

    private static void speech(HttpExchange ex, byte[] wav) throws IOException, JSONException {
        ByteBuffer buf = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        if (wav.length < 12 || !new String(wav, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")
                || !new String(wav, 8, 4, StandardCharsets.US_ASCII).equals("WAVE")) {
            json(ex, 400, new JSONObject().put("RecognitionStatus", "BadRequest").put("error", "not a WAV file"));
            return;
        }
        int rate = 0, channels = 1, bits = 0, pos = 12, dataAt = -1, dataLen = 0;
        while (pos + 8 <= wav.length) {
            String id = new String(wav, pos, 4, StandardCharsets.US_ASCII);
            int len = buf.getInt(pos + 4);
            if (id.equals("fmt ")) {
                channels = buf.getShort(pos + 10);
                rate = buf.getInt(pos + 12);
                bits = buf.getShort(pos + 22);
            } else if (id.equals("data")) {
                dataAt = pos + 8;
                dataLen = Math.min(len, wav.length - dataAt);
            }
            pos += 8 + len + (len & 1);
        }
        if (bits != 16 || rate <= 0 || dataAt < 0) {
            json(ex, 400, new JSONObject().put("RecognitionStatus", "BadRequest").put("error", "16-bit PCM expected"));
            return;
        }
        int frame = rate / 50, samples = dataLen / 2 / channels;
        List<String> words = new ArrayList<>();
        int voicedFrom = -1, crossings = 0, silent = 0;
        for (int f = 0; f * frame < samples; f++) {
            double energy = 0;
            int fc = 0;
            for (int i = f * frame; i < Math.min(samples, (f + 1) * frame); i++) {
                short s = buf.getShort(dataAt + i * 2 * channels);
                energy += s * (double) s;
                if (i > 0 && (s >= 0) != (buf.getShort(dataAt + (i - 1) * 2 * channels) >= 0)) {
                    fc++;
                }
            }
            boolean voiced = Math.sqrt(energy / frame) > 500;
            if (voiced) {
                if (voicedFrom < 0) {
                    voicedFrom = f;
                    crossings = 0;
                }
                crossings += fc;
                silent = 0;
            } else if (voicedFrom >= 0 && ++silent >= 5) {
                words.add(word(crossings, (f - silent + 1 - voicedFrom) * frame, rate));
                voicedFrom = -1;
            }
        }
        if (voicedFrom >= 0) {
            int frames = (samples + frame - 1) / frame - voicedFrom - silent;
            words.add(word(crossings, frames * frame, rate));
        }
        if (words.isEmpty()) {
            json(ex, 200, new JSONObject().put("RecognitionStatus", "InitialSilenceTimeout").put("Offset", 0).put("Duration", 0));
            return;
        }
        // Offset is always 0 and Duration covers the whole data chunk in 100 ns ticks; for
        // example, 32000 samples at 16000 Hz give 32000 × 10,000,000 / 16000 = 20,000,000, which
        // is two seconds. The real service gives the start and length of the recognised speech
        // itself, without the leading and trailing silence.
        json(ex, 200, new JSONObject().put("RecognitionStatus", "Success").put("DisplayText", String.join("", words))
                .put("Offset", 0).put("Duration", samples * 10_000_000L / rate));
    }

    private static String word(int crossings, int samples, int rate) {
        double hz = crossings / 2.0 / samples * rate;
        return SPEECH[(int) Math.max(0, Math.min(SPEECH.length - 1, Math.round((hz - 200) / 100)))];
    }

    // ------------------------------------------------------------------ translation

    private static String detect(String text, String from) {
        return !"auto".equals(from) ? from : text.codePoints().anyMatch(TranslateServer::cjk) ? "zh" : "en";
    }

    private static boolean cjk(int c) {
        return c >= 0x4E00 && c <= 0x9FFF;
    }

    private static String translateLines(String text, String from, String to) {
        String[] lines = text.split("\n", -1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            sb.append(i > 0 ? "\n" : "").append(lines[i].trim().isEmpty() ? lines[i] : translate(lines[i], from, to));
        }
        return sb.toString();
    }

    /** Word for word with the dictionary, marked "[to] "; unknown Chinese goes to pinyin. */
    static String translate(String text, String from, String to) {
        boolean toZh = to.startsWith("zh") || to.equals("cht") || to.equals("yue");
        List<String> tokens = new ArrayList<>();
        Matcher m = Pattern.compile("[A-Za-z']+|[\\u4e00-\\u9fff]+|[^A-Za-z'\\u4e00-\\u9fff]+").matcher(text);
        while (m.find()) {
            tokens.add(m.group());
        }
        List<String[]> pieces = new ArrayList<>(); // {text, "w" for a word or "s" for a separator}
        for (int k = 0; k < tokens.size(); k++) {
            String t = tokens.get(k);
            if (cjk(t.charAt(0))) {
                for (int i = 0; i < t.length(); ) {
                    int len = Math.min(4, t.length() - i);
                    while (len > 1 && !ZH_EN.containsKey(t.substring(i, i + len))) {
                        len--;
                    }
                    String zh = t.substring(i, i + len);
                    pieces.add(new String[]{toZh ? zh : ZH_EN.containsKey(zh) ? ZH_EN.get(zh) : pinyin(zh), "w"});
                    i += len;
                }
            } else if (Character.isLetter(t.charAt(0)) || t.charAt(0) == '\'') {
                int n = 3; // longest phrase first: word, space, word, space, word
                String phrase = t;
                for (; n > 1; n--) {
                    int last = k + 2 * (n - 1);
                    if (last < tokens.size()) {
                        StringBuilder p = new StringBuilder(t);
                        boolean ok = true;
                        for (int j = k + 1; j <= last; j += 2) {
                            ok &= tokens.get(j).trim().isEmpty() && Character.isLetter(tokens.get(j + 1).charAt(0));
                            p.append(' ').append(tokens.get(j + 1));
                        }
                        if (ok && EN_ZH.containsKey(p.toString().toLowerCase(Locale.ROOT))) {
                            phrase = p.toString();
                            break;
                        }
                    }
                }
                String zh = EN_ZH.get(phrase.toLowerCase(Locale.ROOT));
                pieces.add(new String[]{toZh && zh != null ? zh : phrase, "w"});
                k += 2 * (n - 1);
            } else {
                pieces.add(new String[]{t, "s"});
            }
        }
        StringBuilder sb = new StringBuilder("[" + to + "] ");
        String[] prev = null;
        for (String[] p : pieces) {
            if ("s".equals(p[1]) && toZh && p[0].trim().isEmpty()) {
                continue; // no spaces between Chinese words
            }
            if (prev != null && "w".equals(prev[1]) && "w".equals(p[1]) && !toZh) {
                sb.append(' ');
            }
            sb.append(p[0]);
            prev = p;
        }
        return sb.toString();
    }

    private static String pinyin(String zh) {
        try {
            return PinyinHelper.convertToPinyinString(zh, "", PinyinFormat.WITHOUT_TONE);
        } catch (Exception e) {
            return zh;
        }
    }

    // ------------------------------------------------------------------ HTTP helpers

    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(contentType));
        if (!bm.find()) {
            return parts;
        }
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delim, 0);
        while (at >= 0) {
            int headStart = at + delim.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, delim, headStart);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (nm.find()) {
                int from = headEnd + 4, to = next - 2;
                byte[] value = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, value, 0, value.length);
                parts.put(nm.group(1), value);
            }
            at = next;
        }
        return parts;
    }

    private static String part(Map<String, byte[]> parts, String name, String def) {
        return parts.containsKey(name) ? new String(parts.get(name), StandardCharsets.UTF_8) : def;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> form(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    private static void json(HttpExchange ex, int code, JSONObject json) throws IOException, JSONException {
        send(ex, code, "application/json;charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
