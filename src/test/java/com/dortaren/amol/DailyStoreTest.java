/*
 * Robolectric tests of the daily store. A hand-built version-1 database must be upgraded when
 * TasbeActivity opens it, keeping today's row and giving the new column 0. Count must raise
 * exactly one counter. E2B must write digits in Bengali.
 */
package com.dortaren.amol;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dortaren.amol.database.Record;
import com.dortaren.amol.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyStoreTest {
    /**
     * The five counter names, used both as Count keys and as Record field names.
     */
    private static final String[] KEYS = {"zikir_count_subhan_allah", "zikir_count_alhamdulillah",
            "zikir_count_allahu_akbar", "zikir_count_la_ilah_illallah", "zikir_count_astag_firullah"};

    @Test
    public void version1DatabaseIsUpgradedKeepingTodaysCounts() {
        // Made under the name amol_app_db, the file the activity is expected to open.
        SQLiteDatabase old = RuntimeEnvironment.getApplication()
                .openOrCreateDatabase("amol_app_db", Context.MODE_PRIVATE, null);
        old.execSQL("CREATE TABLE Record (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + " day INTEGER NOT NULL, zikir_count_subhan_allah INTEGER NOT NULL,"
                + " zikir_count_alhamdulillah INTEGER NOT NULL, zikir_count_allahu_akbar INTEGER NOT NULL,"
                + " zikir_count_la_ilah_illallah INTEGER NOT NULL)");
        // One row with id 1 and counts 5 to 8, stored under today's midnight so that the
        // activity's lookup for today finds it.
        old.execSQL("INSERT INTO Record VALUES (1, ?, 5, 6, 7, 8)", new Object[]{Constants.getTodayTime()});
        // Version 1 means opening the file needs MIGRATION_1_2 rather than a fresh table.
        old.setVersion(1);
        old.close();

        // Setting up the activity is what opens and upgrades the database; its record field should
        // then hold today's row.
        Record record = Robolectric.buildActivity(TasbeActivity.class).setup().get().record;

        assertEquals(1, record.id);
        assertEquals(5, record.zikir_count_subhan_allah);
        assertEquals(6, record.zikir_count_alhamdulillah);
        assertEquals(7, record.zikir_count_allahu_akbar);
        assertEquals(8, record.zikir_count_la_ilah_illallah);
        assertEquals(0, record.zikir_count_astag_firullah);
    }

    @Test
    public void countRaisesOnlyTheCounterOfItsKey() throws Exception {
        for (String key : KEYS) {
            Record record = new Record();
            record.Count(key);
            for (String other : KEYS) {
                // Reads each field by reflection under the key's own name, so every key must also
                // be a field name; the message names the pair that fails.
                assertEquals(key + " " + other, other.equals(key) ? 1 : 0, Record.class.getField(other).getInt(record));
            }
        }
    }

    @Test
    public void numbersAreWrittenInBengaliDigits() {
        assertEquals("০", Constants.E2B(0));
        assertEquals("১০৯৮", Constants.E2B(1098));
    }
}
