package net.dalsano.ent.cinematic.base;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A fragment whose state outlives its view: when the view is destroyed, getStateToSave() is kept
 * under the fragment's tag and handed back by getSavedState() (null before).
 */
public abstract class StatefulFragment extends BaseFragment {

    private static final Map<String, Bundle> savedStates = new HashMap<>();
    private String tagName;

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public Bundle getSavedState() {
        return tagName == null ? null : savedStates.get(tagName);
    }

    public Bundle getStateToSave() {
        return null;
    }

    public boolean hasSavedState() {
        return getSavedState() != null;
    }

    @Override
    public void onDestroyView() {
        if (tagName != null) {
            savedStates.put(tagName, getStateToSave());
        }
        super.onDestroyView();
    }
}
