package net.dalsano.ent.cinematic.db;

import net.dalsano.ent.cinematic.utils.common.sp.CacheDataUtilLiveData;

/**
 * Decides when the content list must be loaded again: the server's content key
 * (content-update-status) against the key of the last list that was loaded.
 */
public class LocalData {

    private static final String CACHE_KEY_SERVER = "CACHE_KEY_SERVER";
    private static final String CACHE_KEY_LOCAL = "CACHE_KEY_LOCAL";

    public static void updateCacheKeyServer(String key) {
        CacheDataUtilLiveData.initialize();
        CacheDataUtilLiveData.write(CACHE_KEY_SERVER, key);
    }

    /**
     * Records the server's key as loaded, once the content list has arrived.
     */
    public static void updateCacheKeyLocal() {
        CacheDataUtilLiveData.initialize();
        CacheDataUtilLiveData.write(CACHE_KEY_LOCAL, CacheDataUtilLiveData.read(CACHE_KEY_SERVER));
    }

    /**
     * True while nothing was loaded yet or the server's key differs from the loaded one.
     */
    public static boolean isNewDataAvailable() {
        CacheDataUtilLiveData.initialize();
        String local = CacheDataUtilLiveData.read(CACHE_KEY_LOCAL);
        return local.isEmpty() || !local.equals(CacheDataUtilLiveData.read(CACHE_KEY_SERVER));
    }
}
