package unnamed;

import android.content.Context;

import net.dalsano.ent.cinematic.app.CinematicApp;

/**
 * The application context under the names its callers use; CinematicApp holds it.
 */
public class AppContextHolder {

    public static Context getContext() {
        return CinematicApp.getAppContext();
    }

    public static Context getAppContext() {
        return CinematicApp.getAppContext();
    }
}
