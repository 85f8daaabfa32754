/*
 * Draws a 540×800 share poster on a green background with the app icon, the app name, a white card
 * holding the given QR bitmap and a caption, then saves it as a JPEG at quality 90. The image
 * always goes to share_poster.jpg in the app's external pictures folder, or in internal files when
 * that is unavailable, replacing the previous poster. Only a successful write posts a
 * FileNameEvent with the absolute path; an IOException prints a stack trace and posts nothing.
 */
package com.almefen.recognition.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;

import com.almefen.recognition.R;
import com.almefen.recognition.event.FileNameEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 生成分享海报（应用图标、名称、二维码），保存成图片后发送 FileNameEvent(图片路径)
 */
public class ScreenShoot {

    private static final int POSTER_WIDTH = 540;
    private static final int POSTER_HEIGHT = 800;

    public void createShareBitmap(Context context, Bitmap codeBitmap) {
        Bitmap poster = Bitmap.createBitmap(POSTER_WIDTH, POSTER_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.drawColor(Color.parseColor("#14D396"));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
        if (logo != null) {
            // Centers a 120 px square: (540 - 120) / 2 = 210, so the icon spans x 210-330 and y
            // 100-220, scaled into that box.
            int left = (POSTER_WIDTH - 120) / 2;
            canvas.drawBitmap(logo, null, new Rect(left, 100, left + 120, 220), paint);
        }

        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40);
        // Align.CENTER centers the text on x 270; 290 is the baseline, not the top of the text.
        canvas.drawText(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(),
                POSTER_WIDTH / 2f, 290, paint);

        // 二维码放在白色卡片中
        Paint cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cardPaint.setColor(Color.WHITE);
        // A 280 px card: (540 - 280) / 2 = 130, so it spans x 130-410 and y 380-660.
        int cardLeft = (POSTER_WIDTH - 280) / 2;
        canvas.drawRect(cardLeft, 380, cardLeft + 280, 660, cardPaint);
        if (codeBitmap != null) {
            // The QR image is stretched into a 240×240 square inset 20 px inside the card; a null
            // code leaves the card blank.
            canvas.drawBitmap(codeBitmap, null, new Rect(cardLeft + 20, 400, cardLeft + 260, 640), paint);
        }
        paint.setTextSize(28);
        canvas.drawText("扫描二维码下载", POSTER_WIDTH / 2f, 720, paint);

        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        // Makes sure the folder exists; if it still does not, opening the file below throws.
        dir.mkdirs();
        File file = new File(dir, "share_poster.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            poster.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        EventBus.getDefault().post(new FileNameEvent(file.getAbsolutePath()));
    }
}
