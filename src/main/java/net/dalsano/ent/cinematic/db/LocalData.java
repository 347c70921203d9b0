/*
 * Static accessors over the CacheDataUtilLiveData store. Plain strings are stored as they are,
 * single objects as JSON through JsonUtil, and lists through LocalDataManager. Each accessor calls
 * CacheDataUtilLiveData.initialize() before touching the store, so none depends on another having
 * run first. The two cache keys form a cycle: updateCacheKeyServer records the server's key,
 * isNewDataAvailable compares it with the local key, and updateCacheKeyLocal copies the server's
 * key over once the list is loaded.
 */
package net.dalsano.ent.cinematic.db;

import com.skh.hkhr.util.JsonUtil;

import net.dalsano.ent.cinematic.features.payment.BillingModel;
import net.dalsano.ent.cinematic.network.apiModel.Content;
import net.dalsano.ent.cinematic.network.apiModel.ResponseSub;
import net.dalsano.ent.cinematic.utils.common.sp.CacheDataUtilLiveData;
import net.dalsano.ent.cinematic.utils.common.sp.LocalDataManager;

import java.util.List;

/**
 * The user's persisted state, all in the CacheDataUtilLiveData file (PREF_FILE), which
 * CacheDataUtil also uses by default, so clearing it ends the login. It also decides when the
 * content list must be loaded again: the server's content key (content-update-status) against
 * the key of the last list that was loaded.
 */
public class LocalData {

    public static final String PREF_FILE = "CASH_DATA_CINEMATIC";

    private static final String PHONE_NO = "PHONE_NO";
    private static final String OPERATOR = "OPERATOR";
    private static final String TOP_CONTENT = "TOP_CONTENT";
    private static final String SUB_PACK = "SUB_PACK";
    private static final String SUBIN_STATUS_INFO = "SUBIN_STATUS_INFO";
    private static final String SSL_PAYMENT_PACK = "SSL_PAYMENT_PACK";
    private static final String ACCESS_TOKEN = "ACCESS_TOKEN";
    /**
     * Read back by ExoPlayerRecyclerView through CacheDataUtil under this name.
     */
    private static final String AUDIO_ON_OFF = "AUDIO_ON_OFF";

    /**
     * Every plain string read passes through here, so the store is always initialised before the
     * read.
     */
    private static String read(String key) {
        CacheDataUtilLiveData.initialize();
        return CacheDataUtilLiveData.read(key);
    }

    private static void write(String key, String value) {
        CacheDataUtilLiveData.initialize();
        CacheDataUtilLiveData.write(key, value);
    }

    /**
     * "" when logged out.
     */
    public static String getPhoneNo() {
        return read(PHONE_NO);
    }

    public static void writePhoneNo(String phoneNo) {
        write(PHONE_NO, phoneNo);
    }

    public static String getOperator() {
        return read(OPERATOR);
    }

    public static void writeOperator(String operator) {
        write(OPERATOR, operator);
    }

    public static String getAccessToken() {
        return read(ACCESS_TOKEN);
    }

    public static List<Content> getTopContent() {
        CacheDataUtilLiveData.initialize();
        return LocalDataManager.getListData(Content.class, TOP_CONTENT);
    }

    public static void setTopContent(List<Content> topContent) {
        CacheDataUtilLiveData.initialize();
        LocalDataManager.saveListData(topContent, TOP_CONTENT);
    }

    public static ResponseSub getSubPack() {
        // When the parser returns null, a new empty ResponseSub is returned instead, so callers
        // can read its fields without a null check.
        ResponseSub responseSub = JsonUtil.getModelFromStringJson(read(SUB_PACK), ResponseSub.class);
        return responseSub == null ? new ResponseSub() : responseSub;
    }

    public static void writeSubPack(ResponseSub responseSub) {
        write(SUB_PACK, JsonUtil.getJsonStringFromObject(responseSub));
    }

    public static ResponseSub.SubinStatusInfo getSubinStatusInfo() {
        ResponseSub.SubinStatusInfo info =
                JsonUtil.getModelFromStringJson(read(SUBIN_STATUS_INFO), ResponseSub.SubinStatusInfo.class);
        // Same fallback as getSubPack: a null parse result becomes an empty SubinStatusInfo.
        return info == null ? new ResponseSub.SubinStatusInfo() : info;
    }

    public static void writeSubinStatusInfo(ResponseSub.SubinStatusInfo subinStatusInfo) {
        write(SUBIN_STATUS_INFO, JsonUtil.getJsonStringFromObject(subinStatusInfo));
    }

    public static List<BillingModel> getSslPaymentPack() {
        CacheDataUtilLiveData.initialize();
        return LocalDataManager.getListData(BillingModel.class, SSL_PAYMENT_PACK);
    }

    public static void writeSslPaymentPack(List<BillingModel> billingModels) {
        CacheDataUtilLiveData.initialize();
        LocalDataManager.saveListData(billingModels, SSL_PAYMENT_PACK);
    }

    public static void setAudioOnOff(boolean audioOnOff) {
        CacheDataUtilLiveData.initialize();
        // Written with the boolean overload, unlike the string fields above.
        CacheDataUtilLiveData.write(AUDIO_ON_OFF, audioOnOff);
    }

    private static final String CACHE_KEY_SERVER = "CACHE_KEY_SERVER";
    private static final String CACHE_KEY_LOCAL = "CACHE_KEY_LOCAL";

    /**
     * Called with the server's content-update-status. It changes only the server side of the
     * comparison, so isNewDataAvailable turns true until updateCacheKeyLocal runs.
     */
    public static void updateCacheKeyServer(String key) {
        CacheDataUtilLiveData.initialize();
        CacheDataUtilLiveData.write(CACHE_KEY_SERVER, key);
    }

    /**
     * Records the server's key as loaded, once the content list has arrived.
     */
    public static void updateCacheKeyLocal() {
        CacheDataUtilLiveData.initialize();
        // Copies whatever server key is stored at this moment. Running it before the list has
        // actually arrived would mark data as loaded that never was.
        CacheDataUtilLiveData.write(CACHE_KEY_LOCAL, CacheDataUtilLiveData.read(CACHE_KEY_SERVER));
    }

    /**
     * True while nothing was loaded yet or the server's key differs from the loaded one.
     */
    public static boolean isNewDataAvailable() {
        CacheDataUtilLiveData.initialize();
        String local = CacheDataUtilLiveData.read(CACHE_KEY_LOCAL);
        // A missing key reads as an empty string (see getPhoneNo), so the first run counts as new
        // data. Example: local "v7" and server "v7" give false. After updateCacheKeyServer("v8")
        // it gives true, until updateCacheKeyLocal makes local "v8".
        return local.isEmpty() || !local.equals(CacheDataUtilLiveData.read(CACHE_KEY_SERVER));
    }
}
