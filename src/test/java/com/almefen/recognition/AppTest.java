/*
 * Common base for Robolectric tests that drive the app as a user would, against a local test
 * server. One server is started per test class. Before each test, the server is reset along with
 * the global VIP and user fields, the shadow microphone source and the runtime permissions.
 * Waiting helpers advance the main looper's clock in small steps and sleep between steps, so
 * worker threads can deliver results. Started activities are caught from the shadow application
 * and rebuilt from their intents. Other helpers click, type and search view trees, call the app's
 * network layer directly, and make audio as WAV files or microphone PCM.
 */
package com.almefen.recognition;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.login.Login2Activity;
import com.almefen.recognition.module.login.LoginActivity;
import com.almefen.recognition.module.main.ImportAudioActivity;
import com.almefen.recognition.module.main.MainActivity;
import com.almefen.recognition.module.splash.SplashActivity;
import com.almefen.recognition.netdata.httpdata.HttpData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import rx.Observer;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试的共同起点：替身服务器，从启动器进入应用，像用户一样点击、输入，等待主线程与后台线程。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Before
    public void resetApp() {
        // The server and the static app fields are cleared so that one test's login or VIP flag
        // does not carry into the next. Tests that need VIP set the flag themselves.
        server.reset();
        MyApplication.IsVip = false;
        MyApplication.userBean = null;
        ShadowAudioRecord.clearSource();
        // Grants microphone and storage permissions up front, so the recording and import flows
        // find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets the main looper run (clock included) until the condition holds; worker threads answer meanwhile. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The limit is wall-clock time, not looper time. Each round advances the virtual clock 50
        // ms but also costs at least 10 ms of real sleep.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The latest toast goes into the failure message as a hint of what the app last
                // reported.
                throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            idle(50);
        }
    }

    /** 让主线程（连同时钟）跑 ms 毫秒，后台线程同时运行。 */
    protected static void idle(int ms) {
        // Works in 50 ms steps, so ms rounds up to a multiple of 50. idle(100) runs two steps,
        // idle(120) runs three (t = 0, 50, 100), and idle(0) runs none.
        for (int t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives worker threads (network, recording, cutting) time to post
                // their results before the next looper step.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app starts an intent that is wanted, skipping the others. */
    private static Intent next(Predicate<Intent> wanted) {
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand the match back out.
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            // Taking an intent removes it from the shadow's queue. An intent that fails the
            // predicate is dropped for good, and a later call cannot find it.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && wanted.test(intent)) {
                started[0] = intent;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Waits until the app starts the given activity; returns the intent (not built). */
    protected static Intent started(Class<?> type) {
        // Intents with no component, such as implicit ones, never match here.
        return next(intent -> intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName()));
    }

    /** Waits until the app starts the given activity, then starts it with that intent. */
    protected static <T extends Activity> T opened(Class<T> type) {
        // setup() takes the new activity through create, start and resume, so its views are ready
        // when it is returned.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** Waits until the app starts an intent of another app (a share sheet, QQ, a browser, a store). */
    protected static Intent startedOutside(String action) {
        return next(intent -> action.equals(intent.getAction()));
    }

    /** Starts the app from its launcher: the splash activates the device and opens the main screen. */
    protected static MainActivity startApp() {
        // The splash controller is not kept. Only the MainActivity intent it starts matters, and
        // that intent is rebuilt into a fresh activity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        return opened(MainActivity.class);
    }

    /** Logs in with a phone number and the SMS code the stand-in sends, through the login screens. */
    protected static void login(Activity from, String phone) {
        // Starts on the home screen while logged out; opened() times out after 20 s if the tap
        // does not lead to LoginActivity.
        click(from, R.id.home_asr_layout);
        LoginActivity login = opened(LoginActivity.class);
        click(login, R.id.login_iv);
        Login2Activity login2 = opened(Login2Activity.class);
        type(login2, R.id.login_name, phone);
        click(login2, R.id.send_verify_tv);
        // The server records the code once the app requests it, so this polls until the request
        // has gone through.
        waitUntil(() -> server.smsCode(phone) != null);
        type(login2, R.id.login_pass, server.smsCode(phone));
        click(login2, R.id.login_wx_tv);
        // Login counts as done only when the stored user ID has left "0" and the second login
        // screen is finishing.
        waitUntil(() -> !"0".equals(SharedPreferenceHelper.getUserID(from)) && login2.isFinishing());
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static void click(Dialog d, int id) {
        click(d.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        // Idles the looper right after the click so that work posted by the handler runs before
        // the caller asserts.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static TextView find(View v, String text) {
        // Depth-first search in child order for an exact match of the whole text. It returns the
        // first hit, or null if nothing matches.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 点列表里显示 text 的那一行（行里接收点击的那一层）。 */
    protected static void tap(RecyclerView list, String text) {
        waitUntil(() -> find(list, text) != null);
        View v = find(list, text);
        // Climbs from the matched text to the nearest ancestor that has a click listener, which is
        // the layer of the row that takes taps.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 在刚打开的导入页导入名为 name 的文件。 */
    protected static void importFile(String name) {
        ImportAudioActivity imp = opened(ImportAudioActivity.class);
        tap(imp.findViewById(R.id.import_rv), name);
        // Import counts as finished when the success toast is showing and the import screen is
        // finishing.
        waitUntil(() -> "导入成功".equals(toast()) && imp.isFinishing());
    }

    /** 服务器上这个用户的文件（经应用的网络层）。 */
    protected static List<FileBean.FileListBean> serverFiles(Activity a) {
        List<List<FileBean.FileListBean>> out = new ArrayList<>();
        // Goes straight to the app's network layer and skips the UI. Only the first emission is
        // kept. Any error delivered to the observer throws an AssertionError.
        HttpData.getInstance().getFileLibrary(ParamUtil.getParam(user(a)), observer(f -> out.add(f.getFileList())));
        waitUntil(() -> !out.isEmpty());
        return out.get(0);
    }

    protected static Map<String, Object> user(Activity a) {
        Map<String, Object> p = new HashMap<>();
        p.put("userId", SharedPreferenceHelper.getUserID(a));
        return p;
    }

    protected static <T> Observer<T> observer(Consumer<T> next) {
        return new Observer<T>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(T t) { next.accept(t); }
        };
    }

    /** 名字和文字经应用的编辑接口存到最新的文件上，如同在编辑页改过。 */
    protected static void storeText(Activity a, String name, String content) {
        Map<String, Object> edit = user(a);
        // The first entry of the server's file list is taken as the file to edit.
        edit.put("fileId", serverFiles(a).get(0).getFileId());
        edit.put("fileName", name);
        edit.put("content", content);
        List<BaseBean> saved = new ArrayList<>();
        HttpData.getInstance().getRedactText(ParamUtil.getParam(edit), observer(saved::add));
        waitUntil(() -> !saved.isEmpty());
    }

    /** 共享存储里 path 处的一段 seconds 秒的静音 WAV（0 秒只有文件头）。 */
    protected static File wav(String path, int seconds) throws IOException {
        // 32000 bytes per second comes from 16000 samples of 2 bytes each, in one channel. For
        // example, 3 s gives 96000 zero bytes, and 0 s gives a file that is only the 44-byte
        // header.
        return wav(path, new byte[seconds * 32000]);
    }

    /** 共享存储里 path 处的 16 kHz 单声道 WAV，声音是 pcm，并告诉播放器替身它的时长。 */
    protected static File wav(String path, byte[] pcm) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // The canonical 44-byte WAV header followed by the samples. RIFF fields are little-endian.
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        // The fields in order are: chunk size (file size minus 8, that is 36 + data), fmt size 16,
        // format 1 (PCM), 1 channel, 16000 Hz, 32000 bytes/s, block align 2, 16 bits, then the
        // data size and samples. For example, 64000 bytes of data give a chunk size of 64036 and a
        // file of 64044 bytes.
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.length).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length).put(pcm);
        Files.write(file.toPath(), b.array());
        // The shadow player takes the duration from this registered info, keyed by path. At 32
        // bytes per millisecond, 96000 bytes become 3000 ms. The second argument is the
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(pcm.length / 32, 0));
        return file;
    }

    /** flite 念出的几句话：16 kHz 单声道 16 位 PCM，每句后静一秒，像说话人停顿。 */
    protected static byte[] speech(String... phrases) throws IOException {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        for (String phrase : phrases) {
            File said = File.createTempFile("phrase", ".wav");
            try {
                // Needs flite and ffmpeg on the test machine's path. waitFor makes sure the phrase
                // file is fully written before ffmpeg reads it.
                new ProcessBuilder("flite", "-voice", "rms", "-t", phrase, "-o", said.getPath()).start().waitFor();
                // ffmpeg converts the phrase to raw 16 kHz mono signed 16-bit little-endian
                // samples on stdout, which are read to the end.
                pcm.write(new ProcessBuilder("ffmpeg", "-loglevel", "error", "-i", said.getPath(), "-ar", "16000", "-ac", "1",
                        "-f", "s16le", "-").start().getInputStream().readAllBytes());
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // 32000 zero bytes are one second of silence after each phrase.
            pcm.write(new byte[32000]);
            said.delete();
        }
        return pcm.toByteArray();
    }

    /** 对着麦克风说这几句话（设备的声音来源），说完后是静音；返回的条件在最后一句话音刚落时成立。 */
    protected static BooleanSupplier speak(String... phrases) throws IOException {
        byte[] pcm = speech(phrases);
        int[] at = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Copies whatever speech is left, zero-fills the rest of the request and always
                // reports the full size as read. After the speech, the recorder therefore sees
                // endless silence rather than the end of input.
                int n = Math.min(size, pcm.length - at[0]);
                System.arraycopy(pcm, at[0], data, offset, n);
                Arrays.fill(data, offset + n, offset + size, (byte) 0);
                at[0] += n;
                return size;
            }
        });
        // Becomes true once the read position reaches the last phrase's trailing second of
        // silence, that is, as soon as the last words have been delivered.
        return () -> at[0] >= pcm.length - 32000;
    }

    /** 扬声器键按两下：先开，再关并回到普通模式；返回 AudioManager 以便再查。 */
    protected static AudioManager speakerOnOff(Activity a) {
        AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        click(a, R.id.loudspeaking_iv);
        assertTrue(audio.isSpeakerphoneOn());
        click(a, R.id.loudspeaking_iv);
        assertFalse(audio.isSpeakerphoneOn());
        // Turning the speaker off must also return the audio mode to normal, not just clear the
        // speaker flag.
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        return audio;
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    protected static String text(View v, int id) {
        // Cast without a check: the id must name a TextView inside v.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The latest dialog, once the main looper has run. */
    protected static Dialog dialog() {
        // Idles first so that a dialog posted by the last action exists before the latest one is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Sets the text directly, with no key events and no looper idling.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
