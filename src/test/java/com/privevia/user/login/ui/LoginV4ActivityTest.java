/*
 * Exercises the V4 sign-in page and the password-reset pages under Robolectric with the inherited
 * server, covering registration with a birthday, the prefilled sign-in, the back callback, the
 * three-step reset and the one-page reset. The helpers click after idling the main looper, follow
 * started intents to the next page, and read the saved sign-in preferences. Each test can
 * therefore check both the server record and what the device kept.
 */
package com.privevia.user.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.brilavio.autocue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.user.UserStore;
import testsupport.AppTest;
import util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginV4ActivityTest extends AppTest {

    /**
     * Idles 600 ms of simulated main-looper time before clicking, so tasks posted by the previous
     * step have run.
     */
    static void tap(Activity page, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        page.findViewById(id).performClick();
    }

    /**
     * Takes and consumes the next intent the page started and asserts that it targets the expected
     * class. It then builds that activity through setup.
     */
    static <T extends Activity> T next(Activity from, Class<T> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * Reads one key from the "sp_name_user_login_info" preferences, giving "" when the key was
     * never written.
     */
    static String pref(String key) {
        return PrefsHelper.getString("sp_name_user_login_info", key, "");
    }

    @Test
    public void registersWithBirthdayThenSignsInFromThePrefilledForm() throws Exception {
        LoginV4Activity page = Robolectric.buildActivity(LoginV4Activity.class).setup().get();
        tap(page, R.id.btn_label_register);
        // The agreement is ticked up front, so each refusal below comes from the length checks:
        // first five password characters, then a seven-digit birthday.
        page.agreeCheckBox.setChecked(true);
        page.registerPhoneEdit.setText("13800000021");
        page.registerPasswordEdit.setText("12345");
        page.birthdayEdit.setText("19900101");
        tap(page, R.id.btn_register);
        assertEquals("密码长度不得小于6位", toast());
        page.registerPasswordEdit.setText("123456");
        page.birthdayEdit.setText("1990011");
        tap(page, R.id.btn_register);
        assertEquals("生日长度必须是8位", toast());
        page.birthdayEdit.setText("19900101");
        // The valid form raises a confirmation dialog. Accepting it registers the account with its
        // eight-digit birthday stored on the server.
        tap(page, R.id.btn_register);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(page::isFinishing);
        assertEquals("19900101", server.userByPhone("13800000021").getString("birthday"));
        assertEquals("13800000021", UserStore.getUser().phone);

        // A fresh page opens with the phone and password just registered already filled in.
        LoginV4Activity again = Robolectric.buildActivity(LoginV4Activity.class).setup().get();
        assertEquals("13800000021", again.phoneEdit.getText().toString());
        assertEquals("123456", again.passwordEdit.getText().toString());
        again.passwordEdit.setText("654321");
        again.agreeCheckBox.setChecked(true);
        tap(again, R.id.btn_login_password);
        // The failed sign-in with "654321" leaves the saved password at the value that last
        // worked.
        waitFor(() -> "密码错误".equals(toast()));
        assertEquals("123456", pref("login_password"));
    }

    @Test
    public void backRunsTheCallbackAndForgetOpensTheReset() {
        boolean[] back = {false};
        // The one-element array lets the lambda record the call, because a captured local must be
        // effectively final. The callback is a static field, so it is set before the page is
        // built.
        LoginV4Activity.backCallback = () -> back[0] = true;
        LoginV4Activity page = Robolectric.buildActivity(LoginV4Activity.class).setup().get();
        tap(page, R.id.tv_forget_password);
        // next asserts that the forget-password link started the step-one reset page.
        next(page, ResetLoginPasswordStep1Activity.class);
        tap(page, R.id.iv_back);
        // Back both runs the callback and finishes the page.
        assertTrue(back[0] && page.isFinishing());
    }

    @Test
    public void threeStepResetChecksTheBirthdayAndTheNewPasswordSignsIn() throws Exception {
        // addUser returns the server's record, so putting the birthday on it gives the account the
        // birthday the reset checks against.
        server.addUser("13800000022", "111111").put("birthday", "19851231");
        ResetLoginPasswordStep1Activity step1 = Robolectric.buildActivity(ResetLoginPasswordStep1Activity.class).setup().get();
        step1.phoneEdit.setText("13800000022");
        tap(step1, R.id.btn_reset);
        ResetLoginPasswordStep2Activity step2 = next(step1, ResetLoginPasswordStep2Activity.class);
        // A birthday one day off is refused with a toast. The right one lets step two finish and
        // start step three.
        step2.birthdayEdit.setText("19851230");
        tap(step2, R.id.btn_reset);
        waitFor(() -> "生日不正确".equals(toast()));
        step2.birthdayEdit.setText("19851231");
        tap(step2, R.id.btn_reset);
        waitFor(step2::isFinishing);
        ResetLoginPasswordStep3Activity step3 = next(step2, ResetLoginPasswordStep3Activity.class);
        step3.newPasswordEdit.setText("222222");
        tap(step3, R.id.btn_reset);
        waitFor(step3::isFinishing);

        // The new password must now sign in, and it replaces the saved password in preferences.
        LoginV4Activity login = Robolectric.buildActivity(LoginV4Activity.class).setup().get();
        login.phoneEdit.setText("13800000022");
        login.passwordEdit.setText("222222");
        login.agreeCheckBox.setChecked(true);
        tap(login, R.id.btn_login_password);
        waitFor(login::isFinishing);
        assertEquals("13800000022", UserStore.getUser().phone);
        assertEquals("222222", pref("login_password"));
    }

    @Test
    public void onePageResetShowsTheServersRefusal() throws Exception {
        server.addUser("13800000023", "111111").put("birthday", "20000101");
        ResetLoginPasswordActivity page = Robolectric.buildActivity(ResetLoginPasswordActivity.class).setup().get();
        page.phoneEdit.setText("13800000023");
        // The one-page form sends phone, birthday and new password together. A wrong birthday is
        // refused, and the correct one sets the new password on the server.
        page.birthdayEdit.setText("20000102");
        page.newPasswordEdit.setText("333333");
        tap(page, R.id.btn_reset);
        waitFor(() -> "生日不正确".equals(toast()));
        page.birthdayEdit.setText("20000101");
        tap(page, R.id.btn_reset);
        waitFor(page::isFinishing);
        assertEquals("333333", server.userByPhone("13800000023").getString("password"));
    }
}
