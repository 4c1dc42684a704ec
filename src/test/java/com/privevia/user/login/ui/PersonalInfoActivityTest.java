/*
 * Checks the personal-info page and its edit pages against the inherited server: profile display,
 * nickname and sex edits, password change, phone binding by SMS code, avatar crop and upload, and
 * account deletion. open seeds one server account with profile fields and saves it to UserStore
 * before building the page. It keeps the server record in account and the page's controller in
 * info. Edits are confirmed by reading the server's record through onServer, and pausing and
 * resuming the controllers shows whether the pages pick them up. signIn replays the sign-in page
 * to check what a later login sees.
 */
package com.privevia.user.login.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.brilavio.autocue.R;
import com.brilavio.autocue.ui.MainActivity;
import com.brilavio.autocue.ui.fragment.MyFragment;
import com.privevia.user.api.domain.UserDO;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.user.UserStore;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest extends AppTest {
    /**
     * Server record of the signed-in user; its id is the key onServer looks up.
     */
    JSONObject account;
    /**
     * Kept so a test can pause and resume the page before reading the refreshed profile.
     */
    ActivityController<PersonalInfoActivity> info;

    /**
     * Creates the account with password "123456" plus nickname, wechat, email and address. It then
     * saves the account as a UserDO so the page opens signed in.
     */
    PersonalInfoActivity open(String phone) {
        account = server.addUser(phone, "123456");
        account.put("nickname", "老名字");
        account.put("wechat", "wx_1");
        account.put("email", "a@b.cn");
        account.put("address", "上海");
        UserStore.saveUser(account.toJavaObject(UserDO.class));
        info = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
        return info.get();
    }

    <T extends Activity> T tap(Activity from, int id, Class<T> type) {
        // Unlike the tap helpers in the other page tests, this one clicks without idling first. It
        // then asserts the activity the click started and builds it.
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    JSONObject onServer() {
        // Reads the server's record from server.users by the account's id, so it reflects what the
        // edits sent.
        return server.users.get(account.getInteger("id"));
    }

    /** Signs in on the app's sign-in page; returns its toast. */
    String signIn(String phone, String password) throws Exception {
        LoginV3Activity login = Robolectric.buildActivity(LoginV3Activity.class).setup().get();
        login.passwordPhoneInput.setText(phone);
        login.passwordInput.setText(password);
        login.agreeCheckBox.setChecked(true);
        // The page idles a second before the click and clears earlier toasts. waitFor then returns
        // only once this attempt has shown its own toast.
        idle(1000);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login_password).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void showsProfileAndNicknameEditReachesMy() throws Exception {
        PersonalInfoActivity page = open("13900000003");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Selecting tab 1 and idling brings up MyFragment under its tag. Pausing MainActivity lets
        // the later resume show whether the fragment picks up the edited nickname.
        main.get().tabHost.setCurrentTab(1);
        idle(0);
        MyFragment my = (MyFragment) main.get().getSupportFragmentManager().findFragmentByTag("我的");
        main.pause();
        // The six profile fields are joined with spaces so one assertion covers them. Sex and
        // channel are not set by open.
        assertEquals("13900000003 wx_1 a@b.cn 男 上海 official", page.phoneText.getText() + " " + page.wechatText.getText() + " "
                + page.emailText.getText() + " " + page.sexText.getText() + " " + page.addressText.getText() + " " + page.channelText.getText());

        // The nickname row opens the shared edit page, prefilled with the current value.
        PersonalInfoModActivity mod = tap(page, R.id.rl_nickname, PersonalInfoModActivity.class);
        assertEquals("老名字", mod.valueInput.getText().toString());
        mod.valueInput.setText("新名字");
        mod.findViewById(R.id.btn_mod).performClick();
        waitFor(mod::isFinishing);
        assertEquals("新名字", onServer().getString("nickname"));
        // A pause and resume of the info page brings the new nickname onto it. MainActivity is
        // resumed afterwards for the same check on MyFragment.
        info.pause().resume();
        assertEquals("新名字", page.nicknameText.getText().toString());
        main.resume();
        assertEquals("新名字", my.nicknameText.getText().toString());
    }

    @Test
    public void sexEditUsesRadioGroup() throws Exception {
        PersonalInfoActivity page = open("13900000004");
        PersonalInfoModActivity mod = tap(page, R.id.rl_sex, PersonalInfoModActivity.class);
        // For the sex row the edit page shows a radio group with male checked. Choosing female
        // stores 2 on the server, and the page shows it after a pause and resume.
        assertEquals(View.VISIBLE, mod.sexGroup.getVisibility());
        assertTrue(mod.maleButton.isChecked());
        mod.femaleButton.setChecked(true);
        mod.findViewById(R.id.btn_mod).performClick();
        waitFor(mod::isFinishing);
        assertEquals(2, (int) onServer().getInteger("sex"));
        info.pause().resume();
        assertEquals("女", page.sexText.getText().toString());
    }

    @Test
    public void passwordChangeIsUsedByNextSignIn() throws Exception {
        PersonalInfoModPassActivity pass = tap(open("13900000005"), R.id.rl_password, PersonalInfoModPassActivity.class);
        // The device keeps no password, so none is shown, and a user record never prints it.
        assertEquals("", pass.passwordInput.getText().toString());
        assertFalse(account.toJavaObject(UserDO.class).toString().contains("123456"));
        // A five-character password is refused with a toast after idling. The six-character one
        // closes the page.
        pass.passwordInput.setText("12345");
        pass.findViewById(R.id.btn_mod).performClick();
        idle(0);
        assertEquals("密码长度不得小于6位", ShadowToast.getTextOfLatestToast());
        pass.passwordInput.setText("654321");
        pass.findViewById(R.id.btn_mod).performClick();
        waitFor(pass::isFinishing);

        // The old password is now refused and the new one accepted. The stored user is the same
        // account and holds no password.
        assertEquals("密码错误", signIn("13900000005", "123456"));
        assertEquals("登录成功", signIn("13900000005", "654321"));
        assertEquals(account.getInteger("id"), UserStore.getUser().id);
        assertNull(UserStore.getUser().password);
    }

    @Test
    public void bindPhoneChecksSmsCode() throws Exception {
        // The account starts with an empty phone, which stays empty on the server after a wrong
        // code.
        PersonalInfoModPhoneActivity bind = tap(open(""), R.id.rl_phone, PersonalInfoModPhoneActivity.class);
        bind.phoneInput.setText("13900000006");
        idle(1000);
        bind.smsButton.performClick();
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the send succeeds, a second of simulated time leaves the button showing its retry
        // label and not clickable.
        idle(1000);
        assertTrue(bind.smsButton.getText().toString().startsWith("重新获取("));
        assertFalse(bind.smsButton.isClickable());

        bind.smsCodeInput.setText("000000");
        bind.findViewById(R.id.btn_mod).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", onServer().getString("phone"));

        // Entering the code the server issued for the number binds it both on the server and in
        // UserStore.
        bind.smsCodeInput.setText(server.smsCodes.get("13900000006"));
        bind.findViewById(R.id.btn_mod).performClick();
        waitFor(bind::isFinishing);
        assertEquals("13900000006", onServer().getString("phone"));
        assertEquals("13900000006", UserStore.getUser().phone);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsCroppedUploadedAndKept() throws Exception {
        // NATIVE graphics mode gives bitmaps real pixel data, so the PNG written below and the
        // uploaded image decode with their true sizes.
        PersonalInfoActivity page = open("13900000007");
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Tapping the avatar starts an ACTION_GET_CONTENT pick. The answer is a 600 x 400 PNG in
        // the cache directory, returned as a file URI.
        page.headImage.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = new File(page.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The page then starts the cropper for a result. The cropper is only created, and its
        // result code and intent are handed straight back to the page.
        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).create().get();
        shadowOf(page).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));

        // The first file the server holds must decode to 300 x 300, so the 600 x 400 pick reached
        // the server as a square.
        byte[] uploaded = server.files.values().iterator().next();
        Bitmap kept = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        assertEquals(300, kept.getWidth());
        assertEquals(300, kept.getHeight());
        String url = onServer().getString("headimg");
        assertTrue(url.startsWith(server.baseUrl() + "/files/"));
        assertEquals(url, UserStore.getUser().headimg);
        // The stored avatar URL points under the server's /files/ path. Waiting until the server
        // has seen a request for that path shows the app fetched the new avatar back.
        waitFor(() -> server.paths.contains(url.substring(server.baseUrl().length())));
    }

    @Test
    public void deleteAccountAsksThenSignsOut() throws Exception {
        PersonalInfoActivity page = open("13900000008");
        // Declining the confirmation keeps the account on the server. Accepting it deletes the
        // account, closes the page and clears UserStore.
        page.findViewById(R.id.btn_del_account).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertTrue(server.users.containsKey(account.getInteger("id")));

        page.findViewById(R.id.btn_del_account).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(page::isFinishing);
        assertFalse(server.users.containsKey(account.getInteger("id")));
        assertNull(UserStore.getUser());
        // signIn goes through the sign-in page, whose toast now reports that the account does not
        // exist.
        assertEquals("账号不存在", signIn("13900000008", "123456"));
    }
}
