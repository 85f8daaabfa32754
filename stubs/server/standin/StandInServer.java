// Stand-in for the app's servers (its API, file storage, Baidu translation, WeChat and QQ sign-in), which can't be reached here.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * 一个本机 HTTP 服务，替代应用访问的各个服务器：
 * 应用自己的接口（api/..., upload/file）、文件存储（oss/）、百度翻译（trans）、微信登录（wx/）、QQ 资料（qq/），
 * 以及横幅、头像用的小图（img/）。
 * 接口请求体按应用的格式 RSA 加密，服务持有与它交给应用的公钥配对的私钥。
 */
public class StandInServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static StandInServer instance;

    /** 形如 http://localhost:PORT/ */
    public final String base;
    private final HttpServer http;
    private final KeyPair keys;
    private volatile StandInApi api;
    /** 文件存储：对象名 -> 内容 */
    final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** 微信 access_token -> openid */
    private final Map<String, String> wxTokens = new ConcurrentHashMap<>();
    /** 为真时断开每个连接而不答复，如同服务器无法连接。 */
    private volatile boolean offline;

    /** 在空闲端口启动（同一 JVM 内只启动一次），并把各项设置指向自己。 */
    public static synchronized StandInServer start() {
        if (instance == null) {
            // 从守护线程里启动：服务的派发线程随之是守护线程，不会拖住测试 JVM 的退出
            Thread t = new Thread(() -> instance = new StandInServer());
            t.setDaemon(true);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return instance;
    }

    private StandInServer() {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            keys = gen.generateKeyPair();
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new IllegalStateException("替身服务器无法启动", e);
        }
        base = "http://localhost:" + http.getAddress().getPort() + "/";
        api = new StandInApi(this);
        http.createContext("/", this::handle);
        http.start();
        System.setProperty("recognition.server", base);
        System.setProperty("recognition.oss", base + "oss/");
        System.setProperty("recognition.trans", base + "trans");
        System.setProperty("recognition.wx", base + "wx/");
        System.setProperty("recognition.qq", base + "qq/");
        System.setProperty("recognition.rkey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
    }

    /** 最近一次发给该手机号的短信验证码（没有短信网关，验证码只打印到日志），没有则为 null。 */
    public String smsCode(String phone) {
        return api.smsCode(phone);
    }

    /** 忘掉一切（用户、验证码、文件、订单、反馈、存储的对象），给需要全新状态的测试用。 */
    public void reset() {
        offline = false;
        api = new StandInApi(this);
        objects.clear();
        wxTokens.clear();
    }

    /** 打开后，api/pay 以网页支付地址（url）答复订单，而不是 App 支付参数。订单照样不会被支付。 */
    public void payByUrl(boolean on) {
        api.payByUrl = on;
    }

    /** 打开后服务器如同无法连接（连接被断开），给测试网络失败用。 */
    public void offline(boolean on) {
        offline = on;
    }

    private void handle(HttpExchange ex) throws IOException {
        if (offline) {
            ex.close();
            return;
        }
        try {
            String path = decodePath(ex.getRequestURI().getRawPath());
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/api/")) {
                sendJson(ex, api.call(path.substring(5), decrypt(body)));
            } else if (path.equals("/upload/file")) {
                sendJson(ex, api.upload(multipart(ex.getRequestHeaders().getFirst("Content-Type"), body)));
            } else if (path.startsWith("/oss/")) {
                oss(ex, method, path.substring(5), body);
            } else if (path.equals("/trans")) {
                sendJson(ex, translate(params(ex, body)));
            } else if (path.equals("/wx/sns/oauth2/access_token")) {
                sendJson(ex, wxToken(params(ex, body)));
            } else if (path.equals("/wx/sns/userinfo")) {
                sendJson(ex, wxUser(params(ex, body)));
            } else if (path.equals("/qq/user/get_user_info")) {
                sendJson(ex, qqUser(params(ex, body)));
            } else if (path.startsWith("/img/") && method.equals("GET")) {
                send(ex, 200, "image/png", image(path.substring(5)));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "没有这个地址".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", ("服务器错误：" + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---------- 应用接口的请求体：Base64 -> 每 128 字节一块 RSA/ECB/PKCS1Padding 解密 -> UTF-8 JSON 对象 ----------

    private JsonObject decrypt(byte[] body) {
        try {
            byte[] data = Base64.getDecoder().decode(new String(body, StandardCharsets.UTF_8).trim());
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += 128) {
                plain.write(cipher.doFinal(data, i, Math.min(128, data.length - i)));
            }
            JsonObject json = GSON.fromJson(new String(plain.toByteArray(), StandardCharsets.UTF_8), JsonObject.class);
            return json != null ? json : new JsonObject();
        } catch (Exception e) {
            return null; // StandInApi 以 400 拒绝
        }
    }

    /** multipart/form-data 的最简解析：部件名 -> 内容；文件部件的文件名另存于 "名字.filename"。 */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        String boundary = contentType == null ? null : attr(contentType + ";", "boundary");
        String all = new String(body, StandardCharsets.ISO_8859_1); // 一字节一字符
        for (String part : boundary == null ? new String[0] : all.split(Pattern.quote("--" + boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            String head = headEnd < 0 ? "" : new String(part.substring(0, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = attr(head, "name");
            if (name != null && part.endsWith("\r\n")) {
                parts.put(name, part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                String fileName = attr(head, "filename");
                if (fileName != null) {
                    parts.put(name + ".filename", fileName.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return parts;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"?([^\";]*)").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---------- 文件存储（代替 OSS）：PUT 存入，GET 取回 ----------

    private void oss(HttpExchange ex, String method, String key, byte[] body) throws IOException {
        if (method.equals("PUT")) {
            objects.put(key, body);
            // A PUT stores the body under the key without looking at any Authorization header or
            // signature, and answers with no ETag header, unlike Alibaba Cloud OSS, which checks
            // the request signature and returns the object's ETag.
            send(ex, 200, "text/plain", new byte[0]);
        } else if (method.equals("GET") && objects.containsKey(key)) {
            send(ex, 200, "application/octet-stream", objects.get(key));
        } else {
            // A missing object gets a plain-text 404 here, while OSS answers with an XML error
            // whose code is NoSuchKey.
            send(ex, 404, "text/plain; charset=utf-8", ("对象不存在：" + key).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** 按地址（http://localhost:PORT/oss/对象名）找已存的文件，没有则为 null。 */
    byte[] stored(String link) {
        int i = link.indexOf("/oss/");
        return i < 0 ? null : objects.get(percentDecode(link.substring(i + 5).split("\\?")[0]));
    }

    // ---------- 百度翻译（代替 fanyi-api）----------

    /**
     * 按百度通用翻译接口的格式答复。这里没有翻译引擎：译文就是原文每一行前面标上目标语言，
     * 如 "[en] 你好"，不是真正的翻译。签名无法核对（应用的密钥服务端不知道），只检查它在不在。
     */
    private Map<String, Object> translate(Map<String, String> p) {
        String q = p.getOrDefault("q", "");
        String to = p.getOrDefault("to", "");
        if (q.isEmpty() || to.isEmpty() || p.getOrDefault("from", "").isEmpty()) {
            return map("error_code", "54000", "error_msg", "必填参数为空");
        }
        if (p.getOrDefault("appid", "").isEmpty() || p.getOrDefault("salt", "").isEmpty()
                || p.getOrDefault("sign", "").isEmpty()) {
            return map("error_code", "54001", "error_msg", "签名错误");
        }
        List<Object> result = new ArrayList<>();
        for (String line : q.split("\n")) {
            result.add(map("dst", "[" + to + "] " + line));
        }
        // Baidu's answer also holds from and to, and each trans_result entry carries its source
        // line as src; this stub gives only dst in each entry.
        return map("trans_result", result);
    }

    // ---------- 微信登录与 QQ 资料 ----------

    /** 用授权 code 换 access_token。此处只有一个微信用户：openid 由 appid 得出。 */
    private Map<String, Object> wxToken(Map<String, String> p) {
        String appid = p.getOrDefault("appid", "");
        if (appid.isEmpty()) {
            return map("errcode", 40013, "errmsg", "appid 无效");
        }
        if (p.getOrDefault("secret", "").isEmpty()) {
            return map("errcode", 40125, "errmsg", "appsecret 无效");
        }
        // Any non-empty code is accepted and may be used again, while WeChat rejects a code it did
        // not issue or one already exchanged.
        if (p.getOrDefault("code", "").isEmpty()) {
            return map("errcode", 40029, "errmsg", "code 无效");
        }
        String openid = "o" + md5(appid.getBytes(StandardCharsets.UTF_8)).substring(0, 27);
        String token = UUID.randomUUID().toString().replace("-", "");
        wxTokens.put(token, openid);
        // WeChat's answer also includes expires_in, refresh_token and scope; this stub returns
        // only access_token and openid, and its tokens never expire.
        return map("access_token", token, "openid", openid);
    }

    private Map<String, Object> wxUser(Map<String, String> p) {
        String openid = p.getOrDefault("openid", "");
        if (!openid.equals(wxTokens.get(p.getOrDefault("access_token", "")))) {
            return map("errcode", 40001, "errmsg", "access_token 无效");
        }
        // WeChat's sns/userinfo also returns openid, province, city, country and privilege; this
        // stub answers with these three fields only.
        return map("nickname", "微信用户" + openid.substring(openid.length() - 4), "sex", 1,
                "headimgurl", base + "img/wx.png");
    }

    /** QQ 的 token 由 QQ 登录的替身发出，这里无从核对，只检查三个参数都在。 */
    private Map<String, Object> qqUser(Map<String, String> p) {
        String openid = p.getOrDefault("openid", "");
        if (openid.isEmpty() || p.getOrDefault("access_token", "").isEmpty()
                || p.getOrDefault("oauth_consumer_key", "").isEmpty()) {
            return map("ret", -1, "msg", "参数不全：需要 access_token、oauth_consumer_key、openid");
        }
        String tail = openid.length() > 4 ? openid.substring(openid.length() - 4) : openid;
        // QQ's get_user_info marks success with ret 0 and an empty msg; this stub leaves both out
        // of a successful answer.
        return map("nickname", "QQ用户" + tail, "gender", "男",
                "figureurl_2", base + "img/qq.png", "figureurl_qq_2", base + "img/qq.png");
    }

    // ---------- 图片 ----------

    /** 横幅、头像等用的小图：一块纯色 PNG，颜色由名字决定。 */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(96, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(new int[]{0x14D396, 0x009CFE, 0xFF9800, 0x9C27B0, 0xE91E63}[Math.abs(name.hashCode()) % 5]));
        g.fillRect(0, 0, 96, 40);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------- 小工具 ----------

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 路径解码：原始字节按 UTF-8 读，再解百分号编码。 */
    static String decodePath(String raw) {
        return percentDecode(new String(raw.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
    }

    /** 解百分号编码（路径里的 + 不是空格）。 */
    static String percentDecode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException | IOException e) {
            return s;
        }
    }

    /** 查询串与（表单）请求体里的参数。 */
    private static Map<String, String> params(HttpExchange ex, byte[] body) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String form = ct != null && ct.startsWith("application/x-www-form-urlencoded")
                ? new String(body, StandardCharsets.UTF_8) : "";
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, Object answer) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            ex.getResponseBody().write(data);
        }
    }
}
