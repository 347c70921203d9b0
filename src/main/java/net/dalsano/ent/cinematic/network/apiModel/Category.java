/*
 * Room entity for one category row that also serves as an API model: its content list is kept as a
 * JSON string in the itemList column and turned back into Content objects on demand by
 * getItemList. Room builds rows through the no-argument constructor, because both other
 * constructors are marked @Ignore. The list constructor serializes its input with JsonUtil, so
 * what it stores reads back through getItemList. genresCategory is @Ignore, so it lives only in
 * memory and is lost after a database round trip.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.skh.hkhr.util.JsonUtil;
import com.skh.hkhr.util.NullRemoveUtil;

import java.util.ArrayList;
import java.util.List;

import net.dalsano.ent.cinematic.db.LocalData;

/**
 * The unique index covers the pair of id and name, so inserting a second row with the same pair
 * violates the constraint.
 */
@Entity(tableName = "category_table", indices = {@Index(value = {"_id", "category_name"}, unique = true)})
public class Category {
    @PrimaryKey
    @ColumnInfo(name = "_id")
    public int catId;
    @NonNull
    @ColumnInfo(name = "category_name")
    public String categoryName;
    @NonNull
    @ColumnInfo(name = "itemList")
    public String itemList;

    @Ignore
    private List<String> genresCategory;

    public Category() {
    }

    public int getCatId() {
        return catId;
    }

    @NonNull
    public String getCategoryName() {
        return categoryName;
    }

    public List<String> getGenresCategory() {
        return NullRemoveUtil.getNotNull(genresCategory);
    }

    @Ignore
    public List<Content> getItemList() {
        List<Content> contents = new ArrayList<>();
        // An absent column value is normalised first, so an empty or missing string yields a new
        // empty list without calling the JSON parser.
        String localItemList = NullRemoveUtil.getNotNull(this.itemList);
        if (!localItemList.isEmpty()) {
            contents = NullRemoveUtil.getNotNull(JsonUtil.<Content>getModelListFromStringJson(localItemList,
                    Content.class));
        }
        return contents;
    }

    // Ignores this category's own data and returns the same LocalData.getTopContent() result for
    // every category.
    public List<Content> getTopItemList() {
        return LocalData.getTopContent();
    }

    public void setCategoryName(@NonNull String categoryName) {
        this.categoryName = categoryName;
    }

    public void setGenresCategory(List<String> genresCategory) {
        this.genresCategory = genresCategory;
    }

    @Ignore
    public Category(int catId, @NonNull String categoryName, @NonNull String itemList) {
        this.catId = catId;
        this.categoryName = categoryName;
        this.itemList = itemList;
    }

    @Ignore
    public Category(int catId, @NonNull String categoryName, @NonNull List<Content> itemList) {
        this.catId = catId;
        this.categoryName = categoryName;
        // A null list is stored as an empty string, which getItemList later reads back as an empty
        // list.
        this.itemList = itemList != null ? JsonUtil.getJsonStringFromObject(itemList) : "";
    }


}
