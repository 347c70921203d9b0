/*
 * A TrackSelectionView whose constructors pass straight to the superclass and whose extra init
 * fills the superclass's six-argument init, so callers can skip the comparator. With three
 * constructors it can be built in code or inflated from layout XML.
 */
package net.dalsano.ent.cinematic.features.player.trackUi;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.TrackSelectionView;

import java.util.List;

/**
 * ExoPlayer's track list with the init the quality dialog calls: tracks in their own order.
 */
public class TrackSelectionViewCustom extends TrackSelectionView {

    public TrackSelectionViewCustom(Context context) {
        super(context);
    }

    public TrackSelectionViewCustom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TrackSelectionViewCustom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Same parameters as the superclass init minus the comparator; overrides are the selections
     * shown as already chosen.
     */
    public void init(MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex,
                     boolean isDisabled, List<DefaultTrackSelector.SelectionOverride> overrides,
                     @Nullable TrackSelectionListener listener) {
        // The listener is nullable and is passed through unchanged, so with null the view reports
        // no selection changes to anyone.
        init(mappedTrackInfo, rendererIndex, isDisabled, overrides, null, listener);
    }
}
