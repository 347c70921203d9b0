package net.dalsano.ent.cinematic.features.player.trackUi;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dalsano.ent.cinematic.R;

/**
 * Dialog to select tracks.
 */
public class TrackSelectionDialogCustom extends DialogFragment {

    /**
     * Creates a dialog for a given {@link MappingTrackSelector.MappedTrackInfo}, whose tracks can be
     * selected.
     *
     * @param title                        Unused; the dialog shows a fixed title.
     * @param mappedTrackInfo              A {@link MappingTrackSelector.MappedTrackInfo} describing the tracks to select.
     * @param trackSelectionParameters     The initial {@link DefaultTrackSelector.Parameters}.
     * @param allowAdaptiveSelections      Whether adaptive selections are allowed.
     * @param allowMultipleOverrides       Whether tracks from multiple track groups can be selected. This results in
     *                                     multiple tracks being selected for some renderers.
     * @param onTrackSelectionListener     Called when tracks are selected.
     * @param onDismissListener            Called when the dialog is dismissed.
     * @return The newly created track selection dialog.
     */
    public static TrackSelectionDialogCustom createForMappedTrackInfoAndParameters(
            int title,
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
            DefaultTrackSelector.Parameters trackSelectionParameters,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            DialogInterface.OnClickListener onTrackSelectionListener,
            DialogInterface.OnDismissListener onDismissListener) {
        TrackSelectionDialogCustom trackSelectionDialog = new TrackSelectionDialogCustom();
        trackSelectionDialog.initTracks(
                title,
                mappedTrackInfo,
                trackSelectionParameters,
                allowAdaptiveSelections,
                allowMultipleOverrides,
                onTrackSelectionListener,
                onDismissListener);
        return trackSelectionDialog;
    }

