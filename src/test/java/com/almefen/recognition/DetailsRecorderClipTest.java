/*
 * End-to-end tests of the file details screen, the recorder and the audio clip screens, driven
 * through the app's own UI. Each test starts the app and logs in with its own phone number, and
 * most put silent or spoken WAV files on shared storage. Private helpers chain the common flows:
 * import then open from the file library, or open the clip list and then the clip screen for an
 * imported file. The field `last` keeps the controller of the newest details or clip screen, so a
 * test can destroy that screen and check that the audio mode comes back. Tests set VIP themselves
 * and take the server offline to reach error paths.
 */
package com.almefen.recognition;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.almefen.myuitl.DateUtil;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.bean.VisitBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.main.MainActivity;
import com.almefen.recognition.module.tool.FileDetailsActivity;
import com.almefen.recognition.module.tool.InstrumentActivity;
import com.almefen.recognition.module.tool.RecorderActivity;
import com.almefen.recognition.module.tool.TailorFileActivity;
import com.almefen.recognition.module.tool.TailorVoiceActivity;
import com.almefen.recognition.module.tool.ToolFragment;
import com.almefen.recognition.netdata.httpdata.HttpData;
import com.almefen.recognition.util.FileUtils;
import com.dreamfish.record.AudioRecorder;
import com.jaygoo.widget.RangeSeekBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 文件详情（播放、转文字、翻译、复制、导出、编辑）、录音机、裁剪列表与裁剪。 */
public class DetailsRecorderClipTest extends AppTest {

    /**
     * Set by startApp inside each flow helper. openFromLibrary and the second import in the
     * transcription test read it, so a flow helper must run first.
     */
    private MainActivity main;
    /**
     * Kept as a controller rather than an activity, so tests can drive pause, stop and destroy.
     */
    private ActivityController<?> last; // 最近打开的详情或裁剪页

    // ---------- 准备与操作 ----------

    /** 登录，把声音为 pcm 的 WAV 放进共享存储，从首页“导入文件”导入。 */
    private void loginAndImport(String phone, String name, byte[] pcm) throws IOException {
        main = startApp();
        login(main, phone);
        // The file goes under Music/ on shared storage, and importFile then picks it by name from
        // the import list.
        wav("Music/" + name, pcm);
        click(main, R.id.home_file_import);
        importFile(name);
        // Leaves the main screen on the file tab, where openFromLibrary looks for the
        // ToolFragment's view.
        click(main, R.id.main_tab_file);
    }

