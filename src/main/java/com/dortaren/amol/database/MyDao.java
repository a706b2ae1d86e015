/*
 * Room accessor for daily Record rows: look one up by its day, insert a new one, or update one by
 * primary key.
 */
package com.dortaren.amol.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface MyDao {
    /**
     * With no row for that day, Room returns null.
     */
    @Query("SELECT * FROM Record WHERE day = :day LIMIT 1")
    Record getTodayRecord(long day);

    @Insert
    void addRecord(Record record);

    @Update
    void updateRecord(Record record);
}
