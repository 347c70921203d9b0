/*
 * Runs the content player end to end against the test backend, which is reached through ApiClient.
 * A login is simulated by writing a number and operator to LocalData, and a content's details are
 * fetched. VideoPlayerActivity is then opened through the intent its goPlayerActivity builds, and
 * a poll that drives the main looper waits until the ExoPlayer is ready. These static helpers are
 * also used by PlayerControlsTest. The tests cover the details and lists shown for a content,
 * related lists that fail to load, the position saved on leaving, the login and subscription
 * gates, My List, sharing and the separate full-screen URL player.
 */
package net.dalsano.ent.cinematic.features.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.skh.hkhr.util.CacheDataUtil;

import net.dalsano.ent.cinematic.AppTestBase;
import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.auth.CheckOperator;
import net.dalsano.ent.cinematic.features.auth.LoginDialog;
import net.dalsano.ent.cinematic.features.more.SubscriptionViewModel;
import net.dalsano.ent.cinematic.helper.AppBottomSheetDialog;
import net.dalsano.ent.cinematic.network.ApiClient;
import net.dalsano.ent.cinematic.network.apiModel.Content;
import net.dalsano.ent.cinematic.network.apiModel.ResponseContinueWatchItem;
import net.dalsano.ent.cinematic.utils.common.NetUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import unnamed.SubscriptionChecker;

/**
 * J9 (play a content), J11 (My List on the player), J13 (share) and the full-screen URL player,
 * with the login gate, the premium gate and the saved position they rest on.
 */
public class PlayerTest extends AppTestBase {

    /**
     * The number is in international form. logIn stores it directly, while the login test types
     * the local form and expects this value to end up in LocalData.
     */
    static final String NUMBER = "8801812345678";

    /**
     * Writing both values lets the player skip its login dialog; the test without a number shows
     * the dialog appearing instead.
     */
    static void logIn() {
        LocalData.writePhoneNo(NUMBER);
        LocalData.writeOperator("robi");
    }

    /** A content as the stand-in serves it (content/detail). */
    public static Content content(String id) throws IOException {
        // A synchronous call on the test thread; tests compare the player's videoUri with the file
        // of the content returned here.
        return ApiClient.getApiInterface().getContentDetails(id).execute().body();
    }

