/*
 * Scans shared storage for audio files on a background thread once read permission is held, lists
 * them newest first, and passes a tapped file's details to FilePresent.getFile. initData either
 * scans at once or requests the permission, and onRequestPermissionsResult starts the scan when
 * access is granted. mFiles is the adapter's only data and is replaced on the UI thread after each
 * scan. Results come back through the BaseView callbacks: newDatas toasts and finishes, while
 * showLoadFailMsg only toasts.
 */
package com.almefen.recognition.module.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.almefen.recognition.R;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.base.BaseView;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.mvp.file.present.FilePresent;
import com.almefen.recognition.util.ToastUtil;
import com.baidu.aip.asrwakeup3.core.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 导入音频：列出设备共享存储里的音频文件，点击一个即登记到文件库（type 2）并关闭。
 */
public class ImportAudioActivity extends BaseActivity implements BaseView<BaseBean> {

    /**
     * Suffixes are compared against the lower-cased file name, so matching ignores case; for
     * example, TRACK.MP3 matches .mp3.
     */
    private static final String[] AUDIO_SUFFIX = {".mp3", ".wav", ".m4a", ".aac", ".amr", ".flac", ".ogg", ".wma"};
    private static final int REQUEST_STORAGE = 100;

    private TextView mEmptyTv;
    /**
     * Backs the adapter. It is written only on the UI thread inside scanAudio's runOnUiThread
     * block, and read when binding, counting and handling clicks.
     */
    private final List<File> mFiles = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private FilePresent filePresent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_import_audio;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_tv_title)).setText("导入音频");
        findViewById(R.id.title_layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmptyTv = findViewById(R.id.import_empty_tv);
        RecyclerView recyclerView = findViewById(R.id.import_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // An anonymous subclass is needed because ViewHolder is abstract. Child views are
                // looked up again on every bind instead of being cached.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_tailor_voice, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                File file = mFiles.get(position);
                ((TextView) holder.itemView.findViewById(R.id.item_voice_name)).setText(file.getName());
                ((TextView) holder.itemView.findViewById(R.id.item_voice_info)).setText(
                        String.format(Locale.US, "%.2fMB  %s", FileUtil.byteToMB(file.length()), file.getParent()));
                ((TextView) holder.itemView.findViewById(R.id.item_voice_action)).setText("导入");
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than taken from the bind call,
                        // so after a refresh the row still imports the file it currently shows.
                        getAddFile(mFiles.get(holder.getAdapterPosition()).getAbsolutePath());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mFiles.size();
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        filePresent = new FilePresent(this);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            scanAudio();
        } else {
            // Scanning waits for onRequestPermissionsResult, and the list stays empty until then.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            // An empty result array, as happens when the request is interrupted, counts as denied
            // and shows the message instead of scanning.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scanAudio();
            } else {
                mEmptyTv.setText("没有读取存储的权限");
            }
        }
    }

    /**
     * 在子线程里查找共享存储中的音频文件，按修改时间从新到旧排列
     */
    private void scanAudio() {
        // The root is read on the calling thread; only the recursive walk and the sort run on the
        // worker thread.
        final File root = Environment.getExternalStorageDirectory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> found = new ArrayList<>();
                findAudio(root, found, 0);
                // Sorts by lastModified in descending order: files modified at 2000 and 1000 ms
                // are ordered with the 2000 one first.
                Collections.sort(found, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(b.lastModified(), a.lastModified());
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mFiles.clear();
                        mFiles.addAll(found);
                        mAdapter.notifyDataSetChanged();
                        // With no results, the empty label stays visible and shows a not-found
                        // message; otherwise the label is hidden.
                        if (mFiles.isEmpty()) {
                            mEmptyTv.setText("没有找到音频文件");
                        } else {
                            mEmptyTv.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }).start();
    }

    private static void findAudio(File dir, List<File> found, int depth) {
        // The walk stops at depth 9. The root is depth 0, so the root and subdirectories up to
        // eight levels below it are listed and deeper ones are skipped. A null dir, or a directory
        // whose listFiles returns null, also ends that branch.
        File[] files = dir == null || depth > 8 ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Names starting with a dot are skipped, whether they are files or whole directories.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                findAudio(file, found, depth + 1);
            } else if (file.length() > 0) {
                String name = file.getName().toLowerCase(Locale.US);
                for (String suffix : AUDIO_SUFFIX) {
                    if (name.endsWith(suffix)) {
                        found.add(file);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 与录音、裁剪保存时相同的字段登记文件，导入的类型为 2
     */
    private void getAddFile(String filePath) {
        int time = FileUtil.getFilePlayTime(this, new File(filePath));
        Map<String, Object> params = new HashMap<>();
        params.put("chinese", "");
        params.put("duration", time);
        params.put("english", "");
        params.put("fileName", FileUtil.getFileNameWithSuffix(filePath));
        params.put("filePath", filePath);
        // A failure to read the size is only logged, and the request is still sent with no
        // fileSize key.
        try {
            params.put("fileSize", FileUtil.byteToMB(FileUtil.getFileSize(new File(filePath))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("type", 2);
        params.put("userId", SharedPreferenceHelper.getUserID(this));
        // The map is serialised to JSON by ParamUtil before it reaches the presenter.
        filePresent.getFile(ParamUtil.getParam(params));
    }

    @Override
    public void newDatas(BaseBean baseBean) {
        ToastUtil.showTip("导入成功");
        // The activity closes only after success; on failure it stays open so another row can be
        // tapped.
        finish();
    }

    @Override
    public void showLoadFailMsg(Throwable e) {
        ToastUtil.showTip("导入失败");
    }

    /**
     * The progress callbacks do nothing, so no indicator shows while a request is pending, and a
     * row can be tapped again.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
}
