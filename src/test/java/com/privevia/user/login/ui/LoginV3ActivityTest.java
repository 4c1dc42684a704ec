/*
 * Drives the V3 sign-in page end to end under Robolectric against the server inherited from
 * AppTest, covering password sign-in, SMS-code sign-in, registration and the refusals. Each test
 * builds a SplashActivity and opens the page through LoginLauncher from it, so a successful
 * sign-in shows both in UserStore and in what the splash does next. Clicks go through tap, which
 * idles the main looper first. waitFor then polls until the page closes, a toast appears or the
 * server holds the expected data.
 */
package com.privevia.user.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.brilavio.autocue.R;
import com.brilavio.autocue.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.listeners.LoginSuccessListener;
import app.listeners.SplashRunnable;
import app.user.UserStore;
import com.brilavio.autocue.ui.SplashActivity;
import login.LoginLauncher;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LoginV3ActivityTest extends AppTest {

    /**
     * Launches the sign-in page from the splash with a success listener that wraps a
     * SplashRunnable of that splash. It then builds the page from the intent the splash recorded.
     * getNextStartedActivity removes that intent, so a later call on the same splash sees only
     * what was started after it.
     */
    LoginV3Activity open(SplashActivity from) {
        LoginLauncher.launch(from, new LoginSuccessListener(new SplashRunnable(from)));
        return Robolectric.buildActivity(LoginV3Activity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /**
     * Casts the most recent dialog to the androidx AlertDialog, so a dialog of another type shown
     * last would throw ClassCastException.
     */
    static androidx.appcompat.app.AlertDialog alert() {
        return (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Runs the main-looper tasks due within the next 600 ms of simulated time before clicking, so
     * work posted by the previous step has run.
     */
    void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        activity.findViewById(id).performClick();
    }

    @Test
    public void passwordSignInSavesUserAndRunsTheListener() throws Exception {
        server.addUser("13800000002", "123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginV3Activity login = open(splash);
        login.passwordPhoneInput.setText("13800000002");
        login.passwordInput.setText("123456");
        login.agreeCheckBox.setChecked(true);
        tap(login, R.id.btn_login_password);
        waitFor(login::isFinishing);
        // Once the page closes, UserStore and LoginLauncher both hold the account. The success
        // listener's SplashRunnable has also made the splash start MainActivity and finish.
        assertEquals("13800000002", UserStore.getUser().phone);
        assertEquals(server.userByPhone("13800000002").getInteger("id").intValue(), LoginLauncher.getUserId());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void smsCodeThenSmsSignIn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginV3Activity login = open(splash);
        login.smsPhoneInput.setText("1380000");
        tap(login, R.id.tv_send_sms_code);
        // A seven-digit number is refused with a toast. The full number then gets a code recorded
        // on the server.
        assertEquals("请填写手机号", toast());
        login.smsPhoneInput.setText("13800000003");
        tap(login, R.id.tv_send_sms_code);
        waitFor(() -> server.smsCodes.containsKey("13800000003"));
        // Once the server holds a code, the send button is no longer clickable. The code read back
        // from the server is typed in as a user would.
        assertFalse(login.sendSmsCodeButton.isClickable());
        login.smsCodeInput.setText(server.smsCodes.get("13800000003"));
        login.agreeCheckBox.setChecked(true);
        tap(login, R.id.btn_login_sms);
        waitFor(login::isFinishing);
        assertEquals("13800000003", UserStore.getUser().phone);
    }

    @Test
    public void registerAsksThenCreatesTheAccount() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginV3Activity login = open(splash);
        login.registerPhoneInput.setText("13800000004");
        login.registerPasswordInput.setText("12345");
        login.agreeCheckBox.setChecked(true);
        tap(login, R.id.btn_register);
        // A five-character password is refused with a toast, and the six-character one is accepted
        // on the next tap.
        assertEquals("密码长度不得小于6位", toast());
        login.registerPasswordInput.setText("654321");
        tap(login, R.id.btn_register);
        // The extra idle lets the confirmation dialog appear before its positive button is
        // pressed. Accepting it creates the account, and the server keeps the password as typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        alert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(login::isFinishing);
        assertEquals("654321", server.userByPhone("13800000004").getString("password"));
        assertEquals("13800000004", UserStore.getUser().phone);
    }

    @Test
    public void refusalsAndTheAgreementCheck() throws Exception {
        server.addUser("13800000005", "123456");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginV3Activity login = open(splash);
        login.passwordPhoneInput.setText("13800000005");
        login.passwordInput.setText("999999");
        // With the agreement box left unticked, tapping sign-in raises the agreement question
        // instead of signing in.
        tap(login, R.id.btn_login_password);
        assertEquals("是否同意隐私政策和用户协议?", ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        alert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs everything already queued without moving the clock, so the dialog's click
        // has ticked the box before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.agreeCheckBox.isChecked());
        tap(login, R.id.btn_login_password);
        // The second tap is sent with the wrong password "999999" and refused with a toast. The
        // page stays open and UserStore stays signed out.
        waitFor(() -> "密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(UserStore.isLoggedIn());
    }
}
