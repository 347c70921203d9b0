/*
 * Holds a watch list: boxed Count and ScannedCount values plus a list of WatchItem entries. Each
 * entry has a category, a content id, a premium value, a thumbnail and a watch state, all read
 * through StringUtil.getNotNullString.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ResponseWatchList {
    private Integer Count;
    private List<WatchItem> Items;
    private Integer ScannedCount;

    /**
     * Count is an Integer, so this returns null when no value was stored; unboxing it into an int
     * at the call site would then throw NullPointerException. getScannedCount behaves the same
     * way.
     */
    public Integer getCount() {
        return Count;
    }

    /**
     * A null list gives a new ArrayList on each call that is never stored, so additions to it are
     * dropped; a stored list is returned as is.
     */
    public List<WatchItem> getItems() {
        if (Items == null) {
            return new ArrayList<>();
        } else {
            return Items;
        }
    }

    public Integer getScannedCount() {
        return ScannedCount;
    }

    public void setCount(Integer count) {
        Count = count;
    }

    public void setItems(List<WatchItem> items) {
        Items = items;
    }

    public void setScannedCount(Integer scannedCount) {
        ScannedCount = scannedCount;
    }

    public static class WatchItem {
        private String category;
        private String contentId;
        private String premium;
        private String thumbnail;
        private String watchState;

        public String getCategory() {
            return StringUtil.getNotNullString(category);
        }

        public String getContentId() {
            return StringUtil.getNotNullString(contentId);
        }

        public String getPremium() {
            return StringUtil.getNotNullString(premium);
        }

        public String getThumbnail() {
            return StringUtil.getNotNullString(thumbnail);
        }

        public String getWatchState() {
            return StringUtil.getNotNullString(watchState);
        }
    }
}
