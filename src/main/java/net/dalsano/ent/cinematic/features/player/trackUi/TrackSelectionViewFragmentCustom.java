/*
 * Holds the track-selection state for one renderer and hands it to a TrackSelectionViewCustom
 * inflated from a dialog layout. init has to run before the view is created, because onCreateView
 * reads the fields that init sets. The view then reports each change through
 * trackSelectionListener, which writes isDisabled and overrides back into the fragment, where they
 * can be read from the public fields. Because the instance is retained across activity
 * re-creation, this state survives without being saved to a bundle.
 */
package net.dalsano.ent.cinematic.features.player.trackUi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.Collections;
import java.util.List;

import net.dalsano.ent.cinematic.R;

/**
 * A fragment for selecting tracks.
 */
public class TrackSelectionViewFragmentCustom extends Fragment {

    public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    public int rendererIndex;
    public boolean allowMultipleOverrides;

    public boolean isDisabled;
    /**
     * After init this holds at most one override. Later it is replaced by whatever list the view
     * reports.
     */
    public List<DefaultTrackSelector.SelectionOverride> overrides;

    /**
     * Initializes the fragment with the track data to show.
     */
    public void init(
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
            int rendererIndex,
            boolean initialIsDisabled,
            @Nullable DefaultTrackSelector.SelectionOverride initialOverride,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides) {
        this.mappedTrackInfo = mappedTrackInfo;
        this.rendererIndex = rendererIndex;
        this.isDisabled = initialIsDisabled;
        // A null initial override becomes an empty list rather than null, so the view always
        // receives a list. Both Collections results are immutable, so any new selection must
        // replace the list instead of changing it.
        this.overrides =
                initialOverride == null
                        ? Collections.emptyList()
                        : Collections.singletonList(initialOverride);
        this.allowMultipleOverrides = allowMultipleOverrides;
    }

    public TrackSelectionViewFragmentCustom() {
        // Retain instance across activity re-creation to keep the init data.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cin_sdk_exo_track_selection_dialog, container, false);
        final TrackSelectionViewCustom trackSelectionView =
                rootView.findViewById(R.id.exo_track_selection_view);
        // The disable option and adaptive selection are always off here. Of the view settings,
        // only the multiple-overrides flag comes from init.
        trackSelectionView.setShowDisableOption(false);
        trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides);
        trackSelectionView.setAllowAdaptiveSelections(false);
        trackSelectionView.init(
                mappedTrackInfo,
                rendererIndex,
                isDisabled,
                overrides,
                trackSelectionListener);



        return rootView;
    }

    /**
     * This field is initialised when the fragment is constructed, so it is already non-null when
     * onCreateView passes it to the view.
     */
    public TrackSelectionViewCustom.TrackSelectionListener trackSelectionListener =
            new TrackSelectionViewCustom.TrackSelectionListener() {
                @Override
                public void onTrackSelectionChanged(
                        boolean isDisabled, List<DefaultTrackSelector.SelectionOverride> overrides) {
                    TrackSelectionViewFragmentCustom.this.isDisabled = isDisabled;
                    // The reported list reference is stored as given and replaces the previous
                    // one.
                    TrackSelectionViewFragmentCustom.this.overrides = overrides;
                }
            };
}
