/*
 * Holds a continue-watching response made of a count, a status string and a list of items. Each
 * item describes one partly played title: its images, its play progress and the user it belongs
 * to. Gson fills the top level from the @SerializedName keys "Count", "Items" and "Status". It
 * fills each nested ContinueWatchItem from its field names, because those fields carry no
 * annotation. Callers read the list through getItems, and each item's strings through getters that
 * pass the field through NullRemoveUtil.getNotNull.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.google.gson.annotations.SerializedName;
import com.skh.hkhr.util.NullRemoveUtil;

import java.util.ArrayList;
import java.util.List;

public class ResponseContinueWatchItem {
    @SerializedName("Count")
   public int count;
    @SerializedName("Items")
    public List<ContinueWatchItem> items;
    @SerializedName("Status")
    public String status;

    public int getCount() {
        return count;
    }

    /**
     * When items is null, a new empty ArrayList is returned but not stored, so anything added to
     * it is lost and the next call gives another new list. Otherwise the stored list itself is
     * returned, and changes to it write through to this object.
     */
    public List<ContinueWatchItem> getItems() {
        if (items  == null) {
            return new ArrayList<>();
        } else {
            return items;
        }
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(List<ContinueWatchItem> items) {
        this.items = items;
    }

    /**
     * Static, so items can be built without an enclosing ResponseContinueWatchItem. The fields are
     * public, so reading them directly bypasses the getNotNull wrapping that the getters apply.
     */
    public static class ContinueWatchItem {
        public String contentId;
        public String contentLength;
        public String createdate;
        public String landscape;
        public String playPercentDuration;
        public String playTime;
        public String portrait;
        public String premium;
        public String title;
        public String type;
        public String userid;

        public String getContentId() {
            return NullRemoveUtil.getNotNull(contentId);
        }

        public String getContentLength() {
            return NullRemoveUtil.getNotNull(contentLength);
        }

        public String getCreatedate() {
            return NullRemoveUtil.getNotNull(createdate);
        }

        public String getLandscape() {
            return NullRemoveUtil.getNotNull(landscape);
        }

        public String getPlayPercentDuration() {
            return NullRemoveUtil.getNotNull(playPercentDuration);
        }

        public String getPlayTime() {
            return NullRemoveUtil.getNotNull(playTime);
        }

        public String getPortrait() {
            return NullRemoveUtil.getNotNull(portrait);
        }

        public String getPremium() {
            return NullRemoveUtil.getNotNull(premium);
        }

        public String getTitle() {
            return NullRemoveUtil.getNotNull(title);
        }

        public String getType() {
            return NullRemoveUtil.getNotNull(type);
        }

        public String getUserid() {
            return NullRemoveUtil.getNotNull(userid);
        }
    }
}
