/*
 * Room database with only the Record table, at schema version 2; MyDB returns its MyDao.
 */
package com.dortaren.amol.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {Record.class}, version = 2, exportSchema = false)
public abstract class MyDatabase extends RoomDatabase {
    public abstract MyDao MyDB();
}
