/*
 * Robolectric tests of the single-phrase screen. Presses add to the stored total, the count for
 * this visit and today's Record. The play menu item plays the phrase's audio and counts one for
 * each playback until it is paused. A type with no audio must not play, and destroying the screen
 * must stop the counting.
 */
package com.dortaren.amol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.widget.TextView;

import com.dortaren.amol.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;


@RunWith(RobolectricTestRunner.class)
public class ZikirActivityTest {
    /**
     * The preferences file the screen reads its totals from; Robolectric clears app state between
     * tests.
     */
    private final SharedPreferences spref =
            RuntimeEnvironment.getApplication().getSharedPreferences("amol_app_db", Context.MODE_PRIVATE);

    private ZikirActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZikirActivity.class);
        // Type 0 leaves the extra out, to test the default phrase.
        if (type > 0) intent.putExtra("zikirType", type);
        return Robolectric.buildActivity(ZikirActivity.class, intent).setup().get();
    }

    private String text(ZikirActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pressesRaiseTheStoredTotalThisVisitAndToday() {
        // A stored total of 7 checks that the screen adds to it rather than starting at 0.
        spref.edit().putInt("zikir_count_alhamdulillah", 7).commit();
        ZikirActivity activity = open(2);
        assertEquals("৭", text(activity, R.id.totalCount));
        assertEquals(activity.getString(R.string.alhamdulillah), text(activity, R.id.button));
        for (int i = 0; i < 3; i++) activity.findViewById(R.id.button).performClick();
        assertEquals("১০", text(activity, R.id.totalCount));
        // The total shows the stored 7 plus 3 presses, 10, while nowCount counts only this visit.
        // Today's Record gets 3 because no row existed before.
        assertEquals("৩", text(activity, R.id.nowCount));
        assertEquals(10, spref.getInt("zikir_count_alhamdulillah", 0));
        assertEquals(3, activity.db.MyDB().getTodayRecord(Constants.getTodayTime()).zikir_count_alhamdulillah);

        ZikirActivity plain = open(0);
        // With no extra the screen falls back to la_ilaha_illallah, counted under
        // zikir_count_la_ilah_illallah.
        assertEquals(plain.getString(R.string.la_ilaha_illallah), text(plain, R.id.animatedText));
        plain.findViewById(R.id.button).performClick();
        assertEquals(1, spref.getInt("zikir_count_la_ilah_illallah", 0));
    }

    @Test
    public void audioCountsEachRecitationUntilStopped() {
        // Registers a 1000 ms clip for the allahu_akbar resource, so each playback in the test
        // ends after one second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dortaren.amol/"
                + R.raw.allahu_akbar), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ZikirActivity activity = open(3);
        MenuItem play = shadowOf(activity).getOptionsMenu().findItem(R.id.nav_play);
        activity.onOptionsItemSelected(play);
        assertEquals(R.drawable.ic_pause_circle, shadowOf(play.getIcon()).getCreatedFromResId());
        // 2100 ms covers two whole 1000 ms playbacks, so the count is 2.
        ShadowLooper.idleMainLooper(2100, MILLISECONDS);
        assertEquals("২", text(activity, R.id.nowCount));
        activity.onOptionsItemSelected(play);
        assertEquals(R.drawable.ic_play_circle, shadowOf(play.getIcon()).getCreatedFromResId());
        // Once paused, 3000 ms more must add nothing.
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        assertEquals("২", text(activity, R.id.nowCount));

        ZikirActivity silent = open(5);
        // Type 5 is expected not to start playing, so nothing is counted.
        silent.onOptionsItemSelected(shadowOf(silent).getOptionsMenu().findItem(R.id.nav_play));
        assertFalse(silent.isPlaying);
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        assertEquals("০", text(silent, R.id.nowCount));

        // Leaving without the back button (or rotating) must not leave the recitation counting.
        ActivityController<ZikirActivity> left = Robolectric.buildActivity(ZikirActivity.class,
                new Intent(activity, ZikirActivity.class).putExtra("zikirType", 3)).setup();
        left.get().onOptionsItemSelected(shadowOf(left.get()).getOptionsMenu().findItem(R.id.nav_play));
        // Play is started, then the screen is destroyed without back. 3000 ms later the stored
        // total must still be the 2 from the first visit.
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3000, MILLISECONDS);
        assertEquals(2, spref.getInt("zikir_count_allahu_akbar", 0));
    }
}
