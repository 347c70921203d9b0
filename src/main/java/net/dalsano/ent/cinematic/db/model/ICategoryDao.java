/*
 * Room DAO over category_table. Insert replaces a conflicting row, delete removes rows by name and
 * returns how many went, and the reads return rows or names in _id order. All reads are observable
 * LiveData except the last, which returns a plain list at once.
 */
package net.dalsano.ent.cinematic.db.model;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import net.dalsano.ent.cinematic.network.apiModel.Category;

import java.util.List;

@Dao
public interface ICategoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Category category);

    @Query("DELETE FROM category_table WHERE category_name = :categoryName")
    int delete(String categoryName);

    @Query("SELECT * FROM category_table ORDER BY _id ASC")
    LiveData<List<Category>> getAllCategory();

    @Query("SELECT * FROM category_table WHERE category_name = :categoryName LIMIT 1")
    LiveData<Category> findCategoryByName(String categoryName);

    @Query("SELECT category_name FROM category_table ORDER BY _id ASC")
    LiveData<List<String>> getContentCategoryNames();

    /**
     * Runs synchronously on the calling thread, which Db's main-thread setting permits.
     */
    @Query("SELECT category_name FROM category_table ORDER BY _id ASC")
    List<String> getContentCategoryNameList();
}
