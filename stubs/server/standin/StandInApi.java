// Stand-in for the app's own API server (api/..., upload/file), which can't be reached here: real work on in-memory state;
// transcription hands on to Debian's pocketsphinx, whose only served model is English.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import static standin.StandInServer.map;

/** 应用接口：用户、短信验证码、文件、转写、访问次数、会员套餐与订单、意见反馈。 */
class StandInApi {

    /** 非会员每项功能（classify）的免费次数，和免费分钟数。 */
    static final int FREE_USES = 3;
    static final int FREE_MINUTES = 3;

    static class User {
        int id;
        String phone = "", openid = "", nickName = "", avatar = "";
        boolean vip; // 只有已支付的订单能开通，而替身从不收款
        String vipTime = "";
        final Map<Integer, Integer> freeUses = new HashMap<>(); // classify -> 剩余免费次数
    }

    static class FileRec {
        int id, userId, type;
        String fileName = "", filePath = "", chinese = "", english = "";
        Number duration = 0, fileSize = 0;
        boolean top;
        long created = System.currentTimeMillis();
    }

    /** 一次转写：逐次轮询交出的句子。 */
    static class Job {
        List<String> pieces = new ArrayList<>();
        int next;
    }

    static void refuseIf(boolean refused, int code, String msg) {
        if (refused) {
            throw new Refusal(code, msg);
        }
    }

    static class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();
    private final String alipayKey; // 替身自造的商户私钥（PKCS8, Base64），应用用它给订单签名
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Integer> deviceUser = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<Integer, FileRec> files = new HashMap<>();
    private final Map<Integer, Job> jobs = new HashMap<>();
    private final List<Object[]> feedback = new ArrayList<>(); // {userId, content, time}
    private int nextUser = 10001, nextFile = 1, nextOrder = 1;
    volatile boolean payByUrl;

