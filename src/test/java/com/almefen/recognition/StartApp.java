/*
 * Walks the app from the splash screen to the main screen and across the three tab ids, printing a
 * line after each step with the text that is visible on screen. Each line starts with "== " and
 * the activity's simple name, followed by each non-empty text in brackets, in the order of a
 * depth-first walk of the window's views.
 */
package com.almefen.recognition;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almefen.recognition.module.main.MainActivity;
import com.almefen.recognition.module.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app the way Android does (MyApplication, then the launcher activity) against the
 * stand-in server, lets it run and prints what each screen shows. Run it with
 * mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTest {

    @Test
    public void run() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        MainActivity main = opened(MainActivity.class);
        waitUntil(() -> true);
        // The tabs are clicked in this array's order, so the printed lines follow home, file and
        // me.
        for (int tab : new int[]{R.id.main_tab_home, R.id.main_tab_file, R.id.main_tab_me}) {
            click(main, tab);
            waitUntil(() -> true);
            print(main);
        }
    }

    private static void print(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + text);
    }

    private static void collect(View view, StringBuilder text) {
        // isShown is false when this view or any ancestor is not visible, so a hidden group's
        // whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so texts "A", "" and "B" give " [A] [B]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
