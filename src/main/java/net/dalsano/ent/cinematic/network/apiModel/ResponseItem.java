/*
 * Holds a listing response of Content objects with a count, a scanned count and an error message,
 * mapped by Gson from the @SerializedName keys. The getters for the list and the message
 * substitute fallbacks for null. The two counts are primitives and read 0 when never set.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.google.gson.annotations.SerializedName;
import com.skh.hkhr.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ResponseItem {
    @SerializedName("Count")
    private int count;
    @SerializedName("errorMessage")
    private String errorMessage;
    @SerializedName("Items")
    private List<Content> items = null;
    @SerializedName("ScannedCount")
    private int scannedCount;

    public int getCount() {
        return count;
    }

    public String getErrorMessage() {
        return StringUtil.getNotNullString(errorMessage);
    }

    /**
     * A null list gives a fresh ArrayList on each call; it is not stored, so additions to it are
     * not kept.
     */
    public List<Content> getItems() {
        if (items == null) {
            return new ArrayList<>();
        } else {
            return items;
        }
    }

    public int getScannedCount() {
        return scannedCount;
    }

    /**
     * Takes an Integer but stores it into an int, so passing null throws NullPointerException on
     * unboxing; setScannedCount behaves the same way.
     */
    public void setCount(Integer count) {
        this.count = count;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setItems(List<Content> items) {
        this.items = items;
    }

    public void setScannedCount(Integer scannedCount) {
        this.scannedCount = scannedCount;
    }
}