    /** Opens the player as the app does: goPlayerActivity from an activity, then its intent. */
    static ActivityController<VideoPlayerActivity> start(String id) throws IOException {
        // A bare activity is set up only to act as the caller, so that its shadow can capture the
        // intent goPlayerActivity starts. That intent then builds the real player, and setup runs
        // it through create, start and resume.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerActivity.goPlayerActivity(from, content(id));
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    /** Runs the main looper and the clock (the player's own thread waits on it) until it holds. */
    public static void await(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, 10000 ms from now. Each round advances the main
        // looper's clock by 10 ms and then sleeps 10 ms so the player's own thread can progress,
        // which gives roughly a thousand rounds at most.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag rather than dropping it; the loop still runs until
                // the condition holds or the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }

    static void awaitReady(VideoPlayerActivity player) {
        // The manager may not have created its player yet, hence the null check before reading the
        // playback state.
        await("the player to be ready", () -> player.playerManager.player != null
                && player.playerManager.player.getPlaybackState() == Player.STATE_READY);
    }

    public static void tap(RecyclerView list, int position) {
        // A row has a view holder only once it is laid out, so the tap first waits for one.
        // Afterwards the looper is idled so the click's posted work runs before the caller
        // asserts.
        await("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The stand-in's own call marks the number subscribed; the app's sub-info fetch learns it. */
    static void subscribe() {
        // markSubscribed changes only the backend, and the app learns of it through getSubInfo.
        // The success callback sets the flag that waitUntil polls, and a one-element array lets
        // the anonymous callback write to it. onFailed leaves the flag unset, so waitUntil keeps
        // waiting.
        backend.markSubscribed(NUMBER);
        boolean[] done = {false};
        SubscriptionViewModel.getSubInfo(NUMBER, new LoginDialog.ISubscriptionStatusCallback() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onFailed() {
            }
        });
        waitUntil("sub-info", () -> done[0]);
        // The premium test relies on SubscriptionChecker reporting this state.
        assertTrue(SubscriptionChecker.isSubscribed());
    }

    @Test
    public void playsTheContentWithItsDetailsAndListsAndATapPlaysInPlace() throws IOException {
        logIn();
        Content c101 = content("c101");
        VideoPlayerActivity player = start("c101").get();
        assertEquals("The Long Road", text(player, R.id.tv_content_title_name));
        assertEquals("Movie", text(player, R.id.tv_content_type));
        assertEquals("2020", text(player, R.id.tvYear));
        assertEquals("Two friends cross the country on an old motorbike.", text(player, R.id.tv_movie_description));
        assertEquals("Movie | 2020", text(player, R.id.tvSubTittle));
        // videoUri is set from the content's file before playback is ready. awaitReady then
        // confirms that the clip loaded without the unsupported-video toast.
        assertEquals(c101.getFile(), player.playerManager.videoUri);
        awaitReady(player);
        assertFalse(ShadowToast.showedToast(player.getString(R.string.error_unsupported_video)));
        // The clip lasts one minute, so its duration is 60000 ms, and playback does not start by
        // itself.
        assertEquals(60000, player.playerManager.player.getDuration());
        assertFalse(player.playerManager.player.getPlayWhenReady());

        // Related by the first artist (Arif Hasan), songs by the album, each rotated past c101.
        await("related and songs", () -> player.relatedMoviesAdapter.getItemCount() == 4
                && player.movieSongsAdapter.getItemCount() == 3);
        assertEquals(View.VISIBLE, player.rvMoreLike.getVisibility());
        assertEquals(View.VISIBLE, player.tvMovieSongs.getVisibility());

        // A tapped song replaces the content inside the same activity, so the title and videoUri
        // switch to c103 without a new activity starting.
        tap(player.rvMovieSongs, 0);
        assertEquals("Road Song", text(player, R.id.tv_content_title_name));
        assertEquals(content("c103").getFile(), player.playerManager.videoUri);
        awaitReady(player);
    }

    /** A logged-in player on c101 once its related and song lists have loaded. */
    private static VideoPlayerActivity c101WithItsLists() throws IOException {
        logIn();
        VideoPlayerActivity player = start("c101").get();
        await("related and songs", () -> player.relatedMoviesAdapter.getItemCount() == 4
                && player.movieSongsAdapter.getItemCount() == 3);
        return player;
    }

    @Test
    public void aRelatedListThatFailsToLoadIsHidden() throws Exception {
        VideoPlayerActivity player = c101WithItsLists();

        // the server answers an error status
        backendAnswers(500, "{}");
        // With every reply an error, the tapped related row still sets the title from its adapter
        // item. The related list for the new content then fails to load and is hidden.
        tap(player.rvMoreLike, 0);
        assertEquals("Iron Monsoon", text(player, R.id.tv_content_title_name));
        await("related hidden", () -> player.rvMoreLike.getVisibility() == View.GONE);

        // the server cannot be reached
        pointAppAt(backend.getBaseUrl());
        // Once the app points at the backend again, a song tap reloads the lists and related
        // reappears; the server is then stopped so that the next load cannot connect.
        tap(player.rvMovieSongs, 0);
        await("related again", () -> player.rvMoreLike.getVisibility() == View.VISIBLE);
        backend.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        tap(player.rvMoreLike, 0);
        await("related hidden", () -> player.rvMoreLike.getVisibility() == View.GONE);
    }

    @Test
    public void rowsMadeOfflineOrTappedWhileRefreshingAreSafe() throws IOException {
        VideoPlayerActivity player = c101WithItsLists();
        await("song row", () -> player.rvMovieSongs.findViewHolderForAdapterPosition(0) != null);
        // The row view is captured before notifyDataSetChanged, so the click lands while adapter
        // positions are being refreshed. The title staying on The Long Road shows such a click is
        // ignored.
        View song = player.rvMovieSongs.findViewHolderForAdapterPosition(0).itemView;
        player.movieSongsAdapter.notifyDataSetChanged();
        song.performClick();
        assertEquals("The Long Road", text(player, R.id.tv_content_title_name));

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the network inactive so NetUtil reports offline while fresh view holders are
        // built, then restores it. The holders still carry click listeners, so rows built offline
        // stay tappable.
        shadowOf(network).setDefaultNetworkActive(false);
        assertFalse(NetUtil.isNetworkAvailable());
        RecyclerView.ViewHolder related = player.relatedMoviesAdapter.onCreateViewHolder(player.rvMoreLike, 0);
        RecyclerView.ViewHolder songRow = player.movieSongsAdapter.onCreateViewHolder(player.rvMovieSongs, 0);
        shadowOf(network).setDefaultNetworkActive(true);
        assertTrue(related.itemView.hasOnClickListeners());
        assertTrue(songRow.itemView.hasOnClickListeners());
    }

    /**
     * Looks up one content in the number's continue-watching list through the app's own call. It
     * returns null when the content is absent and turns an IOException into a test failure.
     */
    static ResponseContinueWatchItem.ContinueWatchItem continueWatching(String id) {
        try {
            for (ResponseContinueWatchItem.ContinueWatchItem item
                    : ApiClient.getApiInterface().getContinueWatching(NUMBER).execute().body().getItems()) {
                if (item.getContentId().equals(id)) return item;
            }
            return null;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void leavingSendsContinueWatchingAndTheNextOpenSeeksToTheSavedPosition() throws IOException {
        logIn();
        ActivityController<VideoPlayerActivity> controller = start("c101");
        VideoPlayerActivity player = controller.get();
        awaitReady(player);
        // Seeking to 12000 ms of the 60000 ms clip and leaving must store that position both on
        // the server and in the local cache.
        player.playerManager.player.seekTo(12000);
        player.onBackPressed();
        assertTrue(player.isFinishing());

        // The stand-in's store, read through the app's own continue-watching call.
        await("continue-watching", () -> continueWatching("c101") != null
                && "12000".equals(continueWatching("c101").getPlayTime()));
        // 12000 / 60000 of the clip is 20 percent.
        assertEquals("20", continueWatching("c101").getPlayPercentDuration());
        // Locally the position is kept in the cache named PLAY_BACK_POSITION, under the content id
        // followed by a fixed key suffix.
        CacheDataUtil.init(RuntimeEnvironment.getApplication(), "PLAY_BACK_POSITION");
        assertEquals(12000, CacheDataUtil.readLong("c101SP_KEY_PLAY_BACK_POSITION"));
        // The first player is destroyed before reopening, so the new one must take the position
        // from storage and not from memory.
        controller.destroy();

        VideoPlayerActivity again = start("c101").get();
        awaitReady(again);
        assertEquals(12000, again.playerManager.player.getCurrentPosition());
    }

    @Test
    public void withoutANumberTheLoginDialogComesFirst() throws IOException {
        // Skipping the login closes the player before anything is loaded.
        VideoPlayerActivity skipped = start("c101").get();
        // Without a stored number the player shows the login dialog before setting videoUri, and
        // skipping the dialog closes the player.
        LoginDialog login = (LoginDialog) ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertNull(skipped.playerManager.videoUri);
        login.tvSkip.performClick();
        assertTrue(skipped.isFinishing());

        // Logging in through the dialog plays the same content.
        VideoPlayerActivity player = start("c101").get();
        login = (LoginDialog) ShadowDialog.getLatestDialog();
        // Picks the operator by its index in the dialog's list, then idles 100 ms so the spinner's
        // selection callback runs before the number is typed.
        login.spSelectOperator.setSelection(login.getOperatorNames().indexOf(CheckOperator.OPERATOR_NAME_ROBI));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        login.etMobileNumber.setText("01812345678");
        login.btnSend.performClick();
        // A separate final variable is needed for the lambdas because login was reassigned above.
        LoginDialog dialog = login;
        waitUntil("the code", () -> dialog.edt_otp.getVisibility() == View.VISIBLE);
        // The one-time code comes from the backend for the number. Entering it completes the login
        // and closes the dialog, and the same player goes on to load c101.
        login.edt_otp.setText(backend.lastOtp(NUMBER));
        waitUntil("the login", () -> !dialog.isShowing());
        assertEquals(NUMBER, LocalData.getPhoneNo());
        assertFalse(player.isFinishing());
        assertEquals(content("c101").getFile(), player.playerManager.videoUri);
        awaitReady(player);
    }

    @Test
    public void premiumContentForANumberNotSubscribedWaitsBehindTheSubscriptionSheet() throws IOException {
        logIn();
        VideoPlayerActivity player = start("c102").get();
        // c102 is premium and the number is not subscribed, so the sheet stored in the static
        // field is showing, cannot be cancelled, and playback stays paused.
        BottomSheetDialog sheet = AppBottomSheetDialog.subscriptionDialog;
        assertTrue(sheet.isShowing());
        assertFalse(shadowOf(sheet).isCancelable());
        assertFalse(player.playerManager.player.getPlayWhenReady());
        // playContent stopped at the gate: no My List button, no seek, no lists.
        assertFalse(player.imgVMyList.hasOnClickListeners());
        // Opened on a premium content, the sheet's second button closes the player.
        sheet.findViewById(R.id.dialogButtonCancel).performClick();
        assertTrue(player.isFinishing());

        // A premium related content keeps the current one and opens the sheet, which then only
        // closes.
        VideoPlayerActivity free = start("c101").get();
        await("related", () -> free.relatedMoviesAdapter.getItemCount() == 4);
        // Row 1 of c101's related list is the premium item; opened from here, the sheet's second
        // button reads Cancel and leaves the player running.
        tap(free.rvMoreLike, 1);
        sheet = AppBottomSheetDialog.subscriptionDialog;
        assertTrue(sheet.isShowing());
        assertEquals("The Long Road", text(free, R.id.tv_content_title_name));
        assertEquals(content("c101").getFile(), free.playerManager.videoUri);
        assertEquals("Cancel", ((TextView) sheet.findViewById(R.id.dialogButtonCancel)).getText().toString());
        sheet.findViewById(R.id.dialogButtonCancel).performClick();
        assertFalse(free.isFinishing());
    }

    @Test
    public void aSubscribedNumberPlaysPremiumContent() throws IOException {
        logIn();
        subscribe();
        VideoPlayerActivity player = start("c102").get();
        // For a subscribed number no sheet is ever created, so the static field stays null.
        assertNull(AppBottomSheetDialog.subscriptionDialog);
        assertEquals(content("c102").getFile(), player.playerManager.videoUri);
        awaitReady(player);
        // The premium song Lantern Night plays in place too.
        await("songs", () -> player.movieSongsAdapter.getItemCount() == 2);
        // The first song row maps to c108; its file becoming videoUri confirms that it plays.
        tap(player.rvMovieSongs, 0);
        assertNull(AppBottomSheetDialog.subscriptionDialog);
        assertEquals("Lantern Night", text(player, R.id.tv_content_title_name));
        assertEquals(content("c108").getFile(), player.playerManager.videoUri);
    }

    @Test
    public void myListTogglesTheContentInTheNumbersWatchList() throws IOException {
        logIn();
        // Seeds c101 into the watch list through the API before the player opens, so the button
        // has to start in its added state.
        ApiClient.getApiInterface().sendWatchList(NUMBER, "c101", "", "1", "0").execute();
        VideoPlayerActivity player = start("c101").get();
        await("the stored state", () -> "Added".equals(player.tvAdd.getText().toString()));
        assertEquals(R.drawable.ic_playlist_add_check, shadowOf(player.imgVMyList.getDrawable()).getCreatedFromResId());

        // Each tap flips the stored state, and the label, the icon resource and the server's watch
        // state (0 when removed, 1 when added) change together.
        player.imgVMyList.performClick();
        await("removed", () -> "Add".equals(player.tvAdd.getText().toString()));
        assertEquals(R.drawable.ic_playlist_add, shadowOf(player.imgVMyList.getDrawable()).getCreatedFromResId());
        assertEquals("0", ApiClient.getApiInterface().getWatchState(NUMBER, "c101").execute().body());

        player.imgVMyList.performClick();
        await("added", () -> "Added".equals(player.tvAdd.getText().toString()));
        assertEquals("1", ApiClient.getApiInterface().getWatchState(NUMBER, "c101").execute().body());

        // Logged out meanwhile: only the toast.
        LocalData.writePhoneNo("");
        player.imgVMyList.performClick();
        assertEquals("Please Login First!", ShadowToast.getTextOfLatestToast());
        assertEquals("Added", player.tvAdd.getText().toString());
    }

    @Test
    public void shareSendsTheContentLink() throws IOException {
        logIn();
        VideoPlayerActivity player = start("c101").get();
        player.imgVMyShare.performClick();
        // Sharing starts a chooser wrapping an ACTION_SEND intent. Its text quotes the title and
        // ends with the content's detail link.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("“The Long Road”"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://share.example/detail/c101"));
    }

    @Test
    public void theFullScreenPlayerPlaysItsUrl() throws IOException {
        // The full-screen player takes only a URL, here c112's file. Unlike VideoPlayerActivity,
        // it forces landscape, hides the system UI and starts playing without a tap.
        String url = content("c112").getFile();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VideoFullPlayerActivity.goPlayerActivity(from, url);
        Intent intent = shadowOf(from).getNextStartedActivity();
        VideoFullPlayerActivity full = Robolectric.buildActivity(VideoFullPlayerActivity.class, intent).setup().get();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.getRequestedOrientation());
        // Masks out the other system UI flags so only the fullscreen bit is compared.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN,
                full.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertTrue(full.exoPlayer.getPlayWhenReady());
        await("playing", () -> full.exoPlayer.getPlaybackState() == Player.STATE_READY);
        assertEquals(url, full.exoPlayer.getCurrentMediaItem().playbackProperties.uri.toString());

        // Its back button finishes the activity at once, with no fullscreen step to leave first.
        full.findViewById(R.id.iv_back).performClick();
        assertTrue(full.isFinishing());
    }
}
