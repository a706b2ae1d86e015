/*
 * Robolectric tests of navigation. Each launcher entry must start the right screen, the phrase
 * entries with zikirType 1 to 5. Both counting screens must finish with RESULT_OK whether left by
 * back or by up.
 */
package com.dortaren.amol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void entriesStartTheTasbeRoundAndEachZikirWithItsType() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The launcher layout is the first child of the content view. Its children are used by
        // position: index 0 is the tasbe entry, and indexes 1 to 5 are the phrases in type order.
        ViewGroup entries = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        entries.getChildAt(0).performClick();
        assertEquals(TasbeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        for (int type = 1; type <= 5; type++) {
            entries.getChildAt(type).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ZikirActivity.class.getName(), intent.getComponent().getClassName());
            // The default of 0 makes a missing extra fail, since the types run from 1 to 5.
            assertEquals(type, intent.getIntExtra("zikirType", 0));
        }
    }

    @Test
    public void backAndUpFromEachScreenFinishWithResultOk() {
        for (Class<? extends Activity> screen : java.util.List.of(TasbeActivity.class, ZikirActivity.class)) {
            // Each screen is built twice, since a finished activity can't be used for the second
            // way out.
            Activity back = Robolectric.buildActivity(screen).setup().get();
            back.onBackPressed();
            Activity up = Robolectric.buildActivity(screen).setup().get();
            // android.R.id.home is the item the action bar's up button sends.
            shadowOf(up).clickMenuItem(android.R.id.home);
            for (Activity activity : new Activity[]{back, up}) {
                assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
                assertTrue(activity.isFinishing());
            }
        }
    }
}
