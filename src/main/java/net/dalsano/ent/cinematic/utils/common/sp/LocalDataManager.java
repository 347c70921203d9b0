/*
 * Stores a list of objects as one JSON string under a preferences key and reads it back as a typed
 * list through JsonUtil. saveListDataMore appends: it loads the stored list using the class of the
 * first new item, adds the new items and rewrites the whole key.
 */
package net.dalsano.ent.cinematic.utils.common.sp;

import com.skh.hkhr.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class LocalDataManager {
    public static <T> void saveListData(List<T> list, String key) {
        CacheDataUtilLiveData.write(key, JsonUtil.getJsonStringFromObject(list));
        Timber.e("save json");
    }

    public static <T> List<T> getListData(Class<T> clazz, String key) {
        List<T> t = new ArrayList<>();
        final String json = CacheDataUtilLiveData.read(key);
        // An absent key, which reads as an empty string, an unparsable value and an empty parsed
        // list all give a new empty ArrayList.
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
        // An empty list returns early, since list.get(0) supplies the element class.
        if (list.size() > 0) {
            List l = getListData(list.size() > 0 ? list.get(0).getClass() : null, key);
            l.addAll(list);
            saveListData(l, key);
        }
    }
}