    StandInApi(StandInServer server) {
        this.server = server;
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            // The key is made afresh on each start and registered nowhere, while Alipay checks
            // order signatures against the merchant's registered key, so Alipay refuses orders
            // signed with it.
            gen.initialize(1024);
            alipayKey = Base64.getEncoder().encodeToString(gen.generateKeyPair().getPrivate().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    synchronized Map<String, Object> call(String endpoint, JsonObject p) {
        return envelope(() -> {
            refuseIf(p == null, 400, "请求无法解密");
            return answer(endpoint, p);
        });
    }

    /** 答复信封 {code, msg, attr}；拒绝时 code 为 400/401/404。 */
    private static Map<String, Object> envelope(Supplier<Object> work) {
        try {
            return map("code", 200, "msg", "成功", "attr", work.get());
        } catch (Refusal r) {
            return map("code", r.code, "msg", r.getMessage());
        }
    }

    private Object answer(String endpoint, JsonObject p) {
        switch (endpoint) {
            case "activate": return activate(p);
            case "index": return home(optionalUser(p));
            case "login": return login(p);
            case "telphone/login": return phoneLogin(p);
            case "get/smsCode": return sendSms(p);
            case "add/file": return addFile(p);
            case "file/library": return library(user(p));
            case "file/detail": return fileBean(file(p));
            case "delete/file": return delete(p);
            case "update/fileName": return rename(p);
            case "file/top": file(p).top ^= true; return map();
            case "file/edit": return edit(p);
            case "file/trans": return startTrans(p);
            case "file/trans/result": return transResult(p);
            case "user/visit": return visit(p);
            case "tool": optionalUser(p); return map("bannerList", Arrays.asList(banner(1, server.base + "page/tool", 3)));
            case "personal/index": return personal(user(p));
            case "recharge": return recharge(user(p));
            case "pay": return pay(p);
            case "feedback": return addFeedback(p);
            case "feedback/msg": return feedbackList(user(p));
            default: throw new Refusal(404, "接口不存在：api/" + endpoint);
        }
    }

    // ---------- 用户 ----------

    /** 同一设备号得到同一用户：设备上登录过（或带着已知 userId 激活过）的用户；没有则为 0，即未登录。 */
    private Object activate(JsonObject p) {
        String device = str(p, "deviceNumber");
        refuseIf(device.isEmpty(), 400, "缺少设备号");
        User u = users.get(toInt(str(p, "userId")));
        if (u != null) {
            deviceUser.put(device, u.id);
        } else {
            u = users.get(deviceUser.getOrDefault(device, 0));
        }
        return map("userId", u == null ? 0 : u.id, "asrSwitch", 0);
    }

    private Object login(JsonObject p) {
        String openid = str(p, "openid");
        refuseIf(openid.isEmpty(), 400, "登录失败：缺少 openid");
        String key = str(p, "registerType") + ":" + openid;
        User u = users.values().stream().filter(x -> x.openid.equals(key)).findFirst().orElse(null);
        if (u == null) {
            u = newUser();
            u.openid = key;
        }
        u.nickName = str(p, "nickName", u.nickName);
        u.avatar = str(p, "avatar", u.avatar);
        if (!str(p, "deviceNumber").isEmpty()) {
            deviceUser.put(str(p, "deviceNumber"), u.id);
        }
        return loginBean(u);
    }

    private Object sendSms(JsonObject p) {
        String phone = str(p, "telphone");
        refuseIf(!phone.matches("1\\d{10}"), 400, "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // 没有短信网关：验证码打印到日志
        System.out.println("SMS code for " + phone + ": " + code);
        return map();
    }

    private Object phoneLogin(JsonObject p) {
        String phone = str(p, "telphone");
        String expected = smsCodes.get(phone);
        refuseIf(expected == null, 400, "请先获取验证码");
        refuseIf(!expected.equals(str(p, "code")), 400, "验证码错误");
        smsCodes.remove(phone);
        User u = users.values().stream().filter(x -> x.phone.equals(phone)).findFirst().orElse(null);
        if (u == null) {
            u = newUser();
            u.phone = phone;
            u.nickName = "用户" + phone.substring(7);
        }
        return loginBean(u);
    }

    private User newUser() {
        User u = new User();
        u.id = nextUser++;
        u.nickName = "用户" + u.id;
        users.put(u.id, u);
        return u;
    }

    private Object loginBean(User u) {
        return map("userId", u.id, "asrSwitch", 0, "isVip", u.vip ? 1 : 0);
    }

    /** 需要登录的接口："0" 或空是未登录。 */
    private User user(JsonObject p) {
        String id = str(p, "userId");
        refuseIf(id.isEmpty() || id.equals("0"), 401, "请先登录");
        User u = users.get(toInt(id));
        refuseIf(u == null, 401, "用户不存在");
        return u;
    }

    private User optionalUser(JsonObject p) {
        String id = str(p, "userId");
        return id.isEmpty() || id.equals("0") ? null : user(p);
    }

    // ---------- 首页、工具、我的 ----------

    private Object home(User u) {
        return map("bannerList", Arrays.asList(banner(1, server.base + "page/banner1", 1),
                        banner(2, "com.almefen.recognition.module.me.OpenMembersActivity", 2)),
                "qqAppID", "100000001", "qqAppSecret", "stand-in-qq-secret",
                "wxAppID", "wx0000000000000001", "wxAppSecret", "stand-in-wx-secret",
                "isVip", u != null && u.vip ? 1 : 0, "qq", "800000001");
    }

    /** type 1 = 网页链接，2 = 应用内界面的类名。 */
    private Object banner(int type, String link, int image) {
        return map("type", type, "link", link, "image", server.base + "img/" + image + ".png");
    }

    private Object personal(User u) {
        return map("userId", u.id, "nickName", u.nickName, "avatar", u.avatar, "isVip", u.vip ? 1 : 0,
                "vipTime", u.vipTime, "msgCount", 0, "qq", "800000001", "business", "800000002",
                "shareUrl", server.base + "page/share?inviter=" + u.id);
    }

    // ---------- 文件 ----------

    private Object addFile(JsonObject p) {
        FileRec f = new FileRec();
        f.userId = user(p).id;
        f.id = nextFile++;
        f.fileName = str(p, "fileName");
        f.filePath = str(p, "filePath");
        f.chinese = str(p, "chinese");
        f.english = str(p, "english");
        f.duration = num(p, "duration");
        f.fileSize = num(p, "fileSize");
        f.type = toInt(str(p, "type"));
        files.put(f.id, f);
        return map();
    }

    /** 文件库只列文件：翻译页存的中英对照（type 4，没有文件）不在其中。置顶的在前，其余新的在前。 */
    private Object library(User u) {
        List<Object> list = new ArrayList<>();
        files.values().stream().filter(f -> f.userId == u.id && f.type != 4)
                .sorted(Comparator.comparing((FileRec f) -> !f.top).thenComparing(f -> -f.created).thenComparing(f -> -f.id))
                .forEach(f -> list.add(fileBean(f)));
        return map("fileList", list);
    }

    private Object fileBean(FileRec f) {
        return map("fileId", f.id, "fileName", f.fileName, "filePath", f.filePath, "chinese", f.chinese,
                "english", f.english, "duration", f.duration, "fileSize", f.fileSize, "type", f.type,
                "isTop", f.top ? 1 : 0,
                "createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(f.created)));
    }

    private FileRec file(JsonObject p) {
        User u = user(p);
        FileRec f = files.get(toInt(str(p, "fileId")));
        refuseIf(f == null || f.userId != u.id, 404, "文件不存在");
        return f;
    }

    /** fileIds：逗号连接的 id（可带结尾逗号），或单个 id。 */
    private Object delete(JsonObject p) {
        User u = user(p);
        int deleted = 0;
        for (String id : str(p, "fileIds").split(",")) {
            FileRec f = files.get(toInt(id));
            if (f != null && f.userId == u.id) {
                files.remove(f.id);
                jobs.remove(f.id);
                deleted++;
            }
        }
        refuseIf(deleted == 0, 404, "文件不存在");
        return map();
    }

    private Object rename(JsonObject p) {
        FileRec f = file(p);
        refuseIf(str(p, "fileName").isEmpty(), 400, "文件名不能为空");
        f.fileName = str(p, "fileName");
        f.filePath = str(p, "filePath", f.filePath);
        return map();
    }

    private Object edit(JsonObject p) {
        FileRec f = file(p);
        f.chinese = str(p, "content");
        f.fileName = str(p, "fileName", f.fileName);
        f.filePath = str(p, "filePath", f.filePath);
        return map();
    }

    // ---------- 转写 ----------

    /**
     * 上传的文件经 Debian 的 ffmpeg 转成 16 kHz 单声道 16 位 PCM，交给 pocketsphinx_continuous 识别
     * （只有英文模型 pocketsphinx-en-us，所以识别的是英语）。它打印的每一行是一句话，每次轮询交出一句；
     * 什么也没听出时文字为空。
     */
    private Object startTrans(JsonObject p) {
        // All recognition runs here before the answer goes out, inside the lock that call holds,
        // so every other request waits for ffmpeg and pocketsphinx; later polls only hand out
        // sentences that are already finished.
        FileRec f = file(p);
        byte[] data = server.stored(str(p, "fileLink"));
        refuseIf(data == null, 404, "文件未上传，无法转写");
        Job job = new Job();
        try {
            Path audio = Files.createTempFile("trans", ".audio");
            Path pcm = Files.createTempFile("trans", ".pcm");
            Files.write(audio, data);
            run("ffmpeg", "-loglevel", "error", "-y", "-i", audio.toString(), "-ar", "16000", "-ac", "1", "-f", "s16le", pcm.toString());
            for (String line : run("pocketsphinx_continuous", "-infile", pcm.toString(), "-logfn", "/dev/null").split("\n")) {
                if (!line.trim().isEmpty()) {
                    job.pieces.add(line.trim());
                }
            }
            Files.delete(audio);
            Files.delete(pcm);
        } catch (IOException | InterruptedException e) {
            throw new Refusal(500, "转写失败：" + e.getMessage());
        }
        jobs.put(f.id, job);
        return map("pollingTime", 1, "isBreak", 0, "chinese", "");
    }

    /** 运行命令，等它结束，返回它打印的内容。 */
    private static String run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] out = process.getInputStream().readAllBytes();
        process.waitFor();
        return new String(out, StandardCharsets.UTF_8);
    }

    private Object transResult(JsonObject p) {
        FileRec f = file(p);
        Job job = jobs.get(f.id);
        refuseIf(job == null, 404, "没有进行中的转写");
        String piece = job.next < job.pieces.size() ? job.pieces.get(job.next++) : "";
        boolean done = job.next >= job.pieces.size();
        if (done) {
            jobs.remove(f.id);
            f.chinese = String.join("", job.pieces);
        }
        return map("pollingTime", 1, "isBreak", done ? 1 : 0, "chinese", piece);
    }

    // ---------- 访问次数 ----------

    /** type 2 是一次使用：非会员每项功能（classify）有 FREE_USES 次，用完 isTimesLimit 为 1；type 1 只查询。 */
    private Object visit(JsonObject p) {
        User u = user(p);
        int classify = toInt(str(p, "classify"));
        int left = u.freeUses.getOrDefault(classify, FREE_USES);
        int limit = 0;
        if (!u.vip) {
            limit = left > 0 ? 0 : 1;
            if (toInt(str(p, "type")) == 2 && left > 0) {
                u.freeUses.put(classify, left - 1);
            }
        }
        return map("freeTime", FREE_MINUTES, "isTimesLimit", limit);
    }

    // ---------- 会员与订单 ----------

    private static final Object[][] PLANS = {{1, 1, "月卡会员", "18.00"}, {2, 2, "季卡会员", "48.00"}, {3, 3, "年卡会员", "168.00"}};

    private Object recharge(User u) {
        List<Object> list = new ArrayList<>();
        for (Object[] plan : PLANS) {
            list.add(map("recId", plan[0], "type", plan[1], "name", plan[2], "price", plan[3]));
        }
        return map("rechargeList", list, "avatar", u.avatar, "nickName", u.nickName, "isVip", u.vip ? 1 : 0, "vipTime", u.vipTime);
    }

    /** 给一个新订单号，答复客户端拉起支付所需的参数。替身不收款，订单永远不会变成已支付。 */
    private Object pay(JsonObject p) {
        user(p);
        Object[] plan = null;
        for (Object[] x : PLANS) {
            if (x[0].equals(toInt(str(p, "recId")))) {
                plan = x;
            }
        }
        refuseIf(plan == null, 404, "套餐不存在");
        int payWay = toInt(str(p, "payWay"));
        refuseIf(payWay != 1 && payWay != 2, 400, "不支持的支付方式");
        String no = "SI" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextOrder++;
        if (payByUrl) {
            return map("url", server.base + "pay/" + no);
        }
        if (payWay == 2) {
            return map("aliAppPay", map("alipayPartner", "2088000000000001", "alipaySell", "stand-in@example.com",
                    "productName", plan[2], "productDetails", "开通" + plan[2], "price", plan[3], "outTradeNo", no,
                    "notifyUrl", server.base + "notify/alipay", "alipayPrivateKey", alipayKey));
        }
        String nonce = StandInServer.md5(no.getBytes(StandardCharsets.UTF_8)).substring(0, 16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + no;
        // WeChat Pay checks this sign with the merchant's own API key and knows no such prepay id,
        // so with the fixed key and ids here the WeChat client cannot complete a payment from this
        // answer.
        String signed = "appid=wx0000000000000001&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000001&prepayid="
                + prepay + "&timestamp=" + timestamp + "&key=stand-in";
        return map("wxAppPay", map("appid", "wx0000000000000001", "partnerid", "1900000001", "prepayid", prepay,
                "noncestr", nonce, "timestamp", timestamp,
                "sign", StandInServer.md5(signed.getBytes(StandardCharsets.UTF_8)).toUpperCase()));
    }

    // ---------- 意见反馈 ----------

    private Object addFeedback(JsonObject p) {
        User u = user(p);
        refuseIf(str(p, "content").isEmpty(), 400, "请输入反馈内容");
        feedback.add(new Object[]{u.id, str(p, "content"), new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())});
        return map();
    }

    /** 该用户提交过的反馈，新的在前。 */
    private Object feedbackList(User u) {
        List<Object> list = new ArrayList<>();
        for (int i = feedback.size() - 1; i >= 0; i--) {
            if (feedback.get(i)[0].equals(u.id)) {
                list.add(map("time", feedback.get(i)[2], "content", feedback.get(i)[1]));
            }
        }
        return map("feedbackList", list);
    }

    // ---------- upload/file ----------

    /** 不加密的 multipart：部件 file 和 userId；文件存进文件存储的 upload/用户/文件名 下。 */
    synchronized Map<String, Object> upload(Map<String, byte[]> parts) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", new String(parts.getOrDefault("userId", new byte[0]), StandardCharsets.UTF_8).trim());
        return envelope(() -> {
            User u = user(p);
            refuseIf(!parts.containsKey("file"), 400, "没有收到文件");
            byte[] name = parts.getOrDefault("file.filename", "file".getBytes(StandardCharsets.UTF_8));
            server.objects.put("upload/" + u.id + "/" + new String(name, StandardCharsets.UTF_8), parts.get("file"));
            return map();
        });
    }

    // ---------- 请求值：字符串或数字 ----------

    private static String str(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** 值为空时保留原值。 */
    private static String str(JsonObject p, String key, String old) {
        return str(p, key).isEmpty() ? old : str(p, key);
    }

    private static int toInt(String s) {
        try {
            return new BigDecimal(s.trim()).intValue();
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    /** 整数答整数，带小数的答小数（如文件大小 0.35 MB）。 */
    private static Number num(JsonObject p, String key) {
        try {
            BigDecimal d = new BigDecimal(str(p, key).trim());
            return d.stripTrailingZeros().scale() <= 0 ? (Number) d.longValue() : (Number) d.doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
