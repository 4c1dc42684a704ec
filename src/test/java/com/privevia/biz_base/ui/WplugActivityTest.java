/*
 * Opens WplugActivity and checks that each of nineteen listed views is shown and handles a click,
 * while no click starts another activity or finishes the screen. performClick returns true only
 * when a click listener is set, so the loop shows every item has one even though nothing visible
 * follows.
 */
package com.privevia.biz_base.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brilavio.autocue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class WplugActivityTest extends AppTest {

    @Test
    public void showsItsNineteenItemsWhoseTapsDoNothing() {
        WplugActivity activity = Robolectric.buildActivity(WplugActivity.class).setup().get();
        int[] ids = {R.id.tv_video, R.id.rl_qnjr, R.id.rl_zfpyq, R.id.rl_xxqf, R.id.rl_ksslw, R.id.tv_qnjr,
                R.id.tv_tjfjdr, R.id.tv_pzjr, R.id.tv_sjhjr, R.id.tv_ksslw, R.id.tv_xxqf, R.id.tv_twqf, R.id.tv_gxqf,
                R.id.tv_klpyq, R.id.tv_wdxxbjyd, R.id.tv_zfpyq, R.id.tv_yqhyjq, R.id.tv_plzt, R.id.tv_pltgyz};
        for (int id : ids) {
            View item = activity.findViewById(id);
            assertTrue(item.isShown());
            assertTrue(item.performClick());
        }
        // Only the next started activity is checked, after all taps; null means none of the
        // nineteen started anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
