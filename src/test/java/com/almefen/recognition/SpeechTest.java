/*
 * Robolectric tests for live speech recognition on VoiceChangeTextActivity and for the translation
 * screen InterpretActivity. Speech is queued with speak before recording starts. record waits for
 * the recognized text and then stops. save names the recording and waits for the screen to close.
 * library refreshes the file tab and lays out its list so rows can be tapped, and savedFile chains
 * these steps to reopen a recording in playback mode. Activities the app asks to start are built
 * through open and kept in screens so closeScreens can destroy them after each test. Membership is
 * set by writing MyApplication.IsVip directly, and timed behaviour is driven by idling the main
 * looper for fixed durations.
 */
package com.almefen.recognition;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.almefen.myuitl.DateUtil;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.module.main.InterpretActivity;
import com.almefen.recognition.module.main.MainActivity;
import com.almefen.recognition.module.main.VoiceChangeTextActivity;
import com.almefen.recognition.module.me.OpenMembersActivity;
import com.almefen.recognition.module.tool.TailorFileActivity;
import com.almefen.recognition.netdata.httpdata.HttpData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 实时语音识别、保存、回放、翻译、复制、导出分享、剪辑入口，以及翻译页。 */
public class SpeechTest extends AppTest {

    /**
     * Holds controllers in the order they were opened. Tests that close a screen early remove it
     * by that index: 0 is the first screen, 1 the second.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** 关掉本测试打开的识别页，免得它们还在 EventBus 上收到后面测试的事件。 */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type) {
        // Builds the requested activity from started(type) and runs it through setup, so it gets
        // created, started and resumed, then registers it for teardown.
        ActivityController<T> c = Robolectric.buildActivity(type, started(type)).setup();
        screens.add(c);
        return c.get();
    }

    /** 点列表对话框（复制、倍速）的第 position 项。 */
    private static void pick(int position) {
        // The dialog list is measured and laid out at 1000x1000 so view holders exist. Idling
        // afterwards lets the click's posted work finish.
        RecyclerView list = dialog().findViewById(R.id.dialog_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; if nothing was copied, getPrimaryClip has no
        // clip and this throws.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static Intent shared() {
        // Sharing goes through a system chooser, so the actual share intent is the chooser's
        // EXTRA_INTENT.
        return startedOutside(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** 登录后从首页第一项进入实时语音识别。 */
    private VoiceChangeTextActivity speechScreen(MainActivity main, String phone) {
        login(main, phone);
        click(main, R.id.home_asr_layout);
        return open(VoiceChangeTextActivity.class);
    }

    /** 按录音键对着麦克风说这几句话，等识别出的文字是 expected，再按一次停止。 */
    private static void record(VoiceChangeTextActivity vct, String expected, String... phrases) throws IOException {
        // The phrases are queued before the first press, so the recognizer hears them once
        // recording starts; the second press stops recording.
        speak(phrases);
        click(vct, R.id.voice_bt);
        waitUntil(() -> text(vct, R.id.voice_text).equals(expected));
        click(vct, R.id.voice_bt);
    }

    /** 保存：起名，PCM 转 WAV，登记到文件库。 */
    private static void save(VoiceChangeTextActivity vct, String name) {
        // The title's right button is the save action, and in the stopped state it opens the
        // naming dialog.
        click(vct, R.id.title_tv_right);
        Dialog rename = dialog();
        ((TextView) rename.findViewById(R.id.file_search_et)).setText(name);
        click(rename, R.id.btn_sure);
        // Waiting for both the toast and isFinishing makes sure the WAV file and the server record
        // exist before the caller goes on.
        waitUntil(() -> "保存成功".equals(toast()) && vct.isFinishing());
    }

    /** 文件库下拉刷新，点开第一项。 */
    private static RecyclerView library(MainActivity main) {
        click(main, R.id.main_tab_file);
        RecyclerView list = main.findViewById(R.id.file_rv);
        ((SmartRefreshLayout) list.getParent()).autoRefresh();
        // Waits for at least one row, then measures and lays the list out so
        // findViewHolderForAdapterPosition can return rows.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** 实时识别：每句追加到文字，字数与计时跟着走，再按一次停止。 */
    @Test
    public void liveRecognitionAppendsSentences() throws IOException {
        MainActivity main = startApp();
        VoiceChangeTextActivity vct = speechScreen(main, "13800000701");
        assertEquals("实时语音识别", text(vct, R.id.title_tv_title));
        // Sentences are appended with no separator: "hello world" followed by "the weather is nice
        // today" gives "hello worldthe weather is nice today".
        record(vct, "hello worldthe weather is nice today", "hello world", "the weather is nice today");
        // The count covers every character, spaces included: 11 + 25 = 36. Two carriage returns
        // separate the number from 字.
        assertEquals("36\r\r字", text(vct, R.id.voice_text_number));
        assertFalse("00:00:00".equals(text(vct, R.id.timerView)));
        // 已停止：再点保存会弹出命名框，而不是“请先停止录音识别”
        click(vct, R.id.title_tv_right);
        assertTrue(dialog().findViewById(R.id.file_search_et) != null);
    }

    /** 非会员：超过免费分钟数弹出提醒，按钮打开会员页，再过 2 分钟录音和计时都停下；免费次数用完时不录音只提醒。 */
    @Test
    public void nonMemberFreeTimeAndUsesAreLimited() {
        MainActivity main = startApp();
        VoiceChangeTextActivity vct = speechScreen(main, "13800000702");
        // 连点两下（第二下在下一帧，次数应答还没到）：只开始一次，计时不加倍
        vct.findViewById(R.id.voice_bt).performClick();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        click(vct, R.id.voice_bt);
        waitUntil(() -> !"00:00:00".equals(text(vct, R.id.timerView)));
        // Three simulated minutes pass the free allowance, so the non-member warning must be
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        Dialog warning = dialog();
        assertTrue(warning.isShowing());
        assertTrue(text(warning, R.id.warning_tv).startsWith("非会员"));
        // The warning button opens the membership page, which is built here so it is also torn
        // down.
        click(warning, R.id.update_tv);
        open(OpenMembersActivity.class);
        // Two more minutes stop recording and close the warning. A further minute must leave the
        // timer frozen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(warning.isShowing());
        String stopped = text(vct, R.id.timerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(stopped, text(vct, R.id.timerView));
        // 每次进入后第一次录音用掉一次免费次数（共 3 次，上面连点的两下各用一次）
        click(main, R.id.home_asr_layout);
        VoiceChangeTextActivity again = open(VoiceChangeTextActivity.class);
        click(again, R.id.voice_bt);
        waitUntil(() -> !"00:00:00".equals(text(again, R.id.timerView)));
        click(again, R.id.voice_bt);
        click(main, R.id.home_asr_layout);
        VoiceChangeTextActivity spent = open(VoiceChangeTextActivity.class);
        click(spent, R.id.voice_bt);
        // With no free uses left, pressing record only shows the warning, and the timer stays at
        // zero even after waiting.
        waitUntil(() -> dialog().findViewById(R.id.warning_tv) != null && dialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00:00", text(spent, R.id.timerView));
    }

    /** 保存：命名后 PCM 转 WAV，api/add/file 登记（类型 1），提示保存成功并关闭；文件在文件库里。未保存时返回先询问。 */
    @Test
    public void saveWritesWavAndRegistersFile() throws Exception {
        MainActivity main = startApp();
        VoiceChangeTextActivity vct = speechScreen(main, "13800000703");
        record(vct, "hello world", "hello world");
        // Going back with an unsaved recording asks first, and cancelling keeps the screen open.
        click(vct, R.id.title_layout_back);
        Dialog ask = dialog();
        assertEquals("文件尚未保存，是否退出", text(ask, R.id.tv_msg));
        click(ask, R.id.btn_cancle);
        assertFalse(vct.isFinishing());
        save(vct, "会议");
        // Recordings are saved as recognition/<name>.wav under external storage.
        byte[] wav = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "recognition/会议.wav").toPath());
        // The file must be longer than the 44-byte WAV header and begin with the RIFF tag.
        assertTrue(wav.length > 44 && new String(wav, 0, 4, "US-ASCII").equals("RIFF"));
        // The newly saved record is expected first in the server's list.
        FileBean.FileListBean file = serverFiles(main).get(0);
        assertEquals(1, file.getType());
        assertEquals("hello world", file.getChinese());
        assertTrue(file.getDuration() >= 1000 && file.getFileSize() > 0); // 时长按毫秒登记，和其他文件一样
        View row = library(main).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("会议.wav", text(row, R.id.item_file_name));
        // The row formats the registered milliseconds with the same DateUtil.getTime, so both
        // strings match.
        assertEquals(DateUtil.getTime(file.getDuration()), text(row, R.id.item_file_duration));
    }

    private static int icon(Activity a, int id) {
        // Returns the resource id the button's drawable was created from, which tells the play and
        // stop icons apart.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** 录一段、保存，再从文件库点开它（类型 1，回放模式）。 */
    private VoiceChangeTextActivity savedFile(MainActivity main, String phone, boolean translate, String expected, String... phrases)
            throws IOException {
        VoiceChangeTextActivity rec = speechScreen(main, phone);
        record(rec, expected, phrases);
        if (translate) {
            // Translation is gated on IsVip, which is set directly here before translating.
            MyApplication.IsVip = true;
            click(rec, R.id.translate_btn);
            waitUntil(() -> text(rec, R.id.translation_tv).equals("[en] " + expected));
        }
        save(rec, "回放");
        String path = Environment.getExternalStorageDirectory() + "/recognition/回放.wav";
        // The duration is derived from the file size minus the 44-byte header, at 32000 bytes per
        // second. For example, a 64044-byte file gives 64000 * 1000 / 32000 = 2000 ms.
        int ms = (int) ((new File(path).length() - 44) * 1000 / 32000);
        // Registering that duration for the path means the player reports it once the file is
        // opened.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(ms, 0));
        RecyclerView list = library(main);
        // Tapping the first row reopens the newest recording in playback mode.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        VoiceChangeTextActivity play = open(VoiceChangeTextActivity.class);
        // 结束时间显示音频时长
        waitUntil(() -> DateUtil.getTime(ms).equals(text(play, R.id.file_end_time)));
        return play;
    }

    /** 回放已保存的语音文件：标题、文字、译文；播放、暂停、后退快进、倍速、扬声器；第一下就播放。 */
    @Test
    public void playbackOfSavedFile() throws IOException {
        MainActivity main = startApp();
        VoiceChangeTextActivity play = savedFile(main, "13800000704", true, "one two three four five", "one two three four five");
        // In playback mode the title is the saved file name with 实时语音 in front.
        assertEquals("实时语音回放.wav", text(play, R.id.title_tv_title));
        assertEquals("one two three four five", text(play, R.id.voice_text));
        assertEquals("[en] one two three four five", text(play, R.id.translation_tv));
        assertTrue(play.findViewById(R.id.translate_layout).isShown());
        // Only one press is needed to start playback, and the button switches to the stop icon.
        click(play, R.id.voice_bt);
        assertEquals(R.mipmap.voice_stop, icon(play, R.id.voice_bt));
        // After 1.1 s of playback the position reads 00:01. Rewinding from there lands back on
        // 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("00:01", text(play, R.id.file_start_time));
        click(play, R.id.backWard);
        assertEquals("00:00", text(play, R.id.file_start_time));
        click(play, R.id.voice_speed);
        // Item 5 in the speed list is the 2X rate.
        pick(5);
        assertEquals("2X", text(play, R.id.voice_speed));
        // speakerOnOff switches the speaker and returns the AudioManager, whose mode is checked
        // after the screen closes.
        AudioManager audio = speakerOnOff(play);
        // Pausing restores the play icon, and the position must not move while time passes.
        click(play, R.id.voice_bt);
        assertEquals(R.mipmap.vocie_begin, icon(play, R.id.voice_bt));
        String paused = text(play, R.id.file_start_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(paused, text(play, R.id.file_start_time));
        click(play, R.id.voice_bt);
        // 快进 10 秒越过这段几秒的录音：播放结束，按钮回到开始
        click(play, R.id.forWard);
        assertEquals(R.mipmap.vocie_begin, icon(play, R.id.voice_bt));
        // 开着扬声器离开：回到普通模式，播放器释放
        click(play, R.id.loudspeaking_iv);
        // The player is reached through the private mediaPlayerHolder field so its state can be
        // checked after the screen is destroyed.
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(play, "mediaPlayerHolder"), "mMediaPlayer");
        // Index 1 is the playback screen, because savedFile opened the recording screen first.
        screens.remove(1).pause().stop().destroy();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /** 翻译：非会员提醒；会员得到英文；出错提示并关闭加载框；超过 2000 字分成 1800 字的几段。 */
    @Test
    public void translateShowsEnglishInPieces() throws IOException {
        MainActivity main = startApp();
        VoiceChangeTextActivity vct = speechScreen(main, "13800000705");
        StringBuilder longText = new StringBuilder();
        // 210 repetitions of ten characters give 2100 characters, which is over the 2000-character
        // limit.
        for (int i = 0; i < 210; i++) {
            longText.append("一二三四五六七八九十");
        }
        record(vct, "hello world", "hello world");
        click(vct, R.id.translate_btn);
        // Without membership, translating shows the members-only warning instead of calling the
        // server.
        assertEquals("该功能需要会员才能使用，\n开通会员将解除限制~", text(dialog(), R.id.warning_tv));
        click(dialog(), R.id.update_tip);
        MyApplication.IsVip = true;
        click(vct, R.id.translate_btn);
        waitUntil(() -> text(vct, R.id.translation_tv).equals("[en] hello world"));
        assertTrue(vct.findViewById(R.id.translate_layout).isShown());
        // 翻译出错：提示网络繁忙，加载框关闭
        server.offline(true);
        click(vct, R.id.translate_btn);
        waitUntil(() -> "网络繁忙，请稍后重试".equals(toast()));
        waitUntil(() -> !dialog().isShowing());
        server.offline(false);
        // 超过 2000 字：不存退出，再录一段存下，经编辑接口换成长文并改名（刷新后的列表里认得出），回放时翻译
        click(vct, R.id.title_layout_back);
        // Confirming exits without saving. The recording screen is then destroyed and dropped from
        // screens, so index 0 is freed for the next screen.
        click(dialog(), R.id.btn_sure);
        screens.remove(0).pause().stop().destroy();
        click(main, R.id.home_asr_layout);
        VoiceChangeTextActivity rec = open(VoiceChangeTextActivity.class);
        record(rec, "hello world", "hello world");
        save(rec, "短文");
        String all = longText.toString();
        // storeText swaps the saved record's text for the long text and renames it to 长文.wav.
        storeText(main, "长文.wav", all);
        RecyclerView list = library(main);
        waitUntil(() -> { // 列表可能还是存下时的样子：下拉刷新直到出现新名字
            ((SmartRefreshLayout) list.getParent()).autoRefresh();
            return find(list, "长文.wav") != null;
        });
        tap(list, "长文.wav");
        VoiceChangeTextActivity play = open(VoiceChangeTextActivity.class);
        waitUntil(() -> text(play, R.id.voice_text).equals(all));
        MyApplication.IsVip = true; // 首页刷新会按服务器重置
        click(play, R.id.translate_btn);
        // The text is split into pieces of 1800 characters: here 1800 then 300. Each piece is
        // translated separately and the results are joined, so "[en] " appears twice.
        waitUntil(() -> text(play, R.id.translation_tv).equals("[en] " + all.substring(0, 1800) + "[en] " + all.substring(1800)));
    }

    /** 复制：会员在列表里选中文、英文或中英文，放进剪贴板并提示复制成功。 */
    @Test
    public void copyChosenTextToClipboard() throws IOException {
        MainActivity main = startApp();
        VoiceChangeTextActivity vct = speechScreen(main, "13800000706");
        record(vct, "hello world", "hello world");
        // Copying is gated on membership just as translating is.
        click(vct, R.id.copy);
        assertTrue(text(dialog(), R.id.warning_tv).startsWith("该功能需要会员"));
        click(dialog(), R.id.update_tip);
        MyApplication.IsVip = true;
        click(vct, R.id.translate_btn);
        waitUntil(() -> !text(vct, R.id.translation_tv).isEmpty());
        click(vct, R.id.copy);
        // Item 0 copies the recognized text, 1 the translation, and 2 both joined by a newline.
        pick(0);
        assertEquals("hello world", clipboard());
        assertEquals("复制成功", toast());
        click(vct, R.id.copy);
        pick(1);
        assertEquals("[en] hello world", clipboard());
        click(vct, R.id.copy);
        pick(2);
        assertEquals("hello world\n[en] hello world", clipboard());
    }

    /** 导出分享：识别文字、译文、两者经系统分享面板发出；音频未保存时提示，保存后可分享音频文件。 */
    @Test
    public void exportSharesTextsAndAudio() throws IOException {
        MainActivity main = startApp();
        VoiceChangeTextActivity vct = speechScreen(main, "13800000707");
        MyApplication.IsVip = true; // 会员只能由测试设置（登录会按服务器重置）
        record(vct, "hello world", "hello world");
        click(vct, R.id.translate_btn);
        waitUntil(() -> !text(vct, R.id.translation_tv).isEmpty());
        click(vct, R.id.derive);
        // Each of the three text options goes out through the chooser with EXTRA_TEXT set to the
        // matching text.
        click(dialog(), R.id.Identify_words);
        assertEquals("hello world", shared().getStringExtra(Intent.EXTRA_TEXT));
        click(vct, R.id.derive);
        click(dialog(), R.id.translate_characters);
        assertEquals("[en] hello world", shared().getStringExtra(Intent.EXTRA_TEXT));
        click(vct, R.id.derive);
        click(dialog(), R.id.translate_characters_discern_tv);
        assertEquals("hello world\n[en] hello world", shared().getStringExtra(Intent.EXTRA_TEXT));
        click(vct, R.id.derive);
        Dialog d = dialog();
        // The audio option on an unsaved recording only shows a toast, and the dialog has to be
        // cancelled by hand.
        click(d, R.id.dialog_video_tv);
        assertEquals("请先保存文件", toast());
        click(d, R.id.cancel);
        save(vct, "分享");
        RecyclerView list = library(main);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        VoiceChangeTextActivity play = open(VoiceChangeTextActivity.class);
        click(play, R.id.derive);
        click(dialog(), R.id.dialog_video_tv);
        Intent send = shared();
        assertEquals("audio/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("%E5%88%86%E4%BA%AB.wav"));
    }

    /** 剪辑音频：回放模式下会员打开剪辑页并带上文件；非会员得到提醒。 */
    @Test
    public void editAudioOpensClipScreen() throws IOException {
        MainActivity main = startApp();
        // The recording is saved without translation, so the editing check depends on membership
        // alone.
        VoiceChangeTextActivity play = savedFile(main, "13800000708", false, "hello world", "hello world");
        click(play, R.id.editing);
        assertTrue(text(dialog(), R.id.warning_tv).startsWith("该功能需要会员"));
        MyApplication.IsVip = true;
        click(play, R.id.editing);
        Intent[] started = new Intent[1];
        // Each poll removes one recorded start and stops at the first one found, so the clip
        // screen must be the next activity started.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(TailorFileActivity.class.getName(), started[0].getComponent().getClassName());
        // The clip screen receives the file as JSON in the json extra, and it includes the saved
        // name.
        assertTrue(started[0].getStringExtra("json").contains("回放.wav"));
    }

    /** 翻译页：空文字提示；非会员提醒；会员看到英文并保存（类型 4）；语音输入第二下翻译；复制与分享。 */
    @Test
    public void translationScreen() throws IOException {
        MainActivity main = startApp();
        login(main, "13800000709");
        click(main, R.id.home_interpret_rl);
        InterpretActivity ia = open(InterpretActivity.class);
        // Translating empty input only shows a toast.
        click(ia, R.id.interpret_tv);
        assertEquals("请输入文字", toast());
        type(ia, R.id.interpret_et, "早上好");
        click(ia, R.id.interpret_tv);
        assertTrue(text(dialog(), R.id.warning_tv).startsWith("该功能需要会员"));
        click(dialog(), R.id.update_tip);
        // Copy on the translation screen is gated on membership too.
        click(ia, R.id.translate_copy_layout);
        assertTrue(text(dialog(), R.id.warning_tv).startsWith("该功能需要会员"));
        click(dialog(), R.id.update_tip);
        MyApplication.IsVip = true;
        type(ia, R.id.interpret_et, "早上好");
        click(ia, R.id.interpret_tv);
        waitUntil(() -> text(ia, R.id.translate_text).equals("[en] 早上好"));
        // 记录存好（回复清空 stringBuffer）后才断网
        waitUntil(() -> ReflectionHelpers.<StringBuffer>getField(ia, "stringBuffer").length() == 0);
        server.offline(true); // 翻译出错：提示网络繁忙，译文不变
        click(ia, R.id.interpret_tv);
        waitUntil(() -> "网络繁忙，请稍后重试".equals(toast()));
        assertEquals("[en] 早上好", text(ia, R.id.translate_text));
        server.offline(false);
        // 类型 4 的记录没有文件：文件库不列出它（否则文件库的清理会删掉它），它仍在服务器上（替身从 1 起编号）
        assertTrue(serverFiles(ia).isEmpty());
        Map<String, Object> first = user(ia);
        first.put("fileId", 1);
        List<FileBean.FileListBean> saved = new ArrayList<>();
        // The details request for record 1 is sent straight through HttpData, and observer
        // collects the answer into saved.
        HttpData.getInstance().getFileDetails(ParamUtil.getParam(first), observer(saved::add));
        waitUntil(() -> !saved.isEmpty());
        FileBean.FileListBean pair = saved.get(0);
        assertEquals(4, pair.getType());
        assertEquals("早上好", pair.getChinese());
        assertEquals("[en] 早上好", pair.getEnglish());
        click(ia, R.id.translate_copy_layout);
        // Item 2 copies both texts separated by a newline.
        pick(2);
        assertEquals("早上好\n[en] 早上好", clipboard());
        click(ia, R.id.translate_share_layout);
        click(dialog(), R.id.translate_characters);
        assertEquals("[en] 早上好", shared().getStringExtra(Intent.EXTRA_TEXT));
        // The phrase is queued before the dialog opens. The returned supplier is awaited before
        // the second tap, so the stop comes right after the speech ends.
        BooleanSupplier said = speak("open the door please");
        click(ia, R.id.voice_input_bto_layout);
        Dialog listen = dialog();
        // The first tap starts listening and shows the listening tip. The second tap stops it, and
        // a sentence recognized after the stop must still fill the input and be translated.
        click(listen, R.id.dialog_start_recording_ll);
        assertEquals("请说中文普通话，正在聆听", text(listen, R.id.dialog_tip));
        // 话音刚落就按确定：这句在停止之后才识别出来，也要进输入框并翻译
        waitUntil(said);
        click(listen, R.id.dialog_start_recording_ll);
        waitUntil(() -> text(ia, R.id.translate_text).equals("[en] open the door please"));
        assertEquals("open the door please", text(ia, R.id.interpret_et));
    }
}
