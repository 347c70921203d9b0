/*
 * Stand-in for the com.skh.hkhr.util library, which no registry serves: main-thread and
 * background Handlers, written from the app's calls.
 */
package com.skh.hkhr.util.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class AppHandler {
    private static Handler backgroundHandler;

    /**
     * A new Handler on the main looper, so destroyHandler on it drops only its own callbacks.
     */
    public static Handler getUiHandlerNew() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * The shared background Handler; a new thread is started once the previous one was destroyed.
     */
    public static synchronized Handler getBackgroundHandler() {
        if (backgroundHandler == null)
            backgroundHandler = newBackgroundHandler();
        return backgroundHandler;
    }

    /**
     * A Handler on a new background thread of its own.
     */
    public static Handler getBackgroundHandlerNew() {
        return newBackgroundHandler();
    }

    /**
     * Removes the handler's pending callbacks. A background handler's looper is quit too, which
     * ends its thread; the main looper is never quit.
     */
    public static void destroyHandler(Handler handler) {
        handler.removeCallbacksAndMessages(null);
        Looper looper = handler.getLooper();
        if (looper != Looper.getMainLooper()) {
            looper.quitSafely();
            synchronized (AppHandler.class) {
                if (handler == backgroundHandler)
                    backgroundHandler = null;
            }
        }
    }

    private static Handler newBackgroundHandler() {
        HandlerThread thread = new HandlerThread("AppHandler-background");
        thread.start();
        return new Handler(thread.getLooper());
    }
}
