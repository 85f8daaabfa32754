// A stand-in for pl.droidsonroids.gif.GifDrawable of android-gif-drawable (its native part doesn't load on the JVM).
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** 播放 GIF 资源：能解码动画时逐帧播放，否则显示第一帧；start/stop 控制动画 */
public class GifDrawable extends Drawable implements Animatable {
    private static final long FRAME_DELAY = 40;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Bitmap firstFrame;
    private Movie movie;
    private boolean running;
    private long startTime;
    private long shownTime;
    private final Runnable nextFrame = this::invalidateSelf;

    public GifDrawable(Resources res, int id) throws IOException {
        byte[] bytes;
        try (InputStream in = res.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (Resources.NotFoundException e) {
            throw new IOException(e);
        }
        firstFrame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (firstFrame == null) {
            throw new IOException("无法解码 GIF 资源 " + id);
        }
        try {
            // Frames come from android.graphics.Movie rather than the library's native decoder,
            // and when Movie fails, draw shows the still first frame.
            movie = Movie.decodeByteArray(bytes, 0, bytes.length);
            if (movie != null && movie.duration() <= 0) {
                movie = null;
            }
        } catch (Throwable e) {
            movie = null;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.uptimeMillis() - shownTime;
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (movie == null) {
            canvas.drawBitmap(firstFrame, null, bounds, paint);
            return;
        }
        if (running) {
            // The modulo loops the animation forever, whereas the library stops after the loop
            // count stored in the GIF.
            shownTime = (SystemClock.uptimeMillis() - startTime) % movie.duration();
        }
        movie.setTime((int) shownTime);
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / (float) movie.width(), bounds.height() / (float) movie.height());
        movie.draw(canvas, 0, 0, paint);
        canvas.restore();
        if (running) {
            unscheduleSelf(nextFrame);
            // A redraw is scheduled every FRAME_DELAY (40 ms) whatever the frame durations are;
            // the library times each redraw from the GIF's own frame delay.
            scheduleSelf(nextFrame, SystemClock.uptimeMillis() + FRAME_DELAY);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return firstFrame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return firstFrame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
