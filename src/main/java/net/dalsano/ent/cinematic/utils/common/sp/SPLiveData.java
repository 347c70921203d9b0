/*
 * Exposes one preferences key as LiveData. While it has active observers, it registers a change
 * listener on the shared preferences and reloads through the subclass's loadValue whenever that
 * key changes. On becoming active it loads the current value at once, so new observers see stored
 * data without waiting for a change.
 */
package net.dalsano.ent.cinematic.utils.common.sp;

import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

public abstract class SPLiveData<T> extends LiveData<T> {

    public String spKey;
    public T value;

    public SPLiveData(String key, T defaultValue) {
        spKey = key;
        value = defaultValue;
    }

    /**
     * Kept in a field because SharedPreferences holds listeners weakly, and the same instance must
     * be unregistered in onInactive.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener spListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (spKey.equals(key)) {
                setValue(loadValue(key, SPLiveData.this.value));
            }
        }
    };

    abstract public T loadValue(String key, T defaultValue);

    @Override
    public void onActive() {
        super.onActive();
        setValue(loadValue(spKey, value));
        CacheDataUtilLiveData.getPreferences().registerOnSharedPreferenceChangeListener(spListener);
    }

    @Override
    public void onInactive() {
        CacheDataUtilLiveData.getPreferences().unregisterOnSharedPreferenceChangeListener(spListener);
        super.onInactive();
    }
}
