/*
 * Lets the user edit the text of a file passed in through intent extras and save it to the server,
 * optionally under a new name. The rename dialog only records the new base name and updates
 * fileName, filePath and the title. getRedactText performs the rename on disk at save time, then
 * sends the edited content with fileId, fileName, filePath and the user id through
 * RedactTextPresent. Replies arrive in newDatas or showLoadFailMsg.
 */
package com.almefen.recognition.module.tool;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almefen.myuitl.LogUtil;
import com.almefen.recognition.R;
import com.almefen.recognition.base.BaseActivity;
import com.almefen.recognition.bean.BaseBean;
import com.almefen.recognition.constant.ParamUtil;
import com.almefen.recognition.help.SharedPreferenceHelper;
import com.almefen.recognition.mvp.file.present.RedactTextPresent;
import com.almefen.recognition.mvp.file.view.RedactTextView;
import com.almefen.recognition.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements RedactTextView so the presenter created in initView can report its results back to
 * this screen.
 */
public class RedactTextActivity extends BaseActivity implements RedactTextView {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.redact_et)
    EditText mRedactEt;
    @BindView(R.id.re_title)
    RelativeLayout layout;
    @BindView(R.id.title_layout_right)
    RelativeLayout relativeLayout;
    @BindView(R.id.title_tv_title)
    TextView mTitle;

    @BindView(R.id.title_tv_right)
    TextView title_tv_right;
    @BindView(R.id.update_file_name)
    ImageView mUpdateFileName;


    RedactTextPresent redactTextPresent;
    private String text;
    private String fileName;
    private int fileId;
    private String filePath;
    /**
     * Base name confirmed in the dialog and not yet applied on disk; null means nothing is
     * pending, a state that both getRedactText and RenameVideo test.
     */
    String newFileName;
    /**
     * Directory with its trailing slash and extension with its dot, both recomputed each time the
     * dialog opens and joined with newFileName to form the new path.
     */
    String fileDirectory;
    String fileExtension;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_redact_text;
    }


    /**
     * Reads the four extras; a missing fileId becomes 0, and the other values feed the title, the
     * editor and the save request as given.
     */
    @Override
    protected void initView() {
        redactTextPresent = new RedactTextPresent(this);
        text = getIntent().getStringExtra("text");
        fileId = getIntent().getIntExtra("fileId", 0);
        filePath = getIntent().getStringExtra("filePath");
        fileName = getIntent().getStringExtra("fileName");

        tv_title.setText(fileName);
        mTitle.setText("文本编辑");
        layout.setBackgroundResource(R.color.white);
        relativeLayout.setVisibility(View.VISIBLE);
        title_tv_right.setText("保存");


        mRedactEt.setText(text);
    }

    /**
     * Back closes without saving, the right title text saves, and the rename icon opens the dialog
     * for the current filePath.
     */
    @OnClick({R.id.update_file_name, R.id.title_layout_back, R.id.title_tv_right})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_back:
                finish();
                break;

            case R.id.title_tv_right:
                getRedactText();
                break;
            case R.id.update_file_name:
                RenameVideo(filePath);
                break;

        }
    }

    /**
     * The file on disk. Stays null until the rename dialog has been opened. The file is renamed on
     * save only once a new name has been confirmed there.
     */
    File file;

    private void getRedactText() {

        if (file != null && newFileName != null) {
            // The file is renamed on disk only here, on save. The dialog itself changes only
            // fields and the title. Another file of the new name is not replaced. If the rename
            // fails nothing is sent, so the server keeps the name on disk.
            File renamed = new File(fileDirectory + newFileName + fileExtension);
            if ((renamed.exists() && !renamed.equals(file)) || !file.renameTo(renamed)) {
                ToastUtil.showTip("重命名失败");
                return;
            }
            // Cleared after a successful rename, so a later save sends the request again without
            // trying to move the already renamed file.
            newFileName = null;
        }

        // fileName and filePath already hold the confirmed name, so the request describes the
        // renamed file. With directory "/x/", name "b" and extension ".txt", fileName is "b.txt"
        // and filePath is "/x/b.txt".
        Map<String, Object> params = new HashMap<>();
        params.put("content", mRedactEt.getText().toString());
        params.put("fileId", fileId);
        params.put("fileName", fileName);
        params.put("filePath", filePath);
        params.put("userId", SharedPreferenceHelper.getUserID(this));

        LogUtil.d("==--", filePath);

        redactTextPresent.getRedactText(ParamUtil.getParam(params));
    }

    /**
     * Shows a success tip only; all fields keep their values, so saving again resends the same
     * name and path.
     */
    @Override
    public void newDatas(BaseBean bean) {
        ToastUtil.showTip("修改成功");

    }


    private void RenameVideo(String path) {
        final Dialog renameDialog = new Dialog(this, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FrameLayout root = (FrameLayout) inflater.inflate(
                com.almefen.recognition.R.layout.pop_renamer, null);
        renameDialog.setContentView(root);


        final EditText FileName = renameDialog
                .findViewById(R.id.file_search_et);
        TextView tv_cancel = renameDialog
                .findViewById(R.id.btn_cancle);
        TextView tv_sure = renameDialog
                .findViewById(R.id.btn_sure);
        tv_sure.setTextColor(Color.parseColor("#FFFFFFFF"));

        GradientDrawable drawable1 = (GradientDrawable) tv_sure.getBackground();
        drawable1.setColor(Color.parseColor("#62D485"));
        drawable1.setStroke(1, Color.parseColor("#62D485"));

        tv_cancel.setTextColor(Color.parseColor("#FF989898"));

        // For "/sdcard/rec/a.wav": the directory is "/sdcard/rec/" with its slash, the base name
        // is "a" and the extension is ".wav". The file name must contain a '.'; with none,
        // lastIndexOf returns -1 and substring throws. While a confirmed name waits for save, path
        // is already the new one, so file keeps the file on disk and the box shows the new name.
        if (newFileName == null) file = new File(path);
        fileDirectory = path.substring(0, path.lastIndexOf("/") + 1);

        String fileFormatName = file.getName().substring(0, file.getName().lastIndexOf(".")).toString();
        fileExtension = file.getName().substring(file.getName().lastIndexOf("."));

        // Shows the pending name when one is waiting, otherwise the current base name without its
        // extension.
        FileName.setText(newFileName != null ? newFileName : fileFormatName);

        GradientDrawable drawable = (GradientDrawable) tv_cancel.getBackground();
        drawable.setColor(Color.parseColor("#FFE7E7E7"));
        drawable.setStroke(1, Color.parseColor("#FFE7E7E7"));

        renameDialog.findViewById(R.id.search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileName.setText("");
            }
        });

        renameDialog.findViewById(R.id.btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                renameDialog.dismiss();
            }
        });
        renameDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(FileName.getText().toString())) {
                    ToastUtil.showTip("文件名不能为空");
                    return;
                }

                // Confirming changes only fields and the title, while cancel leaves them
                // untouched; nothing on disk changes until save.
                newFileName = FileName.getText().toString();
                fileName = newFileName + fileExtension;

                tv_title.setText(fileName);

                filePath = fileDirectory + newFileName + fileExtension;

                renameDialog.dismiss();
            }
        });

        Window window = renameDialog.getWindow();
        WindowManager.LayoutParams localLayoutParams = window.getAttributes();
        localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        localLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(localLayoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        renameDialog.setCancelable(false);
        renameDialog.setCanceledOnTouchOutside(false);
        renameDialog.show();
    }


    /**
     * Shows a tip only. A rename done before a failed request is already applied and cleared, so
     * pressing save again retries the same request without renaming.
     */
    @Override
    public void showLoadFailMsg(Throwable e) {
        ToastUtil.showTip("网络繁忙，请稍后重试");
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void RenameNext(BaseBean baseBean) {

    }


}
