/*
 * Gson response model for the category list: @SerializedName maps the capitalised keys Items,
 * Count and ScannedCount onto the fields.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResponseCategory {
    @SerializedName("Items")
    private List<Category> items = null;
    @SerializedName("Count")
    private Integer count;
    @SerializedName("ScannedCount")
    private Integer scannedCount;

    /**
     * Returns a fresh empty list when Items was absent, so callers can iterate without a null
     * check; scannedCount is parsed but has no getter.
     */
    public List<Category> getCategories() {
        return items == null ? new ArrayList<>() : items;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setItems(List<Category> items) {
        this.items = items;
    }

}
