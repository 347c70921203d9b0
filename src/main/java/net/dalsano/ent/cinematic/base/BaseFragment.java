package net.dalsano.ent.cinematic.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the home tabs: the host activity once attached, and a main-thread handler.
 */
public abstract class BaseFragment extends Fragment {

    public Activity activity;
    private Handler uiHandler;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = requireActivity();
    }

    public Handler getUiHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }
}
