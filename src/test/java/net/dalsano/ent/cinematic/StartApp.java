package net.dalsano.ent.cinematic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.dalsano.ent.cinematic.stub.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

/**
 * The start command (README): Robolectric is the app's host here. Starts the backend stand-in on
 * a loopback port and points the app at it, starts the app as the launcher would, runs the
 * looper until home shows its rails, and saves a screenshot of each screen under target/screens.
 * Not part of `mvn -B test`: run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStub backend = new BackendStub();
        backend.start();
        System.setProperty("cinematic.backend", backend.getBaseUrl());
        System.out.println("Backend stand-in at " + backend.getBaseUrl());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launcher, 0);
            // Throws if the manifest declares no launcher activity; if there are several, the
            // first one returned is used.
            String launcherClass = found.get(0).activityInfo.name;
            launcher.setClassName(context, launcherClass);
            Activity splash = Robolectric.buildActivity(Class.forName(launcherClass).asSubclass(Activity.class),
                    launcher).setup().get();
            show(splash, "1-splash");

            Intent next = null;
            // At most 100 steps of 100 ms, so 10 s of looper time; the loop ends as soon as the
            // splash has asked for another activity.
            for (int i = 0; i < 100 && next == null; i++) {
                // idleFor moves Robolectric's clock forward, so the splash's delayed tasks fire
                // without real waiting.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(splash).getNextStartedActivity();
            }
            // The test ends without failing here, leaving only the splash screenshot.
            if (next == null) {
                System.out.println("The app stays on " + splash.getClass().getSimpleName());
                return;
            }
            // Robolectric records a started intent without launching it, so the next activity is
            // built from that intent here.
            Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            RecyclerView rails = home.findViewById(R.id.recyclerView);
            long end = System.currentTimeMillis() + 20000;
            while ((rails == null || rails.getAdapter() == null || rails.getAdapter().getItemCount() == 0)
                    && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
                rails = home.findViewById(R.id.recyclerView);
            }
            // let the images arrive from the stand-in
            for (int i = 0; i < 30; i++) {
                // About 3 s of looper time and 1.5 s of real time, spent whether or not the images
                // need it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            // Stays 0 when the 20 s ran out before any rail appeared.
            int count = rails == null || rails.getAdapter() == null ? 0 : rails.getAdapter().getItemCount();
            show(home, "2-home");
            System.out.println("Home tab shows " + count + " rails");
        } finally {
            backend.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Relies on setup() having laid out the decor view: a width or height of 0 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The folder is relative to the working directory, and an existing folder is reused.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (" + file + ")");
    }
}
