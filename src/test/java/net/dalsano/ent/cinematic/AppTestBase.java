package net.dalsano.ent.cinematic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sun.net.httpserver.HttpServer;

import net.dalsano.ent.cinematic.stub.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against a fresh backend stand-in on a loopback port. The app's
 * static singletons live as long as the test JVM, so each test starts them afresh, as a new
 * process would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

    protected static BackendStub backend;
    private static HttpServer failingServer;

    @Before
    public void freshProcess() throws Exception {
        resetStatics();
        deviceAsAPhone();
        backend = new BackendStub();
        backend.start();
        System.setProperty("cinematic.backend", backend.getBaseUrl());
    }

    @After
    public void endProcess() throws Exception {
        backend.stop();
        if (failingServer != null) failingServer.stop(0);
        failingServer = null;
        resetStatics();
    }

    /**
     * What a phone has and Robolectric's device lacks (it clears codecs between tests): a VP9
     * decoder for the stand-in's clip, and a SIM that names its operator ("" when unknown).
     */
    private static void deviceAsAPhone() {
        MediaFormat vp9 = new MediaFormat();
        vp9.setString(MediaFormat.KEY_MIME, "video/x-vnd.on2.vp9");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("c2.android.vp9.decoder")
                .setIsEncoder(false)
                .setCapabilities(CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(vp9)
                        .setColorFormats(new int[]{CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .setProfileLevels(new CodecProfileLevel[0])
                        .build())
                .build());
        ShadowMediaCodec.addDecoder("video/x-vnd.on2.vp9",
                new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024, (in, out) -> out.put(in)));
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("");
    }

    private static void resetStatics() throws Exception {
        // the previous test's database stays open: an answer of its stand-in may still arrive
        String[][] fields = {
                {"net.dalsano.ent.cinematic.app.CinematicApp", "topContent"},
                {"net.dalsano.ent.cinematic.db.Db", "instance"},
                {"net.dalsano.ent.cinematic.network.ApiClient", "retrofit"},
                {"net.dalsano.ent.cinematic.features.home.HomeFragment", "fragment"},
                {"net.dalsano.ent.cinematic.features.search.SearchFragment", "instance"},
                {"net.dalsano.ent.cinematic.features.upcomming.ComingSoonFragment", "instance"},
                {"net.dalsano.ent.cinematic.features.more.MoreFragment", "instance"},
                {"net.dalsano.ent.cinematic.features.home.adapter.VerticalRecyclerViewAdapter", "instance"},
                {"net.dalsano.ent.cinematic.features.search.SearchRepository", "currentCall"},
                {"net.dalsano.ent.cinematic.helper.AppBottomSheetDialog", "subscriptionDialog"},
                {"net.dalsano.ent.cinematic.utils.common.sp.CacheDataUtilLiveData", "preferences"},
        };
        for (String[] f : fields) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        net.dalsano.ent.cinematic.features.related.MovieSongsRepository.songsLiveData =
                new androidx.lifecycle.MutableLiveData<>();
        Field states = Class.forName("net.dalsano.ent.cinematic.base.StatefulFragment")
                .getDeclaredField("savedStates");
        states.setAccessible(true);
        ((Map<?, ?>) states.get(null)).clear();
    }

    /**
     * Sends the app's later requests to a server that answers every one with this status and
     * body, as a backend in trouble would.
     */
    protected static void backendAnswers(int status, String body) throws Exception {
        failingServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failingServer.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(status, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        failingServer.start();
        pointAppAt("http://127.0.0.1:" + failingServer.getAddress().getPort());
    }

    /**
     * Sends the app's later requests to that server.
     */
    protected static void pointAppAt(String baseUrl) throws Exception {
        System.setProperty("cinematic.backend", baseUrl);
        Field retrofit = Class.forName("net.dalsano.ent.cinematic.network.ApiClient").getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
    }

    /**
     * Runs the main looper (and waits for the stand-in's answers) until the condition holds.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
