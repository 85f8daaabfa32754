/*
 * Drives the app's file library tab, its import flow, the tools screen, audio-to-text and the text
 * editor under Robolectric, and checks which rows, titles, dialogs and toasts appear after each
 * user step. Private helpers find the ToolFragment behind the library tab. They force a
 * RecyclerView to measure and lay out so that its rows can be read as a list of names, then poll
 * until that list matches an expected order. libraryWith logs in, writes and imports device files
 * one at a time, and refreshes until they show newest first, so most tests start from a known
 * library. Each step changes server or disk state that the following steps rely on.
 */
package com.almefen.recognition;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.almefen.recognition.adapter.FileAdapter;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.bean.FileBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.module.login.LoginActivity;
import com.almefen.recognition.module.main.ImportAudioActivity;
import com.almefen.recognition.module.main.MainActivity;
import com.almefen.recognition.module.main.VoiceChangeTextActivity;
import com.almefen.recognition.module.splash.SplashActivity;
import com.almefen.recognition.module.tool.FileDetailsActivity;
import com.almefen.recognition.module.tool.InstrumentActivity;
import com.almefen.recognition.module.tool.RecorderActivity;
import com.almefen.recognition.module.tool.RedactTextActivity;
import com.almefen.recognition.module.tool.TailorVoiceActivity;
import com.almefen.recognition.module.tool.ToolFragment;
import com.almefen.recognition.module.tool.TransformAudioActivity;
import com.almefen.recognition.netdata.httpdata.HttpData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 文件库、导入、小工具、音频转文字、文本编辑。 */
public class FileLibraryTest extends AppTest {

