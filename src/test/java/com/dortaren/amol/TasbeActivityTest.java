/*
 * Robolectric tests of the tasbe round. Each press of the next button counts one, and the phrase
 * changes every 33 presses with one checkbox ticked per finished phrase. After 99 presses the
 * round's counts must be in both the shared preferences and today's Record. One more press then
 * starts a new round.
 */
package com.dortaren.amol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dortaren.amol.database.Record;
import com.dortaren.amol.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasbeActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity.
     */
    private final TasbeActivity activity = Robolectric.buildActivity(TasbeActivity.class).setup().get();
    /**
     * Every count in these tests goes through this button.
     */
    private final Button next = activity.findViewById(R.id.nextButton);

    private void press(int times) {
        for (int i = 0; i < times; i++) next.performClick();
    }

    private boolean ticked(int box) {
        return ((CheckBox) activity.findViewById(box)).isChecked();
    }

    @Test
    public void roundOf99CountsThreePhrasesOf33() {
        TextView name = activity.findViewById(R.id.animatedText);
        TextView count = activity.findViewById(R.id.totalCount);
        press(32);
        assertEquals(activity.getString(R.string.subhan_allah), name.getText().toString());
        // After 32 presses the first phrase still shows, and the count 32 is written in Bengali
        // digits.
        assertEquals("৩২", count.getText().toString());
        press(1);
        assertEquals(activity.getString(R.string.alhamdulillah), name.getText().toString());
        // The 33rd press moves to the second phrase, resets the shown count to 0 and ticks only
        // the first box.
        assertEquals("০", count.getText().toString());
        assertTrue(ticked(R.id.checkbox_1));
        assertFalse(ticked(R.id.checkbox_2));
        press(33);
        assertEquals(activity.getString(R.string.allahu_akbar), name.getText().toString());
        assertTrue(ticked(R.id.checkbox_2));
        press(33);
        // After 99 presses all four boxes are ticked, though only three phrases were counted.
        for (int box : new int[]{R.id.checkbox_1, R.id.checkbox_2, R.id.checkbox_3, R.id.checkbox_4}) {
            assertTrue(ticked(box));
        }
        // The button's label has changed; the next test presses it in this state.
        assertEquals("\u0986\u09ac\u09be\u09b0 \u09aa\u09dc\u09c1\u09a8", next.getText().toString());

        // The preferences file shares its name with the database, and its keys match the Record
        // field names.
        SharedPreferences spref = activity.getSharedPreferences("amol_app_db", Context.MODE_PRIVATE);
        Record today = activity.db.MyDB().getTodayRecord(Constants.getTodayTime());
        assertEquals(33, spref.getInt("zikir_count_subhan_allah", 0));
        assertEquals(33, spref.getInt("zikir_count_alhamdulillah", 0));
        assertEquals(33, spref.getInt("zikir_count_allahu_akbar", 0));
        assertEquals(33, today.zikir_count_subhan_allah);
        assertEquals(33, today.zikir_count_alhamdulillah);
        assertEquals(33, today.zikir_count_allahu_akbar);
        // The round never counts the fourth phrase, so its column stays 0.
        assertEquals(0, today.zikir_count_la_ilah_illallah);
    }

    @Test
    public void readAgainStartsANewRoundAndClosesThisOne() {
        press(99);
        // The hundredth press starts a new TasbeActivity and must finish this one.
        next.performClick();
        assertEquals(TasbeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