    /** 在文件库下拉刷新，点开名为 name 的文件的详情。 */
    private FileDetailsActivity openFromLibrary(String name) {
        View tool = null;
        // If more than one ToolFragment is attached, the last one in the manager's list wins.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToolFragment) {
                tool = f.getView();
            }
        }
        ((SmartRefreshLayout) tool.findViewById(R.id.my_smart)).autoRefresh();
        // tap waits until the row appears, which covers the list loading after the refresh.
        tap(tool.findViewById(R.id.file_rv), name);
        // Built here instead of through opened() so that the controller can be kept in last.
        last = Robolectric.buildActivity(FileDetailsActivity.class, started(FileDetailsActivity.class)).setup();
        return (FileDetailsActivity) last.get();
    }

    /** 登录，从小工具打开音频裁剪列表。 */
    private TailorVoiceActivity clipList(String phone) {
        main = startApp();
        login(main, phone);
        click(main, R.id.home_tool_layout);
        InstrumentActivity tools = opened(InstrumentActivity.class);
        click(tools, R.id.audio_clips_layout);
        return opened(TailorVoiceActivity.class);
    }

    /** 经裁剪列表的“导入”导入一段 WAV，刷新后点它，打开裁剪页。 */
    private TailorFileActivity clipScreen(String phone, String name, int seconds) throws IOException {
        TailorVoiceActivity list = clipList(phone);
        // A silent WAV of the given length in seconds, under Music/ like the details flow.
        wav("Music/" + name, seconds);
        click(list, R.id.title_tv_right);
        // The clip list's right title button opens the same import screen that the home screen
        // uses.
        importFile(name);
        ((SmartRefreshLayout) list.findViewById(R.id.my_smart)).autoRefresh();
        tap(list.findViewById(R.id.tailor_rl), name);
        last = Robolectric.buildActivity(TailorFileActivity.class, started(TailorFileActivity.class)).setup();
        return (TailorFileActivity) last.get();
    }

    /** 点“裁剪”，命名框预填“原名(1)”，改填 name 并确定。 */
    private static void cutAs(TailorFileActivity clip, String name) {
        click(clip, R.id.tailor_tv);
        // The naming dialog is expected to be the newest dialog once the cut button is clicked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText et = dialog.findViewById(R.id.file_search_et);
        // Every call checks the "(1)" prefill again, even after an earlier call in the same test
        // was rejected.
        assertTrue(et.getText().toString().endsWith("(1)"));
        et.setText(name);
        dialog.findViewById(R.id.btn_sure).performClick();
    }

    private static DialogFragment progressDialog(TailorFileActivity clip) {
        // Looked up by the tag "Dialog". The result is null until the screen has shown its
        // progress fragment, and its view may still be null just after.
        return (DialogFragment) clip.getSupportFragmentManager().findFragmentByTag("Dialog");
    }

    // ---------- 文件详情 ----------

    /** 从文件库打开详情：名字、文字、时长；播放、暂停、快进快退、倍速、扬声器。 */
    @Test
    public void detailsShowFileAndPlayIt() throws IOException {
        // 30 × 32000 bytes is 30 s of silence, so the end time should read 00:30.
        loginAndImport("13800000801", "talk.wav", new byte[30 * 32000]);
        FileDetailsActivity d = openFromLibrary("talk.wav");
        // The duration is filled in after the screen opens, so this waits for it before any other
        // checks.
        waitUntil(() -> text(d, R.id.file_end_time).equals("00:30"));
        assertEquals("talk.wav", text(d, R.id.title_tv_title));
        // resetApp cleared VIP, so this layout is expected to show for a non-VIP user.
        assertEquals(View.VISIBLE, d.findViewById(R.id.is_vip_layout).getVisibility());

        click(d, R.id.voice_bt);
        // 3.5 s of looper time after play. Depending on how the timer's ticks line up, the start
        // label reads 00:03 or 00:04.
        idle(3500);
        String at = text(d, R.id.file_start_time);
        assertTrue(at, at.matches("00:0[34]"));
        click(d, R.id.forWard);
        idle(100);
        // Fast-forward adds 10 s and keeps the units digit. For example, "00:03" becomes "00:13",
        // built from "00:1" plus the character at index 4.
        assertEquals("00:1" + at.charAt(4), text(d, R.id.file_start_time));
        click(d, R.id.backWard);
        idle(100);
        // Rewind takes the same 10 s back off, so the label returns to the earlier reading.
        assertEquals(at, text(d, R.id.file_start_time));
        click(d, R.id.voice_bt);
        idle(2000);
        // Paused, so 2 s of looper time must leave the position unchanged.
        assertEquals(at, text(d, R.id.file_start_time));

        click(d, R.id.voice_speed);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rv), "2x");
        assertEquals("2X", text(d, R.id.voice_speed));

        AudioManager audio = speakerOnOff(d);
        // The speaker is switched on again before the screen is destroyed, so the screen's
        // teardown itself must put the mode back to normal.
        click(d, R.id.loudspeaking_iv); // 开着扬声器离开
        last.pause().stop().destroy();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
    }

    /** 转文字：非会员见提示；会员上传、显示百分比、轮询到完成，文字逐段增长；关闭界面后轮询停止。 */
    @Test
    public void transcribeUploadsPollsAndStopsWhenClosed() throws IOException {
        byte[] talk = speech("hello world", "open the door please", "one two three four five");
        // At 32 bytes per millisecond, talk.length / 32 is the length in ms, and DateUtil turns it
        // into the end-time label expected on screen.
        String length = DateUtil.getTime(talk.length / 32);
        loginAndImport("13800000802", "talk.wav", talk);
        FileDetailsActivity d = openFromLibrary("talk.wav");
        waitUntil(() -> text(d, R.id.file_end_time).equals(length));
        assertEquals("VIP转文字", text(d, R.id.file_vip_btn));
        click(d, R.id.file_vip_btn);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(text(warning, R.id.warning_tv).startsWith("该功能需要会员才能使用"));
        // Leaves the VIP warning by its update_tip button.
        warning.findViewById(R.id.update_tip).performClick();

        MyApplication.IsVip = true; // 会员只能由测试代码设定
        click(d, R.id.file_vip_btn);
        // The first transcribed text is enough to move on; by then the button must show 100%.
        waitUntil(() -> text(d, R.id.voice_text).length() > 0);
        assertEquals("100%", text(d, R.id.file_vip_btn));
        String first = text(d, R.id.voice_text);
        click(d, R.id.title_layout_back);
        // 10 s of looper time after going back. If the text is unchanged, polling ended with the
        // screen.
        idle(10000);
        assertEquals(first, text(d, R.id.voice_text));

        FileDetailsActivity again = openFromLibrary("talk.wav");
        waitUntil(() -> text(again, R.id.file_end_time).equals(length));
        // Reopened with VIP set, the button drops the "VIP" prefix.
        assertEquals("转文字", text(again, R.id.file_vip_btn));
        click(again, R.id.file_vip_btn);
        List<Integer> lengths = new ArrayList<>();
        waitUntil(() -> {
            int n = text(again, R.id.voice_text).length();
            // Records each distinct length as the text grows. At least four distinct values, for
            // example empty and then one per phrase, show that the text arrived in pieces rather
            // than all at once.
            if (lengths.isEmpty() || lengths.get(lengths.size() - 1) != n) {
                lengths.add(n);
            }
            // Transcription counts as complete when the loading dialog shows "已完成".
            return "已完成".equals(text(ShadowDialog.getLatestDialog(), R.id.loading_tv));
        });
        assertTrue(lengths.toString(), lengths.size() >= 4);
        String all = "hello worldopen the door pleaseone two three four five";
        assertEquals(all, text(again, R.id.voice_text));
        // The count label is the character count followed by two carriage returns and "字".
        assertEquals(all.length() + "\r\r字", text(again, R.id.voice_text_number));
        assertEquals(View.VISIBLE, again.findViewById(R.id.entering_layout).getVisibility());
        // The finished text must also be stored on the server as the file's Chinese text.
        assertEquals(all, serverFiles(again).get(0).getChinese());

        // 一段静音：转写完成，没有文字
        wav("Music/quiet.wav", 3);
        // The main screen is still alive behind the details screen, so a second import can start
        // from it.
        click(main, R.id.home_file_import);
        importFile("quiet.wav");
        FileDetailsActivity quiet = openFromLibrary("quiet.wav");
        click(quiet, R.id.file_vip_btn);
        // Silence never produces text, so completion is detected by the layout that shows once the
        // transcription is done.
        waitUntil(() -> quiet.findViewById(R.id.entering_layout).getVisibility() == View.VISIBLE);
        assertEquals("", text(quiet, R.id.voice_text));
    }

    /** 翻译（分段）、重复翻译被拒、复制、超过 3000 字导出为 .txt、编辑进入裁剪页。 */
    @Test
    public void translateCopyExportAndEdit() throws Exception {
        loginAndImport("13800000803", "memo.wav", new byte[2 * 32000]);
        StringBuilder sb = new StringBuilder();
        // The sentence is 17 characters long, so the loop runs 183 times for 3111 characters. That
        // is past 3000, which is the amount the test name ties to export as a .txt file, and long
        // enough to be translated in more than one segment.
        while (sb.length() < 3100) {
            sb.append("今天的会议讨论了新产品的发布计划。");
        }
        String chinese = sb.toString();
        // Puts the text on the server through the edit API, so the details screen shows it without
        // running a transcription.
        storeText(main, "memo.wav", chinese);

        FileDetailsActivity d = openFromLibrary("memo.wav");
        waitUntil(() -> text(d, R.id.voice_text).equals(chinese));
        click(d, R.id.translate_btn);
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.warning_tv).startsWith("该功能需要会员才能使用"));
        ShadowDialog.getLatestDialog().dismiss();

        MyApplication.IsVip = true; // 会员只能由测试代码设定
        // While offline, the test waits for both the busy toast and the completed dialog, so the
        // worker has ended before the server comes back.
        server.offline(true); // 翻译出错：提示网络繁忙，工作线程走完
        click(d, R.id.translate_btn);
        waitUntil(() -> "网络繁忙，请稍后重试".equals(toast()) && "已完成".equals(text(ShadowDialog.getLatestDialog(), R.id.loading_tv)));
        server.offline(false);
        click(d, R.id.translate_btn);
        // indexOf from 1 finds a second "[en] " marker, which shows the text came back as more
        // than one translated segment.
        waitUntil(() -> text(d, R.id.translation_tv).indexOf("[en] ", 1) > 0 && "已完成".equals(text(ShadowDialog.getLatestDialog(), R.id.loading_tv)));
        String english = text(d, R.id.translation_tv);
        assertTrue(english.startsWith("[en] 今天的会议") && english.indexOf("[en] ", 1) > 0);
        click(d, R.id.translate_btn);
        // A translate request after a successful translation is refused at once with a toast.
        assertEquals("请勿重复翻译", toast());

        click(d, R.id.copy);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_rv), "复制中文");
        assertEquals("复制成功", toast());
        ClipboardManager clip = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying Chinese must put exactly the stored text on the clipboard.
        assertEquals(chinese, clip.getPrimaryClip().getItemAt(0).getText().toString());

        click(d, R.id.derive);
        ShadowDialog.getLatestDialog().findViewById(R.id.Identify_words).performClick();
        // The chooser wraps the real share intent in EXTRA_INTENT, so that inner intent is
        // unpacked and checked.
        Intent share = startedOutside(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        // The file name is the base name plus "中文.txt". Uri.encode is applied because the stream
        // URI carries the name in encoded form.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(Uri.encode("memo中文.txt")));
        File txt = new File(FileUtils.getRootDirectory(), "memo中文.txt");
        // The exported file sits in the app's root directory and holds the text as UTF-8.
        assertEquals(chinese, new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8));

        click(d, R.id.editing);
        TailorFileActivity clipScreen = opened(TailorFileActivity.class);
        // The edit button opens the clip screen on the same file.
        assertEquals("memo.wav", text(clipScreen, R.id.file_name));
    }

    // ---------- 录音机 ----------

    /** 录音：未开始先保存被拒；开始、暂停、继续时计时与动画；未保存返回先问；命名保存并登记（type 3）。 */
    @Test
    public void recorderRecordsPausesAndSaves() {
        main = startApp();
        login(main, "13800000804");
        click(main, R.id.home_tool_layout);
        InstrumentActivity tools = opened(InstrumentActivity.class);
        click(tools, R.id.tool_sound_recorder_layout);
        RecorderActivity rec = opened(RecorderActivity.class);
        // Saving before any recording is refused with a toast.
        click(rec, R.id.title_tv_right);
        assertEquals("请先开始录音", toast());

        GifDrawable gif = (GifDrawable) ((GifImageView) rec.findViewById(R.id.gifView)).getDrawable();
        click(rec, R.id.recorder_start);
        assertTrue(gif.isRunning());
        idle(2000);
        // 2000 ms of looper time while recording advances the timer to 2 s.
        assertEquals("00:00:02", text(rec, R.id.recorder_time));
        click(rec, R.id.recorder_start);
        assertFalse(gif.isRunning());
        idle(2000);
        // Paused: the timer holds at 2 s through a further 2 s.
        assertEquals("00:00:02", text(rec, R.id.recorder_time));
        click(rec, R.id.recorder_start);
        assertTrue(gif.isRunning());
        idle(1000);
        // Resuming adds to the earlier total, so one more second gives 3 s, not 1.
        assertEquals("00:00:03", text(rec, R.id.recorder_time));

        click(rec, R.id.title_layout_back);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("文件尚未保存，是否退出", text(ask, R.id.tv_msg));
        // Cancelling the leave question keeps the screen open.
        ask.findViewById(R.id.btn_cancle).performClick();
        assertFalse(rec.isFinishing());

        click(rec, R.id.title_tv_right);
        assertFalse(gif.isRunning());
        Dialog name = ShadowDialog.getLatestDialog();
        EditText et = name.findViewById(R.id.file_search_et);
        // The name box is prefilled with a 14-digit default.
        assertTrue(et.getText().toString().matches("\\d{14}"));
        et.setText("");
        name.findViewById(R.id.btn_sure).performClick();
        assertEquals("文件名不能为空", toast());
        et.setText("会议记录");
        name.findViewById(R.id.btn_sure).performClick();
        waitUntil(() -> "保存成功".equals(toast()));
        // A successful save resets the timer to zero.
        assertEquals("00:00:00", text(rec, R.id.recorder_time));

        // Recordings are saved under recognition/record/ on shared storage with the chosen name
        // plus .wav.
        File wav = new File(Environment.getExternalStorageDirectory(), "recognition/record/会议记录.wav");
        FileBean.FileListBean f = serverFiles(rec).get(0);
        assertEquals(wav.getAbsolutePath(), f.getFilePath());
        // Saved recordings are registered on the server with type 3.
        assertEquals(3, f.getType());
        assertTrue(f.getDuration() > 0);
        click(rec, R.id.title_layout_back);
        assertTrue(rec.isFinishing());

        // 录着确认退出：计时与录音随界面结束
        click(tools, R.id.tool_sound_recorder_layout);
        // Opened through a controller so that this second recorder can be destroyed while it is
        // recording.
        var left = Robolectric.buildActivity(RecorderActivity.class, started(RecorderActivity.class)).setup();
        click(left.get(), R.id.recorder_start);
        idle(1000);
        click(left.get(), R.id.title_layout_back);
        click(dialog(), R.id.btn_sure);
        left.pause().stop().destroy();
        // After destruction, 2 s more of looper time must not move the timer, and the shared
        // recorder must be back to not ready.
        idle(2000);
        assertEquals("00:00:01", text(left.get(), R.id.recorder_time));
        assertEquals(AudioRecorder.Status.STATUS_NO_READY, AudioRecorder.getInstance().getStatus());
    }

    // ---------- 裁剪列表与裁剪 ----------

    /** 裁剪列表：“导入”、下拉刷新；无时长的文件提示并上传；侧滑“删除”先问再删，删到空。 */
    @Test
    public void clipListImportsWarnsAndDeletes() throws Exception {
        TailorVoiceActivity list = clipList("13800000805");
        wav("Music/good.wav", 3);
        // A 0-second WAV is only the header, so its registered duration is 0 ms.
        wav("Music/empty.wav", 0);
        click(list, R.id.title_tv_right);
        importFile("good.wav");
        click(list, R.id.title_tv_right);
        importFile("empty.wav");
        SwipeRecyclerView rv = list.findViewById(R.id.tailor_rl);
        ((SmartRefreshLayout) list.findViewById(R.id.my_smart)).autoRefresh();
        waitUntil(() -> find(rv, "good.wav") != null && find(rv, "empty.wav") != null);

        tap(rv, "empty.wav");
        // Tapping a file with no duration shows a warning, while the upload still goes ahead.
        assertEquals("文件过小或音频无法解析！", text(ShadowDialog.getLatestDialog(), R.id.tv_msg));
        // Checks the upload through the server's oss/upload/<userId>/<name> path. An IOException
        // counts as "not there yet", and polling goes on until the response is 200.
        URL uploaded = new URL(server.base + "oss/upload/" + SharedPreferenceHelper.getUserID(list) + "/empty.wav");
        waitUntil(() -> {
            try {
                return ((HttpURLConnection) uploaded.openConnection()).getResponseCode() == 200;
            } catch (IOException e) {
                return false;
            }
        });
        ShadowDialog.getLatestDialog().dismiss();

        for (String name : new String[]{"good.wav", "empty.wav"}) {
            View row = find(rv, name);
            // Climbs to the direct child of the list, the row's item view, which the adapter
            // position lookup needs.
            while (row.getParent() != rv) {
                row = (View) row.getParent();
            }
            rv.smoothOpenRightMenu(rv.getChildAdapterPosition(row));
            SwipeMenuView menu = row.findViewById(R.id.swipe_right);
            assertEquals("删除", find(menu, "删除").getText().toString());
            // The menu's first child is the delete item checked just above.
            menu.getChildAt(0).performClick();
            Dialog ask = ShadowDialog.getLatestDialog();
            assertEquals("确定删除所选文件？", text(ask, R.id.tv_msg));
            ask.findViewById(R.id.btn_sure).performClick();
            waitUntil(() -> find(rv, name) == null);
            // A short pause before the next row's swipe, once this row is gone.
            idle(500);
        }
        // Both deletions must have reached the server as well.
        assertTrue(serverFiles(list).isEmpty());
    }

    /** 裁剪：区间与标签、试听、命名（空或不变被拒）、裁出所选区间并登记（type 5）后关闭；名字可带空格。 */
    @Test
    public void clipCutsPickedRange() throws IOException {
        TailorFileActivity clip = clipScreen("13800000806", "my song.wav", 5);
        assertEquals("my song.wav", text(clip, R.id.file_name));
        // Before any range is picked, the end label shows the full 5 s.
        assertEquals("00:05", text(clip, R.id.voice_end_time_tv));
        ((RangeSeekBar) clip.findViewById(R.id.sb_range_1)).setProgress(1000, 3000);
        idle(100);
        // A range of 1000–3000 ms shows as 00:01 to 00:03.
        assertEquals("00:01", text(clip, R.id.voice_state_time_tv));
        assertEquals("00:03", text(clip, R.id.voice_end_time_tv));

        click(clip, R.id.voice_bt);
        idle(1500);
        // After 1.5 s of preview, the bar is at least at 1000, the start of the picked range.
        assertTrue(((ProgressBar) clip.findViewById(R.id.progress_bar)).getProgress() >= 1000);
        click(clip, R.id.voice_bt);
        AudioManager audio = speakerOnOff(clip);
        click(clip, R.id.loudspeaking_iv); // 开着扬声器裁剪，界面关闭后恢复

        cutAs(clip, "");
        assertEquals("文件名不能为空", toast());
        cutAs(clip, "my song");
        // Reusing the source's base name is refused as a duplicate.
        assertEquals("文件名不能重复", toast());
        cutAs(clip, "song cut");
        waitUntil(() -> "裁剪完成，保存成功".equals(toast()));
        // The screen closes on its own about a second after the success toast, so 1.2 s of looper
        // time covers that.
        idle(1200);
        assertTrue(clip.isFinishing());
        last.pause().stop().destroy();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());

        FileBean.FileListBean f = serverFiles(clip).get(0);
        assertEquals(5, f.getType());
        // The cut must last the picked range, 3000 − 1000 = 2000 ms, within 50 ms.
        assertEquals(2000, f.getDuration(), 50);
        // The cut is saved under Music/ next to its source, with the new name plus .wav.
        assertTrue(f.getFilePath().endsWith("Music/song cut.wav"));
    }

    /** 裁剪：非会员用完免费次数见提示；会员裁剪时显示进度框，它的“停止”取消裁剪，不登记。 */
    @Test
    public void clipRefusedPastFreeUsesAndStopCancels() throws IOException {
        // 600 s of silence is 19,200,000 bytes, long enough for the progress dialog to appear.
        TailorFileActivity clip = clipScreen("13800000807", "long.wav", 600);
        ((RangeSeekBar) clip.findViewById(R.id.sb_range_1)).setProgress(0, 600000);
        Map<String, Object> use = user(clip);
        use.put("classify", 9);
        use.put("type", 2);
        // Each call registers one use with classify 9 and type 2 through the visit API. Three
        // calls use up the free cuts, and the test waits for each answer before making the next.
        for (int i = 0; i < 3; i++) { // 用掉三次免费裁剪
            List<VisitBean> done = new ArrayList<>();
            HttpData.getInstance().getVisit(ParamUtil.getParam(use), observer(done::add));
            waitUntil(() -> !done.isEmpty());
        }
        cutAs(clip, "long_a");
        // The use check goes through the server, so this waits for the warning dialog before
        // reading it.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.warning_tv) != null);
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.warning_tv).startsWith("非会员用户只能使用3次"));
        ShadowDialog.getLatestDialog().findViewById(R.id.update_tip).performClick();

        MyApplication.IsVip = true; // 会员只能由测试代码设定
        cutAs(clip, "long_b");
        // 剪这一段只要零点几秒：只让主线程跑已到的消息，进度框一出现就按停止
        long end = System.currentTimeMillis() + 20000;
        // idle() runs only the messages that are already due, without moving the clock, so the cut
        // is not carried to its end before the dialog can be caught. The 20 s wall-clock limit
        // guards the loop.
        while ((progressDialog(clip) == null || progressDialog(clip).getView() == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The positive button of the progress dialog is its stop button.
        progressDialog(clip).getView().findViewById(R.id.btn_positive).performClick();
        idle(3000);
        assertFalse(clip.isFinishing());
        assertNotEquals("裁剪完成，保存成功", toast());
        // Only the imported source remains on the server, so the cancelled cut was never
        // registered.
        assertEquals(1, serverFiles(clip).size());
    }
}
