/*
 * An AndroidViewModel that holds only the Application passed to it and adds no state or behaviour.
 */
package net.dalsano.ent.cinematic.features.home;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

public class HomeViewHolder extends AndroidViewModel {

    public HomeViewHolder(@NonNull Application application) {
        super(application);
    }
}
