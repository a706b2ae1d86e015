/*
 * Room entity for one day's counts. day is set to today's local midnight when a Record is built,
 * and Count raises the one field whose name equals the given preference key.
 */
package com.dortaren.amol.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.dortaren.amol.utils.Constants;

/** One row a day: the counts of each phrase, under the same names as the preference keys. */
@Entity
public class Record {
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * Fixed at construction, so a Record built just before midnight keeps the earlier day.
     */
    public long day = Constants.getTodayTime();
    public int zikir_count_subhan_allah;
    public int zikir_count_alhamdulillah;
    public int zikir_count_allahu_akbar;
    public int zikir_count_la_ilah_illallah;
    public int zikir_count_astag_firullah;

    /**
     * A key that matches no case changes nothing; keys must match exactly, case included.
     */
    public void Count(String key) {
        switch (key) {
            case "zikir_count_subhan_allah": zikir_count_subhan_allah++; break;
            case "zikir_count_alhamdulillah": zikir_count_alhamdulillah++; break;
            case "zikir_count_allahu_akbar": zikir_count_allahu_akbar++; break;
            case "zikir_count_la_ilah_illallah": zikir_count_la_ilah_illallah++; break;
            case "zikir_count_astag_firullah": zikir_count_astag_firullah++; break;
        }
    }
}
