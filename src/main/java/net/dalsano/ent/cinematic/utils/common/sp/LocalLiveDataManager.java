/*
 * Stores lists of objects as JSON under a preferences key through CacheLiveDataUtil.writeList, and
 * reads them back as typed lists straight from CacheDataUtilLiveData. saveListDataMore appends by
 * loading the stored list for the first new item's class, adding the items and rewriting the key.
 */
package net.dalsano.ent.cinematic.utils.common.sp;

import com.skh.hkhr.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LocalLiveDataManager {
    public static <T> void saveListData(List<T> list, String key) {
        CacheLiveDataUtil.writeList(key, JsonUtil.getJsonStringFromObject(list));
        Timber.e("save json");
    }

    public static <T> List<T> getListData(Class<T> clazz, String key) {
        List<T> t = new ArrayList<>();
        final String json = CacheDataUtilLiveData.read(key);
        // An absent key, an unparsable value and an empty parsed list all give a new empty
        // ArrayList.
        if (!json.equals("")) {
            List modelList = JsonUtil.getModelListFromStringJson(json, clazz);
            if (modelList != null && modelList.size() > 0) {
                t = (List<T>) modelList;
            }
        }
        Timber.e("List:" + t.size());
        return t;
    }

    public static <T> void saveListDataMore(List<T> list, String key) {
        if (list.size() > 0) {
            List l = getListData(list.size() > 0 ? list.get(0).getClass() : null, key);
            l.addAll(list);
            saveListData(l, key);
        }
    }
}
