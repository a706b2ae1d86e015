/*
 * Shared helpers for the daily store: the Room migration that adds the fifth counter column, the
 * local-midnight timestamp that keys each Record, and a converter that shows counts in Bengali
 * digits.
 */
package com.dortaren.amol.utils;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Calendar;

public class Constants {
    /** Version 2 adds the counter for astag_firullah; every row keeps its counts, the new one 0. */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // NOT NULL DEFAULT 0 matches the int field in Record and gives existing rows 0.
            database.execSQL("ALTER TABLE Record ADD COLUMN zikir_count_astag_firullah INTEGER NOT NULL DEFAULT 0");
        }
    };

    /** The start of today (local midnight): the day a Record is stored and looked up by. */
    public static long getTodayTime() {
        // Uses the default time zone, so the day boundary follows the device's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Writes the number in Bengali digits. */
    public static String E2B(int number) {
        StringBuilder text = new StringBuilder(String.valueOf(number));
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Moves each ASCII digit onto the digit run starting at U+09E6, so 1098 becomes ১০৯৮;
            // a minus sign stays as it is.
            if (c >= '0' && c <= '9') text.setCharAt(i, (char) ('\u09e6' + c - '0'));
        }
        return text.toString();
    }
}
