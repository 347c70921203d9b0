/*
 * Stand-in for the com.skh.hkhr.util library, which no registry serves: delayed and repeating
 * tasks, written from the app's calls.
 */
package com.skh.hkhr.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Background tasks (startTask) and the UI task (startUiTask) are kept apart: stopTask() stops
 * only the UI task, so a screen that stops its UI ticker does not cancel another caller's
 * background timer. There is one UI task at a time: starting one replaces the previous one.
 */
public class ThreadUtil {

    public interface IThreadTask {
        void doTask();
    }

    private static Handler uiHandler;
    private static Runnable uiTask;
    private static Handler backgroundHandler;

    /**
     * Runs the task on a background thread after delayMs, and again every delayMs when repeat.
     */
    public static synchronized void startTask(IThreadTask task, long delayMs, boolean repeat) {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("ThreadUtil-background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        schedule(backgroundHandler, task, delayMs, repeat);
    }

    /**
     * Runs the task on the main thread after delayMs, and again every delayMs when repeat.
     */
    public static synchronized void startUiTask(IThreadTask task, long delayMs, boolean repeat) {
        if (uiHandler == null)
            uiHandler = new Handler(Looper.getMainLooper());
        if (uiTask != null)
            uiHandler.removeCallbacks(uiTask);
        uiTask = schedule(uiHandler, task, delayMs, repeat);
    }

    /**
     * Stops the UI task started by startUiTask, if any.
     */
    public static synchronized void stopTask() {
        if (uiTask != null) {
            uiHandler.removeCallbacks(uiTask);
            uiTask = null;
        }
    }

    private static Runnable schedule(final Handler handler, final IThreadTask task, final long delayMs, final boolean repeat) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                task.doTask();
                if (repeat)
                    handler.postDelayed(this, delayMs);
            }
        };
        handler.postDelayed(runnable, delayMs);
        return runnable;
    }
}
