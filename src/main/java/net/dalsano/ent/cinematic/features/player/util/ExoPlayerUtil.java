/*
 * Builds an ExoPlayer MediaSource for a URL by choosing the factory that matches the content type
 * inferred from the URI. It also offers mute and unmute helpers that do nothing for a null player.
 * The mutable static fields hold seek step lengths in milliseconds and the volume that unmute
 * restores.
 */
package net.dalsano.ent.cinematic.features.player.util;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import timber.log.Timber;

/**
 * Util class for Exo Player
 */
public class ExoPlayerUtil {

    //5 sec.
    public static long movingShortTime = 5000;
    //5 sec.
    public static long movingLongTime = 5000;
    //10 min.
    public static long LIMIT_MOVING_TIME = 600000;

    /**
     * setUnMute restores this volume, and 1f is full volume on ExoPlayer's 0 to 1 scale. Because
     * the field is public and static, changing it affects every later unmute call.
     */
    public static float unMuteVolume = 1f;


    /**
     * Build Exo Player media source
     *
     * @param url Video url
     * @return Media Source
     */
    public static MediaSource buildMediaSource(Context context, String url) {
        // All four branches share one data source factory, whose user agent combines the context
        // with the fixed label "VIDEO_PLAYER".
        DataSource.Factory dataSourceFactory =
                new DefaultDataSourceFactory(context, Util.getUserAgent(context, "VIDEO_PLAYER"));

        Uri uri = Uri.parse(url);
        // inferContentType decides from the URI's file extension. For example ".m3u8" gives
        // TYPE_HLS and ".mpd" gives TYPE_DASH, while an unrecognised extension gives TYPE_OTHER
        // and is played progressively.
        @C.ContentType int type = Util.inferContentType(uri);
        MediaSource mediaSource;
        Timber.d("ContentType: " + type);
        switch (type) {
            case C.TYPE_DASH:
                // DASH needs a chunk source factory as well as the manifest data source, and both
                // read through the same factory.
                mediaSource = new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(dataSourceFactory),
                        dataSourceFactory).createMediaSource(uri);
                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                break;
            case C.TYPE_OTHER:
                mediaSource =
                        new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
                break;
            // This is reached only if the inferred type is outside the four handled cases. The
            // exception goes to the caller instead of returning null.
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }

        return mediaSource;
    }

    /**
     * A null player is ignored, so callers don't need to check it first.
     */
    public static void setMute(SimpleExoPlayer player) {
        if (player != null) player.setVolume(0f);
    }

    public static void setUnMute(SimpleExoPlayer player) {
        if (player != null) player.setVolume(unMuteVolume);
    }
}
