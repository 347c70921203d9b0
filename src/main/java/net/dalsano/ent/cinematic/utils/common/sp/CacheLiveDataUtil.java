/*
 * Builds SPLiveData objects that each observe one key in the CacheDataUtilLiveData preferences
 * file, and offers write helpers that store values there. Each factory returns a fresh anonymous
 * subclass whose loadValue reads the stored value when the LiveData becomes active and again
 * whenever that key changes. Observers of a key learn of writes through the change listener of the
 * LiveData instance they hold, not through the object a write helper builds.
 */
package net.dalsano.ent.cinematic.utils.common.sp;

import java.util.ArrayList;
import java.util.List;

public class CacheLiveDataUtil {

    public static SPLiveData<Boolean> booleanLiveData(String key, Boolean defValue) {
        return new SPLiveData<Boolean>(key, defValue) {
            @Override
            public Boolean loadValue(String key, Boolean defaultValue) {
                // The boolean, int and long loaders ignore the passed default and use the fixed
                // fallbacks of CacheDataUtilLiveData, so a missing key gives false, 0 or 0L
                // whatever defValue was given.
                return CacheDataUtilLiveData.readBoolean(key);
            }
        };
    }

    public static SPLiveData<Integer> intLiveData(String key, Integer defValue) {
        return new SPLiveData<Integer>(key, defValue) {
            @Override
            public Integer loadValue(String key, Integer defaultValue) {
                return CacheDataUtilLiveData.readInt(key);
            }
        };
    }
    public static SPLiveData<Long> longLiveData(String key, Long defValue) {
        return new SPLiveData<Long>(key, defValue) {
            @Override
            public Long loadValue(String key, Long defaultValue) {
                return CacheDataUtilLiveData.readLong(key);
            }
        };
    }

    public static SPLiveData<String> stringLiveData(String key, String defValue) {
        return new SPLiveData<String>(key, defValue) {
            @Override
            public String loadValue(String key, String defaultValue) {
                // Only the string loader honours the caller's default, and it reads through
                // getPreferences, so it also triggers lazy initialization.
                return CacheDataUtilLiveData.getPreferences().getString(key, defaultValue);
            }
        };
    }

    public static <T> SPLiveData<List<T>> listLiveData(String key, List<T> defValue) {
        return new SPLiveData<List<T>>(key, defValue) {
            @Override
            public List<T> loadValue(String key, List<T> defaultValue) {
                return new ArrayList<>();
            }
        };
    }

    /**
     * Each write commits synchronously before returning, so an active LiveData for the same key
     * gets the new value through its preference change listener.
     */
    public static void write(String key, String value) {
        CacheDataUtilLiveData.write(key, value);
        stringLiveData(key, value);
    }


    public static void write(String key, boolean value) {
        CacheDataUtilLiveData.write(key, value);
        booleanLiveData(key, value);
    }
    public static void write(String key, long value) {
        CacheDataUtilLiveData.write(key, value);
        longLiveData(key, value);
    }

    public static void writeInt(String key, int value) {
        CacheDataUtilLiveData.writeInt(key, value);
        intLiveData(key, value);
    }

    /**
     * Each read call returns a new LiveData holding the fixed default; it shows the stored value
     * only once observed, because loading happens in onActive.
     */
    public static SPLiveData<String> read(String key) {
        return stringLiveData(key, "");
    }


    public static SPLiveData<Boolean> readBoolean(String key) {
        return booleanLiveData(key, false);
    }

    public static SPLiveData<Integer> readInt(String key) {
        return intLiveData(key, 0);
    }

    public static SPLiveData<Long> readLong(String key) {
        return longLiveData(key, 0L);
    }



    public static void writeList(String key, String value) {
        CacheDataUtilLiveData.write(key, value);
        readList(key);
    }


    public static <T> SPLiveData<List<T>> readList(String key) {
        return listLiveData(key, new ArrayList<T>());
    }
}
