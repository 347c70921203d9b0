package unnamed;

import net.dalsano.ent.cinematic.utils.common.sp.CacheDataUtilLiveData;

/**
 * The subscription status ("1" subscribed, "0" not) as the server last gave it, kept with the
 * user's state (so logout clears it).
 */
public class SubscriptionChecker {

    private static final String SUBSCRIPTION_STATUS = "SUBSCRIPTION_STATUS";

    public static void setSubscriptionStatus(String status) {
        CacheDataUtilLiveData.initialize();
        CacheDataUtilLiveData.write(SUBSCRIPTION_STATUS, status);
    }

    public static String getSubscriptionStatus() {
        CacheDataUtilLiveData.initialize();
        return CacheDataUtilLiveData.read(SUBSCRIPTION_STATUS);
    }

    public static boolean isSubscribed() {
        return "1".equals(getSubscriptionStatus());
    }
}
