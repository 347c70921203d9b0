/*
 * Vertical feed that plays video in one row at a time, using a single player and player view built
 * when the list is constructed. setItemList stores the media list and installs listeners: when
 * scrolling stops, playVideo picks the more visible of the first two visible rows. playAt then
 * moves the player view into that row's video frame, takes over the row's thumbnail, progress bar
 * and audio toggle, and prepares the row's file. When the playing row leaves the window, the
 * player view is pulled out and playPosition resets, so the row plays again on return. Player
 * state changes drive the spinner, the dimming and the saved audio setting.
 */
package net.dalsano.ent.cinematic.features.upcomming;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.skh.hkhr.util.CacheDataUtil;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.ArrayList;
import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.db.LocalData;
import net.dalsano.ent.cinematic.features.player.util.ExoPlayerUtil;
import net.dalsano.ent.cinematic.features.upcomming.adapter.VideoRecyclerViewAdapter;
import net.dalsano.ent.cinematic.network.apiModel.Content;

import timber.log.Timber;

public class ExoPlayerRecyclerView extends RecyclerView {
    /**
     * Media list read by playAt; setItemList replaces it wholesale.
     */
    public List<Content> itemList = new ArrayList<>();

    /**
     * Display size in pixels, read once in initPlayer.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    //simple exo player
    public SimpleExoPlayer player;
    public PlayerView playerView;
    /**
     * This and the two fields after it point to the current row's views once playAt has bound a
     * row, and are null before that; removeVideoView resets the row they point to.
     */
    public ImageView thumbnailView;
    public ToggleButton audioToggle;
    public ProgressBar progressBar;

    /**
     * Adapter position of the row chosen for playback, or -1 when there is none; playVideo skips a
     * target equal to it.
     */
    public int playPosition = -1;

    public Context appContext;

    /**
     * True while playerView sits in a row's frame; rowView is that row, and the detach listener
     * compares against it.
     */
    public boolean videoAdded = false;
    public View rowView;


    public ExoPlayerRecyclerView(Context context) {
        super(context);
        // Every constructor builds the player, so each list instance owns its own player and view.
        initPlayer(context);

    }