    /**
     * Creates a dialog for a given {@link DefaultTrackSelector}, whose current selections will be
     * overridden if the selection dialog is confirmed.
     *
     * @param trackSelector The {@link DefaultTrackSelector}.
     * @param onDismissListener Called when the dialog is dismissed.
     * @return The newly created track selection dialog.
     */
    @SuppressWarnings("unused")
    public static TrackSelectionDialogCustom createForTrackSelector(
            final DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener) {
        // getCurrentMappedTrackInfo() is null until tracks have been mapped, and checkNotNull then
        // throws. Check willHaveContent(trackSelector) first.
        final MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                Assertions.checkNotNull(trackSelector.getCurrentMappedTrackInfo());
        final TrackSelectionDialogCustom dialog = new TrackSelectionDialogCustom();
        final DefaultTrackSelector.Parameters parameters = trackSelector.getParameters();
        dialog.initTracks(
                R.string.cin_sdk_track_selection_title,
                mappedTrackInfo,
                parameters,
                /* allowAdaptiveSelections= */ true,
                /* allowMultipleOverrides= */ false,
                (dialog1, which) -> {
                    // Every renderer with a tab is reset, then at most the first override is
                    // reapplied, which matches allowMultipleOverrides=false. A renderer without a
                    // tab keeps its overrides and its disabled flag.
                    DefaultTrackSelector.ParametersBuilder builder = parameters.buildUpon();
                    for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
                        if (dialog.viewFragments.get(i) == null) continue;
                        builder
                                .clearSelectionOverrides(i)
                                .setRendererDisabled(i, dialog.getIsDisabled(i));
                        List<DefaultTrackSelector.SelectionOverride> overrides = dialog.getOverrides(i);
                        if (!overrides.isEmpty()) {
                            builder.setSelectionOverride(
                                    i, mappedTrackInfo.getTrackGroups(i), overrides.get(0));
                        }
                    }
                    trackSelector.setParameters(builder);
                },
                onDismissListener);
        return dialog;
    }

    /**
     * Only renderers that pass rendererHasTracks count. Audio or text tracks alone give false, and
     * no renderers at all gives false.
     */
    public static boolean willHaveContent(MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (rendererHasTracks(mappedTrackInfo, i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether a track selection dialog will have content to display if initialized with the
     * specified {@link DefaultTrackSelector} in its current state.
     */
    public static boolean willHaveContent(DefaultTrackSelector trackSelector) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        return mappedTrackInfo != null && willHaveContent(mappedTrackInfo);
    }

    /**
     * True only for a video renderer with at least one track group, so audio and text renderers
     * never get a tab.
     */
    public static boolean rendererHasTracks(
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo, int rendererIndex) {
        if (mappedTrackInfo.getTrackGroups(rendererIndex).length == 0) {
            return false;
        }
        final int rendererType = mappedTrackInfo.getRendererType(rendererIndex);
        return isVideoRenderer(rendererType);
    }

    public static boolean isVideoRenderer(int rendererType) {
        return (rendererType == C.TRACK_TYPE_VIDEO);
    }

    /**
     * Throws for any type besides video, audio and text. Through getPageTitle only video types
     * arrive here.
     */
    public static String getTrackTypeTitle(Resources resources, int rendererType) {
        switch (rendererType) {
            case C.TRACK_TYPE_VIDEO:
                return resources.getString(R.string.exo_track_selection_title_video);
            case C.TRACK_TYPE_AUDIO:
                return resources.getString(R.string.exo_track_selection_title_audio);
            case C.TRACK_TYPE_TEXT:
                return resources.getString(R.string.exo_track_selection_title_text);
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Keyed by renderer index. Because initTracks walks indices upward, valueAt(p) and
     * rendererTypes.get(p) describe the same page p.
     */
    public final SparseArray<TrackSelectionViewFragmentCustom> viewFragments;
    public final ArrayList<Integer> rendererTypes;

    public DialogInterface.OnClickListener onOkListener;
    public DialogInterface.OnDismissListener onDismissListener;

    // Public default constructor.
    public TrackSelectionDialogCustom() {
        viewFragments = new SparseArray<>();
        rendererTypes = new ArrayList<>();
        // Retain instance across activity re-creation.
        setRetainInstance(true);
    }

    /**
     * Call once, before showing. A second call appends to rendererTypes again while viewFragments
     * replaces by key, which shifts the page titles. Listeners and tabs are not put in a Bundle;
     * they survive re-creation only through the retained instance.
     */
    public final void initTracks(
            int title,
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo,
            DefaultTrackSelector.Parameters parameters,
            boolean allowAdaptiveSelections,
            boolean allowMultipleOverrides,
            DialogInterface.OnClickListener onTrackSelectionListener,
            DialogInterface.OnDismissListener onDismissListener) {
        this.onOkListener = onTrackSelectionListener;
        this.onDismissListener = onDismissListener;

        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            if (rendererHasTracks(mappedTrackInfo, i)) {
                int rendererType = mappedTrackInfo.getRendererType(i);
                TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(i);
                TrackSelectionViewFragmentCustom tabFragment = new TrackSelectionViewFragmentCustom();
                tabFragment.init(
                        mappedTrackInfo,
                        i,
                        parameters.getRendererDisabled(i),
                        parameters.getSelectionOverride(i, trackGroupArray),
                        allowAdaptiveSelections,
                        allowMultipleOverrides);
                viewFragments.put(i, tabFragment);
                rendererTypes.add(rendererType);
            }
        }
    }

    /**
     * Returns whether the renderer is disabled.
     *
     * @param rendererIndex The renderer index.
     * @return Whether the renderer is disabled.
     */
    @SuppressWarnings("WeakerAccess")
    public boolean getIsDisabled(int rendererIndex) {
        // A renderer without a tab reports not disabled.
        TrackSelectionViewFragmentCustom rendererView = viewFragments.get(rendererIndex);
        return rendererView != null && rendererView.isDisabled;
    }

    /**
     * Returns the list of selected track selection overrides for the specified renderer. There will
     * be at most one override for each track group.
     *
     * @param rendererIndex The renderer index.
     * @return The list of track selection overrides for this renderer.
     */
    @SuppressWarnings("WeakerAccess")
    public List<DefaultTrackSelector.SelectionOverride> getOverrides(int rendererIndex) {
        TrackSelectionViewFragmentCustom rendererView = viewFragments.get(rendererIndex);
        // Returns the fragment's own overrides list, or an immutable empty list when the renderer
        // has no tab.
        return rendererView == null ? Collections.emptyList() : rendererView.overrides;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.FadeAnimation);
        // A transparent window background leaves only the inflated layout visible, with llOutSide
        // covering the area that dismisses on tap.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // FLAG_NOT_FOCUSABLE keeps key input focus away from this window, so keys go to the window
        // behind.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.cin_sdk_track_selection_dialog_coustom, container, false);

        TextView tvTittle = dialogView.findViewById(R.id.tvTittle);
        TabLayout tabLayout = dialogView.findViewById(R.id.track_selection_dialog_tab_layout);
        ViewPager viewPager = dialogView.findViewById(R.id.track_selection_dialog_view_pager);
        Button cancelButton = dialogView.findViewById(R.id.track_selection_dialog_cancel_button);
        Button okButton = dialogView.findViewById(R.id.track_selection_dialog_ok_button);

        dialogView.findViewById(R.id.llOutSide).setOnClickListener(this::onOutsideClick);
        viewPager.setAdapter(new TrackPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // The tab strip appears only with more than one page. With only video renderers counted, a
        // single video renderer means no tabs.
        tabLayout.setVisibility(viewFragments.size() > 1 ? View.VISIBLE : View.GONE);

        cancelButton.setOnClickListener(this::onCancelClick);
        // This fixed text replaces whatever title was passed to initTracks.
        tvTittle.setText("Quality playback");
        okButton.setOnClickListener(this::onOkClick);

        return dialogView;
    }

    private void onOutsideClick(View v) {
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onOkClick(View v) {
        // onOkListener must be set by initTracks or this throws. It runs before dismiss() so it
        // can still read the selections from the tab fragments.
        onOkListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
        dismiss();
    }

    @SuppressWarnings("ReferenceEquality")
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether cancel, outside tap or after OK, so onDismissListener
        // must be non-null.
        onDismissListener.onDismiss(dialog);
    }

    public final class TrackPagerAdapter extends FragmentPagerAdapter {

        public TrackPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return viewFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Pages follow ascending renderer index, the same order as rendererTypes used for
            // titles.
            return viewFragments.valueAt(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return TrackSelectionDialogCustom.getTrackTypeTitle(getResources(), rendererTypes.get(position));
        }
    }
}
