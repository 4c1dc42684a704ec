/*
 * Checks the 我的 tab of the main screen: the header for a signed-in user and for a guest, and the
 * rows for about, user agreement, privacy and customer support. openMy builds the main activity,
 * switches to tab 1 and idles the main looper before looking the fragment up by its tag, so each
 * test must call it before reading views or tapping. tap clicks a view inside the fragment's root
 * view, idles again, and returns the next activity the main screen started, or null when none was
 * started.
 */
package com.brilavio.autocue.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brilavio.autocue.R;
import com.brilavio.autocue.ui.MainActivity;
import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.login.ui.LoginV3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.user.UserStore;
import links.PrivacyLinks;
import util.PrefsHelper;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends AppTest {
    /**
     * Set by openMy and read by tap; both fields stay null until a test calls openMy.
     */
    ActivityController<MainActivity> main;
    MyFragment my;

    void openMy() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().tabHost.setCurrentTab(1);
        // Idling runs the fragment transaction queued by the tab switch; without it the tag lookup
        // below could come back empty.
        shadowOf(getMainLooper()).idle();
        my = (MyFragment) main.get().getSupportFragmentManager().findFragmentByTag("我的");
    }

    Intent tap(int id) {
        my.rootView.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void showsSignedInUserAndMarks() throws Exception {
        // The user is saved to the store before the screen opens so the header reads it when the
        // fragment is created.
        UserDO user = server.addUser("13900000001", "123456").toJavaObject(UserDO.class);
        user.nickname = "小王";
        user.vip = 1;
        user.headimg = "http://api.example/files/me.png";
        UserStore.saveUser(user);
        openMy();
        // The head image is fetched from the stub server; its path in the server's log shows that
        // the load was requested.
        waitFor(() -> server.paths.contains("/files/me.png"));
        assertEquals("小王", my.nicknameText.getText().toString());
        assertEquals(View.VISIBLE, my.vipTypeIcon.getVisibility());
        assertEquals(View.GONE, my.normalTypeIcon.getVisibility());

        // With an empty nickname the header falls back to the phone number, and vip 0 swaps the
        // icons; the pause and resume make the fragment read the store again.
        user.nickname = "";
        user.vip = 0;
        UserStore.saveUser(user);
        main.pause().resume();
        assertEquals("13900000001", my.nicknameText.getText().toString());
        assertEquals(View.VISIBLE, my.normalTypeIcon.getVisibility());
        assertEquals(View.GONE, my.vipTypeIcon.getVisibility());
    }

    @Test
    public void guestSeesDefaultsAndHeadOpensSignIn() {
        openMy();
        // With no saved user the header shows 游客 and the default head picture, and tapping it
        // opens the sign-in page.
        assertEquals("游客", my.nicknameText.getText().toString());
        assertEquals(R.drawable.img_photo_default, shadowOf(my.headImage.getDrawable()).getCreatedFromResId());
        assertEquals(LoginV3Activity.class.getName(), tap(R.id.ll_head_info).getComponent().getClassName());
    }

    @Test
    public void introPagesAndSupport() {
        // The support contact comes from the app config preference under the key kefu; the same
        // value later shows up in the clipboard and in the tel URI.
        PrefsHelper.putString("sp_app_config", "kefu", "kefu_wx");
        openMy();
        tap(R.id.ll_about);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("完全免费"));

        Intent agreement = tap(R.id.ll_user_agreement);
        assertEquals(H5WebviewActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra(H5WebviewActivity.EXTRA_URL).endsWith("/content/page?id=226"));
        assertEquals(PrivacyLinks.privacyUrl, tap(R.id.ll_user_privacy).getStringExtra(H5WebviewActivity.EXTRA_URL));

        tap(R.id.ll_kefu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) main.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu_wx", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        tap(R.id.ll_kefu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent dial = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:kefu_wx", dial.getDataString());
    }
}
