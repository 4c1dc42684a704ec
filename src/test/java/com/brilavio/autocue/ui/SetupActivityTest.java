/*
 * Checks SetupActivity: signing out from the My tab, and where each row leads with and without a
 * signed-in user. signIn registers a user on the test server, then stores that user and a head
 * image path. tap clicks a view, idles the main looper and returns the next started intent, and
 * answer taps an AlertDialog button and idles. The sign-out test opens setup from MyFragment's
 * setup icon and, after signing out, resumes the main activity to check for the guest name.
 */
package com.brilavio.autocue.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brilavio.autocue.R;
import com.brilavio.autocue.ui.fragment.MyFragment;
import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.LoginV3Activity;
import com.privevia.user.login.ui.PersonalInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.user.UserStore;
import links.PrivacyLinks;
import util.PrefsHelper;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest extends AppTest {

    void signIn() {
        // The server returns the user as JSON, which is converted to a UserDO before it is saved.
        UserStore.saveUser(server.addUser("13900000002", "123456").toJavaObject(UserDO.class));
        // A stored head path lets the test see sign-out reset it to an empty string.
        PrefsHelper.putString("sp_name_user_head_path", "sp_key_user_head_path", "/head.jpeg");
    }

    Intent tap(SetupActivity setup, int id) {
        setup.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        // Robolectric returns null here when the tap started no activity.
        return shadowOf(setup).getNextStartedActivity();
    }

    void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void signOutFromMyShowsGuest() {
        signIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().tabHost.setCurrentTab(1);
        shadowOf(getMainLooper()).idle();
        MyFragment my = (MyFragment) main.get().getSupportFragmentManager().findFragmentByTag("我的");
        my.rootView.findViewById(R.id.iv_setup).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The main activity is paused before setup opens and resumed after it finishes, so the
        // later resume can refresh the My tab.
        main.pause();
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class, intent).setup().get();
        assertEquals("V1.0.0", ((TextView) setup.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.VISIBLE, setup.findViewById(R.id.btn_logout).getVisibility());

        setup.findViewById(R.id.btn_logout).performClick();
        // Cancelling keeps the user and leaves setup open.
        answer(Dialog.BUTTON_NEGATIVE);
        assertTrue(UserStore.isLoggedIn());
        assertFalse(setup.isFinishing());

        setup.findViewById(R.id.btn_logout).performClick();
        // Confirming clears the user and the stored head path, then finishes setup.
        answer(Dialog.BUTTON_POSITIVE);
        assertNull(UserStore.getUser());
        assertEquals("", PrefsHelper.getString("sp_name_user_head_path", "sp_key_user_head_path", null));
        assertTrue(setup.isFinishing());
        main.resume();
        assertEquals("游客", my.nicknameText.getText().toString());
    }

    @Test
    public void personalInfoNeedsSignInAndPagesOpen() {
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        // With no user the logout button is hidden, and the personal info row leads to login.
        assertEquals(View.GONE, setup.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(LoginV3Activity.class.getName(), tap(setup, R.id.ll_personal_info).getComponent().getClassName());
        assertEquals(PrivacyLinks.privacyUrl, tap(setup, R.id.ll_user_privacy).getStringExtra(H5WebviewActivity.EXTRA_URL));
        assertEquals(H5WebviewActivity.class.getName(), tap(setup, R.id.ll_user_agreement).getComponent().getClassName());
        // The customer service row shows a dialog; its negative button is expected to start an
        // ACTION_VIEW intent.
        tap(setup, R.id.ll_kefu);
        answer(Dialog.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_VIEW, shadowOf(setup).getNextStartedActivity().getAction());

        // Signing in while setup is open changes where the personal info row leads, so the target
        // is decided at tap time.
        signIn();
        assertEquals(PersonalInfoActivity.class.getName(), tap(setup, R.id.ll_personal_info).getComponent().getClassName());
    }
}