    public ExoPlayerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer(context);
    }

    public ExoPlayerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer(context);
    }

    public final int computePlayIndex(int startPosition, int endPosition) {
        int midPosition = startPosition + endPosition;
        if (midPosition > 0) {
            if (midPosition % 2 == 0) {
                midPosition -= 1;
            }
        }
        return midPosition;
    }

    public final int getVideoHeightAt(int position) {
        int startPlayerPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        Timber.e("at1:" + startPlayerPosition);
        Timber.e("playPosition:" + position);
        // Children are indexed from the first visible position, so position 6 with row 4 first
        // visible reads child 2; a position that is not laid out gives 0.
        View childView = getChildAt(position - startPlayerPosition);
        if (childView == null) {
            Timber.e("Return child == null");
            return 0;
        }

        Timber.e("hight:" + childView.getHeight());
        int location[] = new int[2];
        childView.getLocationInWindow(location);
        Timber.e("location01[1]:" + location[1]);
        if (location[1] < 0) {
            return location[1] + screenWidth;
        } else {
            // For a row whose top is on screen, the result is the space from that top to the
            // screen bottom, e.g. 1920 - 1500 = 420 for a top at y 1500.
            return screenHeight - location[1];
        }
    }

    public final void initPlayer(Context context) {
        // The player and its view are built on the application context rather than on the list's
        // own context.
        appContext = context.getApplicationContext();
        Point point = new Point();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(point);
        // Size of the default display, read through the window manager service.
        screenWidth = point.x;
        screenHeight = point.y;
        Timber.e("videoSurfaceDefaultWidth:" + screenWidth);
        Timber.e("screenDefaultHeight:" + screenHeight);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(adaptiveTrackSelectionFactory);
        // Adaptive track selection with a bandwidth meter lets the player switch stream quality as
        // the measured bandwidth changes.
        player = new SimpleExoPlayer.Builder(appContext).setTrackSelector(trackSelector)
                .setBandwidthMeter(bandwidthMeter).build();
        playerView = new PlayerView(appContext);
        // Video fills the row frame and no playback controls are shown; each row supplies its own
        // audio toggle.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
        playerView.setUseController(false);
        playerView.setPlayer(player);

        player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Only these states change anything; the other listener callbacks are empty.
                switch (playbackState) {
                    case Player.STATE_BUFFERING:
                        // Buffering dims the video to half opacity and shows the row's spinner, if
                        // a row has been bound.
                        playerView.setAlpha((float) 0.5);
                        Timber.e("onPlayerStateChanged: Buffering ");
                        if (progressBar != null)
                            progressBar.setVisibility(VISIBLE);
                        break;

                    case Player.STATE_IDLE:
                        break;

                    case Player.STATE_ENDED:
                        // Seeking back to the start while play-when-ready is still set replays the
                        // clip in a loop.
                        player.seekTo(0);
                        break;

                    case Player.STATE_READY:
                        Timber.d("onPlayerStateChanged: Ready ");
                        if (progressBar != null)
                            progressBar.setVisibility(GONE);
                        //Audio On Off;
                        CacheDataUtil.init(appContext, LocalData.PREF_FILE);
                        // The saved audio choice is read and applied on each ready state, so a
                        // newly prepared row starts muted or unmuted to match it.
                        boolean isAudioOnOff = CacheDataUtil.readBoolean("AUDIO_ON_OFF");
                        {
                            ViewTextUtil.setVisibility(audioToggle, View.VISIBLE);
                            if (isAudioOnOff) {
                                audioToggle.setChecked(true);
                                setLoudSpeakerOnOff(true);
                            } else {
                                audioToggle.setChecked(false);
                                setLoudSpeakerOnOff(false);
                            }
                        }
                        // Ready restores full opacity and shows the view that playAt hid.
                        playerView.setVisibility(VISIBLE);
                        playerView.setAlpha(1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });
    }

    /**
     * Attaches the shared player view to the row at the given adapter position and starts its
     * media; it returns early if that row is not laid out or has no holder.
     */
    public final void playAt(int position) {
        Timber.e("targetPosition:" + position);
        // Stored before the checks below; it goes back to -1 only when the row's holder is
        // missing.
        playPosition = position;
        if (playerView == null) {
            Timber.e("return  playerView == null");
            return;
        }
        playerView.setVisibility(INVISIBLE);
        // Removal must come before the fields below are reassigned, because removeVideoView
        // restores the thumbnail and hides the spinner and toggle of the previous row through
        // those fields.
        removeVideoView(playerView);

        // Child index relative to the first visible row, as in getVideoHeightAt.
        int currentPosition = position - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        Timber.e("at:" + currentPosition);
        Timber.e("lastVisibleItemPosition:" + lastVisibleItemPosition);


        View child = getChildAt(currentPosition);
        if (child == null) {
            Timber.e("return child == null");
            return;
        }

        // The holder is read from the row view's tag.
        VideoRecyclerViewAdapter.ViewHolder holder = (VideoRecyclerViewAdapter.ViewHolder) child.getTag();
        if (holder == null) {
            Timber.e("return holder == null");
            playPosition = -1;
            return;
        }

        thumbnailView = holder.imgVUpcomingMovie;
        progressBar = holder.mProgressBar;
        audioToggle = holder.tbAudioOnOff;
        ImageView imgVPlay = holder.imgBPlay;
        // Set on each play and replaces the row's earlier listener; a checked toggle calls
        // setLoudSpeakerOnOff(true).
        audioToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audioToggle.isChecked()) {
                    setLoudSpeakerOnOff(true);
                } else {
                    setLoudSpeakerOnOff(false);
                }
            }
        });
        // The player view moves into this row's videoLayout frame; it was taken out of any earlier
        // parent above, so it only ever has one parent.
        FrameLayout videoLayout = holder.itemView.findViewById(R.id.videoLayout);
        videoLayout.addView(playerView);
        videoAdded = true;
        rowView = holder.itemView;

        playerView.requestFocus();
        playerView.setPlayer(player);
        Timber.e("etPlayer(player)");
        // The media index wraps by list size, so with 4 items position 6 plays item 2.
        int mediaPosition = (itemList != null) ? position % itemList.size() : 0;
        String localUrl = itemList.get(mediaPosition).getFile();
        // A row with no file keeps the player view attached but prepares no media, and the clip
        // of the previous row stops.
        if (localUrl != null) {
            MediaSource mediaSource = ExoPlayerUtil.buildMediaSource(appContext, localUrl);
            // Preparing replaces whatever media the player held, and play-when-ready starts
            // playback as soon as it is ready.
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
        } else {
            player.stop();
        }
    }

    public final void removeVideoView(PlayerView videoView) {
        Timber.e("Call removeVideoView");
        // With no parent, the view is in no row and nothing is reset.
        ViewGroup parent = ((ViewGroup) videoView.getParent());
        if (null == parent) {
            Timber.e("return parent == null");
            return;
        }
        int index = parent.indexOfChild(videoView);
        Timber.e("index:" + index);
        if (index >= 0) {
            // These act on the row that playAt bound last.
            ViewTextUtil.setVisibility(thumbnailView, View.VISIBLE);
            ViewTextUtil.setVisibility(audioToggle, View.GONE);
            ViewTextUtil.setVisibility(progressBar, View.GONE);
            parent.removeViewAt(index);
            videoAdded = false;
        }
    }

    public void pausePlayer() {
        if (player != null) {
            // The media stays prepared and the player view stays in its row; only the row's
            // spinner and audio toggle are hidden.
            player.setPlayWhenReady(false);
            int state = player.getPlaybackState();
            if (progressBar != null)
                ViewTextUtil.setVisibility(progressBar, View.GONE);

            if (audioToggle != null)
                ViewTextUtil.setVisibility(audioToggle, View.GONE);
        }
    }

    public void playVideo() {
        Timber.e("Call playVideo");
        int targetPosition;
        // Visible range from the layout manager, inclusive at both ends.
        int startPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int endPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        Timber.e("startPosition:" + startPosition);
        Timber.e("endPosition:" + endPosition);

        Timber.e("itemList:" + itemList.size());
        // This loop only logs each visible row's measurement.
        for (int i = startPosition; i <= endPosition; i++) {
            int result = getVideoHeightAt(i);
            Timber.e("Visible Position:" + i);
            Timber.e("Visible Position VideoHeight:" + result);
        }
        // if there are more than 2 list-items on the screen, only compare the first two
        if ((endPosition - startPosition) > 1) {
            endPosition = startPosition + 1;
        }
        targetPosition = startPosition;

        // With no visible rows the layout manager reports -1, and nothing plays.
        if (startPosition < 0 || endPosition < 0) {
            return;
        }


        if (startPosition != endPosition) {
            int startPositionVideoHeight = getVideoHeightAt(startPosition);
            int endPositionVideoHeight = getVideoHeightAt(endPosition);

            // The row with more visible space wins, e.g. 400 for row 3 against 900 for row 4 picks
            // row 4; a tie picks the later row.
            targetPosition =
                    startPositionVideoHeight > endPositionVideoHeight ? startPosition : endPosition;
            Timber.e("startPositionVideoHeight:" + startPositionVideoHeight);
            Timber.e("endPositionVideoHeight:" + endPositionVideoHeight);

            // When the second row is the list's last item, it is chosen whatever the heights are.
            if (endPosition == itemList.size() - 1)
                targetPosition = endPosition;
        }

        // skip if the target video is already playing
        if (targetPosition >= 0 && targetPosition != playPosition) {
            playAt(targetPosition);
        } else {
            Timber.e("return targetPosition < 0");
        }
    }

    public void setItemList(List<Content> itemList) {

        // The list is stored as given, not copied.
        this.itemList = itemList;
        // A later list replaces the listeners of the previous one instead of adding to them.
        this.clearOnScrollListeners();
        this.clearOnChildAttachStateChangeListeners();
        this.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // This index is only logged; playVideo makes the actual choice.
                int playItemPosition = computePlayIndex(firstVisibleItemPosition, lastVisibleItemPosition);
                Timber.e("playItemPosition:" + playItemPosition);
                Timber.e("firstVisibleItemPosition:" + firstVisibleItemPosition);
                Timber.e("lastVisibleItemPosition:" + lastVisibleItemPosition);
                // Playback changes only when a scroll comes to rest, not while it is moving.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Timber.e("newState:" + newState);
                    playVideo();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        this.addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                Timber.e("addedVideo:" + videoAdded);
                Timber.e("rowParent:" + rowView);
                Timber.e("rowParent:" + rowView);
                Timber.e("-------------------------------");
                // Only the detaching row that holds the player triggers this; resetting
                // playPosition lets playVideo start that row again when it comes back.
                if (videoAdded && rowView != null && rowView.equals(view)) {
                    removeVideoView(playerView);
                    playPosition = -1;
                }
            }
        });
    }

    /**
     * Nothing happens until a row has been bound by playAt. The choice is saved in LocalData
     * before the player is muted or unmuted.
     */
    private void setLoudSpeakerOnOff(boolean onOff) {
        if (audioToggle == null || player == null) {
            Timber.e("Found: " + "tbAudioOnOff == null || player == null");
        } else {
            // True mutes the player through setMute, so a checked toggle or a saved true value
            // means the video plays muted.
            if (onOff) {
                LocalData.setAudioOnOff(true);
                ExoPlayerUtil.setMute(player);
            } else {
                LocalData.setAudioOnOff(false);
                ExoPlayerUtil.setUnMute(player);
            }
        }
    }
}
