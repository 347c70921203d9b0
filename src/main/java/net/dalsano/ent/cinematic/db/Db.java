package net.dalsano.ent.cinematic.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import net.dalsano.ent.cinematic.app.CinematicApp;
import net.dalsano.ent.cinematic.db.model.ICategoryDao;
import net.dalsano.ent.cinematic.network.apiModel.Category;

/**
 * The app's local table of categories. Queries may run on the main thread, since
 * ContentViewModel reads and writes synchronously.
 */
@Database(entities = {Category.class}, version = 1, exportSchema = false)
public abstract class Db extends RoomDatabase {

    public static Db instance;

    public abstract ICategoryDao iCategoryDao();

    public static synchronized Db getDatabase() {
        if (instance == null) {
            instance = Room.databaseBuilder(CinematicApp.getAppContext(), Db.class, "cinematic_db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }
}
