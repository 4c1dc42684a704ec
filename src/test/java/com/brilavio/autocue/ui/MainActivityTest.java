/*
 * Checks MainActivity's tabs and add button. The activity opens on the script tab, switching to
 * tab 1 shows MyFragment under its tag, and the add button opens login when no user is stored and
 * WordsAddActivity once one is.
 */
package com.brilavio.autocue.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import com.brilavio.autocue.R;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.LoginV3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.user.UserStore;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    @Test
    public void tabsAndTheAddButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("台本", main.tabHost.getCurrentTabTag());
        main.tabHost.setCurrentTab(1);
        // The tab switch's fragment work runs on the main looper, so the looper is idled before
        // the fragment is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("我的", main.tabHost.getCurrentTabTag());
        assertEquals(com.brilavio.autocue.ui.fragment.MyFragment.class,
                main.getSupportFragmentManager().findFragmentByTag("我的").getClass());

        main.findViewById(R.id.iv_add).performClick();
        // With no stored user, the add button leads to the login screen.
        assertEquals(LoginV3Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        UserDO user = new UserDO();
        user.id = 1;
        UserStore.saveUser(user);
        // The system clock is advanced one second before the second tap, keeping the two taps
        // apart in time.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        main.findViewById(R.id.iv_add).performClick();
        assertEquals(WordsAddActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
