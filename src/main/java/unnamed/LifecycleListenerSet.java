/*
 * Implements Glide's Lifecycle as a weakly held set of listeners driven by explicit start, stop
 * and destroy calls. Each call sets the flags and then notifies a snapshot of the set, so a
 * listener may add or remove itself during dispatch. A listener added later is told the current
 * state at once: destroyed wins over started, and otherwise it gets onStop.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleListenerSet implements Lifecycle {
    /**
     * Weak keys let a listener drop out once nothing else refers to it, without removeListener
     * being called.
     */
    public final Set<LifecycleListener> listeners =
            Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    public boolean isStarted;
    public boolean isDestroyed;

    public void destroy() {
        isDestroyed = true;
        for (LifecycleListener lifecycleListener : Util.getSnapshot(listeners)) {
            lifecycleListener.onDestroy();
        }
    }

    @Override
    public void addListener(@NonNull LifecycleListener listener) {
        listeners.add(listener);

        if (isDestroyed) {
            listener.onDestroy();
        } else if (isStarted) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    public void start() {
        isStarted = true;
        for (LifecycleListener lifecycleListener : Util.getSnapshot(listeners)) {
            lifecycleListener.onStart();
        }
    }

    public void stop() {
        isStarted = false;
        for (LifecycleListener lifecycleListener : Util.getSnapshot(listeners)) {
            lifecycleListener.onStop();
        }
    }

    @Override
    public void removeListener(@NonNull LifecycleListener listener) {
        listeners.remove(listener);
    }
}
