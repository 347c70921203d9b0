/*
 * Stores the application context for static access, plants a Timber debug tree, points
 * CacheDataUtil at LocalData.PREF_FILE and starts the Firebase analytics manager, all before any
 * activity runs. The static helpers then serve the rest of the app: getAppContext for classes that
 * hold no context, window setup for full-bleed screens, a top-content list kept only in memory,
 * and a token request built from the stored access token.
 */
package net.dalsano.ent.cinematic.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.skh.hkhr.util.CacheDataUtil;

import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.network.apiModel.Content;
import net.dalsano.ent.cinematic.network.apiModel.RequestAppToken;
import net.dalsano.ent.cinematic.service.FirebaseAnalyticLogEventManager;

import java.util.List;

import timber.log.Timber;
import unnamed.ExpiryDateFormatter;

/**
 * The application: sets up the context, logging, the user's stores and analytics before any
 * screen, and keeps the top content of this run in memory.
 */
public class CinematicApp extends Application {

    /**
     * Assigned only in onCreate, so it reads null before the Application has been created.
     */
    private static Context appContext;
    private static List<Content> topContent;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Timber's forest is static, so without this check a second onCreate in the same process
        // would plant a second tree and log each message twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        // Runs before any screen reads the store, so CacheDataUtil's default file is the same one
        // LocalData writes through CacheDataUtilLiveData.
        CacheDataUtil.init(this, LocalData.PREF_FILE);
        FirebaseAnalyticLogEventManager.init();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Transparent status and navigation bars, the content laid out behind them.
     */
    public static void transparentStatusAndNavigation(Activity activity) {
        Window window = activity.getWindow();
        // Below API 21 nothing is changed and the window keeps its default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            // The bar colours set below take effect only when the translucent flags are cleared
            // and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Null until set in this run.
     */
    public static List<Content> getTopContent() {
        return topContent;
    }

    public static void setTopContent(List<Content> content) {
        topContent = content;
    }

    /**
     * Builds a new request on each call from the access token currently stored and a timestamp of
     * this moment, so two calls can differ in the second field.
     */
    public static RequestAppToken getRequestAppToken() {
        return new RequestAppToken(new RequestAppToken.Accessinfo(LocalData.getAccessToken(),
                ExpiryDateFormatter.getExpiryDate()));
    }
}
