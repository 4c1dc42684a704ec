/*
 * Covers the sign-in pages built on LoginBaseActivity: SMS code, password, WeChat and quick login.
 * The sign-in options live in static fields on LoginBaseActivity, which open sets before each page
 * is built, and a successful sign-in is reported to loginCallback, which open points at signedIn.
 * Tests run against the stub server and read UserStore to confirm who is signed in. Because the
 * fields are static, a page built later without open still sees the options from the earlier call.
 */
package com.privevia.user.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brilavio.autocue.R;
import com.privevia.assemble.base.H5WebviewActivity;
import com.privevia.user.api.domain.UserDO;
import com.privevia.wechatlib.wxlogin.WxLoginProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.user.UserStore;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LoginBaseActivityTest extends AppTest {
    /**
     * Collects every user passed to the login callback, in the order of the sign-ins.
     */
    final List<UserDO> signedIn = new ArrayList<>();

    /** Opens a page as the launchers do: options in the static fields, then an intent. */
    <T extends Activity> T open(Class<T> page, boolean quick, boolean wx, boolean pw, boolean sms) {
        // The method reference makes each reported sign-in append its user to signedIn.
        LoginBaseActivity.loginCallback = signedIn::add;
        LoginBaseActivity.quickLoginEnabled = quick;
        LoginBaseActivity.wxLoginEnabled = wx;
        LoginBaseActivity.pwLoginEnabled = pw;
        LoginBaseActivity.smsLoginEnabled = sms;
        return Robolectric.buildActivity(page).setup().get();
    }

    /**
     * Moves the main looper 600 ms ahead before the click, so pending work from earlier steps has
     * run first.
     */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        view.performClick();
    }

    /**
     * Returns the next started intent after checking its target class; if nothing was started the
     * intent is null and the call fails.
     */
    static Intent started(Activity from, Class<?> page) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void smsPageSendsCodeCountsDownAndSignsIn() throws Exception {
        // With WeChat and SMS on, the SMS page hides the link to its own method and shows the
        // WeChat one.
        LoginSmsActivity page = open(LoginSmsActivity.class, false, true, false, true);
        assertEquals(View.GONE, page.smsLoginView.getVisibility());
        assertEquals(View.VISIBLE, page.wxLoginView.getVisibility());
        assertEquals(View.GONE, page.pwLoginView.getVisibility());
        page.phoneEdit.setText("13800000011");
        tap(page.smsCodeButton);
        // After a code is sent the button counts down and can't be clicked.
        waitFor(() -> page.smsCodeButton.getText().toString().startsWith("重新获取("));
        assertFalse(page.smsCodeButton.isClickable());

        // A wrong code with the agreement ticked gets an error toast and stores no user.
        page.smsCodeEdit.setText("000000");
        page.agreeCheckBox.setChecked(true);
        tap(page.findViewById(R.id.btn_login));
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(UserStore.getUser());

        // The code the stub server recorded for this phone; with it the page finishes and both the
        // store and the callback see the user.
        page.smsCodeEdit.setText(server.smsCodes.get("13800000011"));
        tap(page.findViewById(R.id.btn_login));
        waitFor(page::isFinishing);
        assertEquals("13800000011", UserStore.getUser().phone);
        assertEquals("13800000011", signedIn.get(0).phone);
    }

    @Test
    public void agreementIsAskedForAndLinksOpen() throws Exception {
        // The agreement URL is a static field set before the page opens; the link must pass it
        // through unchanged.
        LoginSmsActivity.userAgreementUrl = "http://cms.example/content/page?id=226";
        LoginPwActivity page = open(LoginPwActivity.class, false, false, true, false);
        assertEquals(View.GONE, page.otherLoginLayout.getVisibility());
        page.phoneEdit.setText("13800000012");
        page.passwordEdit.setText("123456");
        // With the agreement unticked, tapping login raises the consent dialog instead of signing
        // in; accepting ticks the box and leaves no loading dialog showing.
        tap(page.findViewById(R.id.btn_login));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否同意隐私政策和用户协议", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.agreeCheckBox.isChecked());
        assertFalse(page.loadingDialog.isShowing());

        page.findViewById(R.id.tv_user_agreement).performClick();
        assertEquals(LoginSmsActivity.userAgreementUrl, started(page, H5WebviewActivity.class).getStringExtra(H5WebviewActivity.EXTRA_URL));
    }

    @Test
    public void passwordPageShowsPasswordAndSignsIn() throws Exception {
        server.addUser("13800000013", "654321");
        LoginPwActivity page = open(LoginPwActivity.class, false, false, true, true);
        // The show-password toggle stays hidden until the password field has text.
        assertEquals(View.GONE, page.pwVisibleCheckBox.getVisibility());
        page.phoneEdit.setText("13800000013");
        page.passwordEdit.setText("111111");
        assertEquals(View.VISIBLE, page.pwVisibleCheckBox.getVisibility());
        page.pwVisibleCheckBox.setChecked(true);
        assertFalse(page.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);
        page.pwVisibleCheckBox.setChecked(false);
        assertTrue(page.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod);

        page.agreeCheckBox.setChecked(true);
        tap(page.findViewById(R.id.btn_login));
        // A wrong password gets an error toast, and only the later correct one reaches the
        // callback, so signedIn ends with one user.
        waitFor(() -> "密码错误".equals(toast()));
        page.passwordEdit.setText("654321");
        tap(page.findViewById(R.id.btn_login));
        waitFor(page::isFinishing);
        assertEquals("13800000013", UserStore.getUser().phone);
        assertEquals(1, signedIn.size());
    }

    @Test
    public void otherMethodsOpenTheirPagesWithTheOptionsKept() {
        LoginPwActivity pw = open(LoginPwActivity.class, false, true, true, true);
        // Switching to SMS opens that page and finishes this one; a new SMS page built without
        // open still shows the password link, because the static options were kept.
        pw.smsLoginView.performClick();
        started(pw, LoginSmsActivity.class);
        assertTrue(pw.isFinishing());
        LoginSmsActivity sms = Robolectric.buildActivity(LoginSmsActivity.class).setup().get();
        assertEquals(View.VISIBLE, sms.pwLoginView.getVisibility());
        sms.wxLoginView.performClick();
        started(sms, LoginWXActivity.class);
        assertNotNull(LoginBaseActivity.loginCallback);
        assertTrue(LoginBaseActivity.pwLoginEnabled && LoginBaseActivity.smsLoginEnabled && LoginBaseActivity.wxLoginEnabled);
    }

    @Test
    public void wechatPageAsksWeChatThroughTheSdk() {
        // The WeChat page hides the link to its own method.
        LoginWXActivity page = open(LoginWXActivity.class, false, true, true, false);
        assertEquals(View.GONE, page.wxLoginView.getVisibility());
        // The first tap raises a dialog whose positive button is pressed; the second tap then
        // reaches the WeChat SDK.
        tap(page.findViewById(R.id.btn_login_wechat));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(page.findViewById(R.id.btn_login_wechat));
        // No WeChat on this device: the SDK reports it missing and nothing opens.
        assertFalse(WxLoginProcessor.getInst().api.isWXAppInstalled());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }

    @Test
    public void quickLoginFallsBackToTheSmsPage() {
        LoginPwActivity page = open(LoginPwActivity.class, true, false, true, false);
        // With quick login on, the tap falls back: a toast explains it, the SMS page opens, this
        // page finishes, and the options stay set.
        tap(page.quickLoginView);
        assertEquals("一键登录不可用，自动帮您切换到了其他登录方式", toast());
        started(page, LoginSmsActivity.class);
        assertTrue(page.isFinishing());
        assertTrue(LoginBaseActivity.quickLoginEnabled && LoginBaseActivity.smsLoginEnabled);
    }
}
