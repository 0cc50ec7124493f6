/*
 * Shared test plumbing: open() builds MainActivity through its full setup and waits for data,
 * await() lets background downloads finish while stepping the paused main looper, and start()
 * prints the opened window's visible text. AppTest destroys the static controller after each test.
 */
package kr.melmemex.hottube;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import kr.melmemex.hottube.data.AppController;

/** The start: Robolectric hosts the app; the video service's address comes in -Dapi.url. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        print(open().getWindow().getDecorView());
    }

    static ActivityController<MainActivity> controller;

    /** Starts the launcher activity and waits for the first page's videos. */
    static MainActivity open() {
        MainActivity activity = (controller = Robolectric.buildActivity(MainActivity.class).setup()).get();
        await(() -> !AppController.getInstance().getCategoryDatas().isEmpty()
                && !AppController.getInstance().getCategoryDatas().get(0).videoDatas.isEmpty());
        return activity;
    }

    /**
     * Each round parks the test thread 50 ms of real time so the download thread can progress,
     * then runs 50 ms of main-looper work so posted results land; after 200 rounds, about 10
     * seconds, it returns without failing.
     */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(50_000_000);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A last 100 ms runs work that the final result queued.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Walks depth-first; each on-screen group prints its visible direct TextView children as one
     * line, then descends.
     */
    static void print(View view) {
        if (!(view instanceof ViewGroup) || !view.getGlobalVisibleRect(new Rect())) return;
        ViewGroup group = (ViewGroup) view;
        String line = "";
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && child.getGlobalVisibleRect(new Rect()))
                line += " " + ((TextView) child).getText();
        }
        if (!line.trim().isEmpty()) System.out.println(line.trim());
        for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
    }
}