    /**
     * Clicking the file tab attaches the fragment first. The first ToolFragment found among the
     * activity's fragments is returned, and an AssertionError ends the test when none is attached.
     */
    private static ToolFragment library(MainActivity main) {
        click(main, R.id.main_tab_file);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToolFragment) {
                return (ToolFragment) f;
            }
        }
        throw new AssertionError("no library tab");
    }

    /**
     * The generic return type lets callers assign the result to any View subtype without a cast.
     * requireView throws if the fragment has no view yet.
     */
    private static <V extends View> V view(Fragment f, int id) {
        return f.requireView().findViewById(id);
    }

    private static void tap(Fragment f, int id) {
        click(f.requireView(), id);
    }

    /** The names a list shows, top first. */
    private static List<String> names(RecyclerView rv, int nameId) {
        // A RecyclerView creates no child rows until it is measured and laid out, so a fixed 320
        // by 2000 pixel box is forced here. Only rows that fit in that height become children,
        // which is enough for the short lists these tests use.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 2000);
        List<String> names = new ArrayList<>();
        // Children are read in layout order, so index 0 is the top row. A child without a TextView
        // under nameId fails with a NullPointerException or ClassCastException.
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    private static View row(RecyclerView rv, int nameId, String name) {
        List<String> names = names(rv, nameId);
        // Fails with the names actually seen when the row is absent. indexOf returns the first
        // match, so with duplicate names the upper row is used.
        assertTrue(name + " not in " + names, names.contains(name));
        return rv.getChildAt(names.indexOf(name));
    }

    private static void waitForRows(RecyclerView rv, int nameId, String... expected) {
        // Polls until the names equal the expected ones in the same order. Calling it with no
        // names waits for an empty list, which the delete-all step in the search test relies on.
        waitUntil(() -> names(rv, nameId).equals(Arrays.asList(expected)));
    }

    /** Pull to refresh, then wait for the list to show exactly these names. */
    private static void refresh(ToolFragment lib, String... expected) {
        ((SmartRefreshLayout) view(lib, R.id.my_smart)).autoRefresh();
        // Waits on the main list only, so it says nothing about the search list.
        waitForRows(view(lib, R.id.file_rv), R.id.item_file_name, expected);
    }

    /** 文件库：导入（首页、文件库）后列出；本地文件不在的条目被丢掉并在服务器删除；未登录导入去登录。 */
    @Test
    public void importedFilesListAndMissingOnesAreDropped() throws IOException {
        // MainActivity is then built from the intent that started(MainActivity.class) returns, so
        // it receives whatever extras that launch carried.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup();
        MainActivity main = start.get();
        ToolFragment lib = library(main);
        // Import from the library title bar while logged out must go to the login screen.
        tap(lib, R.id.title_tv_right);
        started(LoginActivity.class);
        login(main, "13800000601");
        // Files go under two different folders. b.wav gets 2 as its second argument, which is what
        // later makes its row show 00:02.
        File a = wav("Music/a.wav", 1);
        wav("Download/b.wav", 2);

        // One import from the home screen and one from the library, so both entry points are
        // covered.
        click(main, R.id.home_file_import);
        importFile("a.wav");
        tap(lib, R.id.title_tv_right);
        importFile("b.wav");
        start.pause().resume(); // 从导入回到主界面
        // The later import, b.wav, is listed first.
        waitForRows(view(lib, R.id.file_rv), R.id.item_file_name, "b.wav", "a.wav");
        // findViewById returns the first matching descendant, which is the top row's name view
        // (b.wav). Its parent is searched for the duration of that same row.
        View b = view(lib, R.id.file_rv).findViewById(R.id.item_file_name);
        TextView duration = ((View) b.getParent()).findViewById(R.id.item_file_duration);
        assertEquals("00:02", duration.getText().toString());

        // Deleting a.wav on disk drops its entry on the next refresh. Writing the file again
        // afterward does not bring the entry back, which shows the record is gone and not just
        // hidden.
        assertTrue(a.delete());
        refresh(lib, "b.wav");
        wav("Music/a.wav", 1);
        refresh(lib, "b.wav");
    }

    /** Logs in, imports the given device files (oldest first) through the library's "导入" and shows the library. */
    private static ToolFragment libraryWith(String phone, String... files) throws IOException {
        MainActivity main = startApp();
        login(main, phone);
        ToolFragment lib = library(main);
        List<String> shown = new ArrayList<>();
        for (String f : files) {
            wav("Music/" + f, 1);
            tap(lib, R.id.title_tv_right);
            importFile(f);
            // Inserting at index 0 mirrors the newest-first order. For example, importing x then y
            // expects the list y, x.
            shown.add(0, f);
        }
        refresh(lib, shown.toArray(new String[0]));
        return lib;
    }

    /** 打开文件：type 1 以回放模式打开实时转写（json、type 1），其它类型打开文件详情（fileId）。 */
    @Test
    public void openingAFileDependsOnItsType() throws IOException {
        ToolFragment lib = libraryWith("13800000602", "imp.wav");
        File rec = wav("recognition/live.wav", 1);
        // A type 1 record is added straight through HttpData. It points at a real file so that the
        // library does not drop it as missing.
        Map<String, Object> add = new HashMap<>();
        add.put("chinese", "你好");
        add.put("english", "hello");
        add.put("duration", 1000);
        add.put("fileName", "live.wav");
        add.put("filePath", rec.getAbsolutePath());
        add.put("type", 1);
        add.put("userId", SharedPreferenceHelper.getUserID(lib.requireContext()));
        // A one-element array lets the anonymous observer set a flag that the lambda below can
        // read. onError fails the test.
        boolean[] added = new boolean[1];
        HttpData.getInstance().getFile(ParamUtil.getParam(add), new Observer<BaseBean>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(BaseBean b) { added[0] = true; }
        });
        waitUntil(() -> added[0]);
        // The record added last is listed above imp.wav.
        refresh(lib, "live.wav", "imp.wav");
        RecyclerView rv = view(lib, R.id.file_rv);

        row(rv, R.id.item_file_name, "live.wav").performClick();
        Intent live = started(VoiceChangeTextActivity.class);
        assertEquals(1, live.getIntExtra("type", 0));
        FileBean.FileListBean bean = JSON.parseObject(live.getStringExtra("json"), FileBean.FileListBean.class);
        assertEquals("你好", bean.getChinese());
        assertEquals(rec.getAbsolutePath(), bean.getFilePath());

        row(rv, R.id.item_file_name, "imp.wav").performClick();
        Intent details = started(FileDetailsActivity.class);
        // imp.wav is second from the top, so index 1 of the adapter's list holds its bean. Its
        // fileId must be the extra the details screen received.
        int id = ((FileAdapter) rv.getAdapter()).getMyLiveList().get(1).getFileId();
        assertEquals(id, details.getIntExtra("fileId", 0));
    }

    /** 编辑模式：选择标记、点选计数、全选、删除确认后服务器删除；“取消”退出编辑。 */
    @Test
    public void editModeSelectsAndDeletes() throws IOException {
        ToolFragment lib = libraryWith("13800000603", "e1.wav", "e2.wav", "e3.wav");
        RecyclerView rv = view(lib, R.id.file_rv);
        TextView title = view(lib, R.id.title_tv_title);

        // title_tv_left enters edit mode. While editing, that button acts as select-all and
        // title_tv_right acts as cancel.
        tap(lib, R.id.title_tv_left);
        // The returned names are ignored. The call is made for its measure-and-layout side effect,
        // so the rows exist before their select marks are read.
        names(rv, R.id.item_file_name);
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.item_file_select).getVisibility());
        tap(lib, R.id.title_tv_right); // 取消
        assertEquals("文件库", title.getText().toString());
        assertEquals("编辑", ((TextView) view(lib, R.id.title_tv_left)).getText().toString());
        names(rv, R.id.item_file_name);
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.item_file_select).getVisibility());
        assertEquals(View.GONE, view(lib, R.id.file_delete_layout).getVisibility());

        tap(lib, R.id.title_tv_left);
        // Counting: tapping e2 gives 1, select-all gives 3, and tapping e3 deselects it to give 2,
        // leaving e1 and e2 to delete.
        row(rv, R.id.item_file_name, "e2.wav").performClick();
        assertEquals("已选中1个文件", title.getText().toString());
        tap(lib, R.id.title_tv_left); // 全选
        assertEquals("已选中3个文件", title.getText().toString());
        row(rv, R.id.item_file_name, "e3.wav").performClick();
        assertEquals("已选中2个文件", title.getText().toString());

        tap(lib, R.id.file_delete_layout);
        Dialog ask = dialog();
        assertEquals("确定删除所选文件？", ((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
        click(ask, R.id.btn_sure);
        // e1、e2 的本地文件仍在：列表里没有它们说明服务器已删除
        waitForRows(rv, R.id.item_file_name, "e3.wav");
        // A fresh load from the server confirms that the deletion persisted.
        refresh(lib, "e3.wav");
    }

    /** 搜索：按名字过滤，清除按钮清空，取消恢复列表；删光文件后搜索列表也空。 */
    @Test
    public void searchFiltersByName() throws IOException {
        ToolFragment lib = libraryWith("13800000604", "apple.wav", "banana.wav");
        RecyclerView rv2 = view(lib, R.id.file_rv2);
        // Opening search swaps the main list for a second RecyclerView, file_rv2.
        tap(lib, R.id.linearLayout);
        assertEquals(View.VISIBLE, rv2.getVisibility());
        assertEquals(View.GONE, view(lib, R.id.file_rv).getVisibility());
        EditText et = view(lib, R.id.file_search_et);
        // Uppercase "APP" matches apple.wav and "nan" matches inside banana.wav, so the filter
        // ignores case and matches substrings.
        et.setText("APP");
        waitForRows(rv2, R.id.item_file_name, "apple.wav");
        // The clear button empties the field, and the search list shows both files again, newest
        // first.
        tap(lib, R.id.search_close);
        assertEquals("", et.getText().toString());
        waitForRows(rv2, R.id.item_file_name, "banana.wav", "apple.wav");
        et.setText("nan");
        waitForRows(rv2, R.id.item_file_name, "banana.wav");
        tap(lib, R.id.cancel);
        assertEquals(View.GONE, rv2.getVisibility());
        assertEquals(View.VISIBLE, view(lib, R.id.file_rv).getVisibility());
        waitForRows(view(lib, R.id.file_rv), R.id.item_file_name, "banana.wav", "apple.wav");
        // Enter edit mode, select all, then confirm the delete. Afterward both the main list and
        // the search list must be empty.
        tap(lib, R.id.title_tv_left);
        tap(lib, R.id.title_tv_left); // 全选
        tap(lib, R.id.file_delete_layout);
        click(dialog(), R.id.btn_sure);
        waitForRows(view(lib, R.id.file_rv), R.id.item_file_name);
        tap(lib, R.id.linearLayout);
        waitForRows(rv2, R.id.item_file_name);
    }

    /** 行操作：重命名（空名被拒）和置顶/取消置顶，列表随之重新加载。 */
    @Test
    public void rowRenamesAndPins() throws IOException {
        ToolFragment lib = libraryWith("13800000605", "old.wav", "new.wav");
        RecyclerView rv = view(lib, R.id.file_rv);

        // The row's more button opens a menu. Its rename entry opens a second dialog that reuses
        // the search field and clear button ids.
        row(rv, R.id.item_file_name, "new.wav").findViewById(R.id.item_file_more).performClick();
        click(dialog(), R.id.file_more_rename);
        Dialog rename = dialog();
        // The prefilled name is cleared so that sure is pressed with an empty field.
        click(rename, R.id.search_close);
        click(rename, R.id.btn_sure);
        assertEquals("文件名不能为空", toast());
        ((EditText) rename.findViewById(R.id.file_search_et)).setText("renamed");
        // The typed name has no extension, yet the row and the file on disk both become
        // renamed.wav, so the extension is kept. Order is unchanged.
        click(rename, R.id.btn_sure);
        waitForRows(rv, R.id.item_file_name, "renamed.wav", "old.wav");
        assertEquals("重命名成功", toast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Music/renamed.wav").isFile());

        row(rv, R.id.item_file_name, "old.wav").findViewById(R.id.item_file_more).performClick();
        Dialog more = dialog();
        // The menu label follows pin state. Pinning lifts old.wav above the newer file and shows
        // its pin mark, and unpinning restores newest-first.
        assertEquals("置顶", ((TextView) more.findViewById(R.id.file_more_top)).getText().toString());
        click(more, R.id.file_more_top);
        waitForRows(rv, R.id.item_file_name, "old.wav", "renamed.wav");
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.item_file_top).getVisibility());
        rv.getChildAt(0).findViewById(R.id.item_file_more).performClick();
        more = dialog();
        assertEquals("取消置顶", ((TextView) more.findViewById(R.id.file_more_top)).getText().toString());
        click(more, R.id.file_more_top);
        waitForRows(rv, R.id.item_file_name, "renamed.wav", "old.wav");
    }

    /** 小工具：横幅来自 api/tool；未登录各入口去登录，登录后打开各工具；裁剪列表的“导入”打开导入。 */
    @Test
    public void toolsOpenEachToolOrLogin() {
        MainActivity main = startApp();
        // The first three entries pair by index with the classes in opens. The fourth, clips, is
        // checked on its own below.
        int[] entries = {R.id.home_asr_layout, R.id.tool_sound_recorder_layout, R.id.linearLayout2, R.id.audio_clips_layout};
        click(main, R.id.home_tool_layout);
        InstrumentActivity tools = opened(InstrumentActivity.class);
        // The banner is expected to hold exactly one item.
        waitUntil(() -> ((Banner) tools.findViewById(R.id.banner)).getRealCount() == 1);
        assertEquals("小工具", ((TextView) tools.findViewById(R.id.title_tv_title)).getText().toString());
        // While logged out, every entry, clips included, leads to login.
        for (int id : entries) {
            click(tools, id);
            started(LoginActivity.class);
        }

        login(main, "13800000606");
        Class<?>[] opens = {VoiceChangeTextActivity.class, RecorderActivity.class, TransformAudioActivity.class};
        for (int i = 0; i < opens.length; i++) {
            click(tools, entries[i]);
            started(opens[i]);
        }
        click(tools, R.id.audio_clips_layout);
        TailorVoiceActivity clips = opened(TailorVoiceActivity.class);
        // The right title-bar button of the clips list leads to import.
        click(clips, R.id.title_tv_right);
        started(ImportAudioActivity.class);
    }

    /** 音频转文字：列出用户的文件，点一个打开它的详情。 */
    @Test
    public void transformOpensChosenFileDetails() throws IOException {
        ToolFragment lib = libraryWith("13800000607", "t1.wav", "t2.wav");
        // The tools screen is opened from the library's host activity, the same MainActivity.
        click(lib.requireActivity(), R.id.home_tool_layout);
        InstrumentActivity tools = opened(InstrumentActivity.class);
        click(tools, R.id.linearLayout2);
        TransformAudioActivity transform = opened(TransformAudioActivity.class);
        RecyclerView rv = transform.findViewById(R.id.transform_rv);
        // The transform list uses its own name view id but keeps the library's newest-first order.
        waitForRows(rv, R.id.item_voice_name, "t2.wav", "t1.wav");
        row(rv, R.id.item_voice_name, "t1.wav").performClick();
        FileDetailsActivity details = opened(FileDetailsActivity.class);
        // The details title is filled in asynchronously, so the test polls for it.
        waitUntil(() -> "t1.wav".equals(((TextView) details.findViewById(R.id.title_tv_title)).getText().toString()));
    }

    /** 文本编辑：空名被拒，取消不改名，保存发送 api/file/edit 并提示“修改成功”，改名后文件和记录都随之改名。 */
    @Test
    public void textEditorSavesTextAndName() throws IOException {
        ToolFragment lib = libraryWith("13800000608", "note.wav");
        // The only row's bean supplies the id, path and name that are passed to the editor.
        FileBean.FileListBean bean = ((FileAdapter) ((RecyclerView) view(lib, R.id.file_rv)).getAdapter()).getMyLiveList().get(0);
        // The editor is started directly with these extras, not through the UI. Its title and text
        // box must start from fileName and text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedactTextActivity.class)
                .putExtra("text", "原文").putExtra("fileId", bean.getFileId())
                .putExtra("filePath", bean.getFilePath()).putExtra("fileName", bean.getFileName());
        RedactTextActivity editor = Robolectric.buildActivity(RedactTextActivity.class, intent).setup().get();
        TextView name = editor.findViewById(R.id.tv_title);
        assertEquals("note.wav", name.getText().toString());
        assertEquals("原文", ((EditText) editor.findViewById(R.id.redact_et)).getText().toString());

        click(editor, R.id.update_file_name);
        Dialog rename = dialog();
        click(rename, R.id.search_close);
        click(rename, R.id.btn_sure);
        assertEquals("文件名不能为空", toast());
        // Cancel after the rejected empty name leaves the title at note.wav.
        click(rename, R.id.btn_cancle);
        assertEquals("note.wav", name.getText().toString());
        // Saving text with the name unchanged keeps the file at its old path and the list entry as
        // note.wav.
        type(editor, R.id.redact_et, "改过的文字");
        click(editor, R.id.title_tv_right);
        waitUntil(() -> "修改成功".equals(toast()));
        assertTrue(new File(bean.getFilePath()).isFile());
        refresh(lib, "note.wav");

        // Renaming only stages the new name. The title shows memo.wav at once, while the disk file
        // and record change on the next save.
        click(editor, R.id.update_file_name);
        rename = dialog();
        ((EditText) rename.findViewById(R.id.file_search_et)).setText("memo");
        click(rename, R.id.btn_sure);
        assertEquals("memo.wav", name.getText().toString());
        click(editor, R.id.update_file_name); // 再打开又取消：框里是待存的名字，保存时照样改名
        assertEquals("memo", text(dialog(), R.id.file_search_et));
        click(dialog(), R.id.btn_cancle);
        // Earlier toasts are cleared so the wait sees a new 修改成功 and not the one from the first
        // save.
        ShadowToast.reset();
        click(editor, R.id.title_tv_right);
        waitUntil(() -> "修改成功".equals(toast()));
        refresh(lib, "memo.wav");
        // After the save, the text, path and name have all changed. The old path no longer exists,
        // so the file was moved, not copied.
        FileBean.FileListBean saved = ((FileAdapter) ((RecyclerView) view(lib, R.id.file_rv)).getAdapter()).getMyLiveList().get(0);
        assertEquals("改过的文字", saved.getChinese());
        assertTrue(new File(saved.getFilePath()).isFile());
        assertFalse(new File(bean.getFilePath()).exists());

        File taken = new File(new File(saved.getFilePath()).getParentFile(), "taken.wav"); // 同名的别的文件不被覆盖
        // Three bytes mark the other file, so its length shows afterward that it was not
        // overwritten.
        Files.write(taken.toPath(), new byte[]{1, 2, 3});
        ShadowToast.reset();
        click(editor, R.id.update_file_name);
        ((EditText) dialog().findViewById(R.id.file_search_et)).setText("taken");
        click(dialog(), R.id.btn_sure);
        click(editor, R.id.title_tv_right);
        // The save reports 重命名失败, and the edited file stays where it was.
        assertEquals("重命名失败", toast());
        assertTrue(new File(saved.getFilePath()).isFile() && taken.length() == 3);
        ShadowToast.reset();
        click(editor, R.id.update_file_name); // 磁盘上改名失败：提示，不发给服务器
        ((EditText) dialog().findViewById(R.id.file_search_et)).setText("3/4");
        click(dialog(), R.id.btn_sure);
        click(editor, R.id.title_tv_right);
        assertEquals("重命名失败", toast());
        // The server still lists memo.wav, so the failed rename was never sent.
        assertEquals("memo.wav", serverFiles(editor).get(0).getFileName());
    }
}
