/*
 * Drives the app under Robolectric against the in-process StubServer, whose address the static
 * initializer stores in NetConfig.baseUrl before any screen is built. A started screen does not
 * appear by itself: after each tap, next reads the intent Robolectric recorded (from the activity,
 * else from the application) and builds that activity, so a tapped screen exists only once next
 * has run. settle alternates short real sleeps with 100 ms steps of the main looper, so callbacks
 * from network threads can post back and run. show prints the visible texts depth-first and
 * renders the window, plus any showing dialog, at a fixed 720×1280 into PNGs numbered by the shot
 * field.
 */
package stubs.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.privevia.user.login.ui.LoginBaseActivity;
import com.privevia.user.login.ui.LoginPwActivity;
import com.privevia.user.login.ui.LoginSmsActivity;
import com.privevia.user.login.ui.LoginV4Activity;
import com.privevia.user.login.ui.LoginWXActivity;
import com.privevia.user.login.ui.ResetLoginPasswordActivity;
import com.privevia.user.login.ui.ResetLoginPasswordStep1Activity;

import network.NetConfig;

/**
 * THE START (an example, not a test): does the host's part. Starts the server stand-in, then the
 * app as a phone would from the manifest's launcher (MyApp, then SplashActivity), and plays a
 * user through the consent dialog and a password sign-in of a demo account to the main screen.
 * Then starts, by intent, each screen nothing in the app opens (see tour). Prints each screen it
 * shows with its visible texts and writes PNGs under target/start/.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    static StubServer server;
    int shot;

    static {
        try {
            server = new StubServer();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        NetConfig.baseUrl = server.baseUrl();
    }

    @Test
    public void start() throws Exception {
        NetConfig.baseUrl = server.baseUrl();
        int userId = server.addUser("13800000000", "123456").getInteger("id");
        server.route("/autocue/addWords", demoScript(userId), null);
        // A phone's package manager gives the manifest's icon (the auto-start guide shows it).
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getDrawable(com.brilavio.autocue.R.drawable.ic_launcher));

        Activity splash = Robolectric.buildActivity(com.brilavio.autocue.ui.SplashActivity.class).setup().get();
        settle(300);
        show(splash);

        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意");
        settle(1600);
        Activity login = next(splash);
        show(login);

        ((TextView) find(login.getWindow().getDecorView(), "et_password_phone")).setText("13800000000");
        ((TextView) find(login.getWindow().getDecorView(), "et_password")).setText("123456");
        agree(login);
        find(login.getWindow().getDecorView(), "btn_login_password").performClick();
        settle(1500);
        Activity main = next(splash);
        settle(1500);
        dockTabs(main);
        show(main);
        board(main);
        Activity add = tapAndShowNext(main, "iv_add");
        type(add, "et_title", "结束语");
        type(add, "et_words", "感谢收看。");
        tap(add, "btn_start");
        ShadowDialog.getLatestDialog().dismiss();
        type(add, "et_words", "感谢收看，下期再见。");
        tap(add, "iv_back");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存");
        settle(1500);
        System.out.println("   a new script saved twice from one editor: " + server.scriptsOf(userId));

        ((com.brilavio.autocue.ui.MainActivity) main).tabHost.getTabWidget().getChildAt(1).performClick();
        settle(600);
        show(main);
        Activity info = tapAndShowNext(tapAndShowNext(main, "iv_setup"), "ll_personal_info");
        tapAndShowNext(info, "rl_nickname");
        tapAndShowNext(info, "rl_password");
        open(info, new Intent(info, com.privevia.user.login.ui.PersonalInfoModPhoneActivity.class));
        tour(main, userId);
        server.stop();
    }

    /**
     * The phone's part of TabHost.addTab that Robolectric's TabHost leaves out: each tab's
     * indicator goes into the TabWidget, which shares its width out and taps select the tab.
     */
    static void dockTabs(Activity main) {
        android.widget.TabHost host = ((com.brilavio.autocue.ui.MainActivity) main).tabHost;
        while (host.getChildCount() > 1) {
            View indicator = host.getChildAt(1);
            host.removeView(indicator);
            indicator.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            host.getTabWidget().addView(indicator);
        }
    }

    /** A row's 提词板 opens the board; a touch on its ⚙ opens the settings, one on its ⟵ closes it. */
    void board(Activity main) throws Exception {
        Activity board = tapAndShowNext(main, "btn_word_board");
        touch(find(board.getWindow().getDecorView(), "iv_setup"));
        show(board);
        ShadowDialog.getLatestDialog().dismiss();
        touch(find(board.getWindow().getDecorView(), "iv_back"));
        System.out.println("   the board's ⟵ closed it: " + board.isFinishing());
    }

    /** A finger's tap on the view's centre, delivered through its window as on a phone. */
    static void touch(View view) throws Exception {
        settle(600);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        settle(600);
    }

    /**
     * The screens nothing in the app opens (other versions' sign-in, reset, share, pay, banner,
     * permissions, guides, calendar, contacts, Wplug): each started by an intent, as from outside
     * the app, and used once. The sign-ins come last so the demo account ends signed in.
     */
    void tour(Activity main, int userId) throws Exception {
        Activity v4 = open(main, new Intent(main, LoginV4Activity.class));
        tap(v4, "btn_label_register");
        type(v4, "et_register_phone", "13900000000");
        type(v4, "et_register_password", "654321");
        type(v4, "et_register_birthday", "19900101");
        agree(v4);
        tap(v4, "btn_register");
        show(v4);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认注册");
        settle(1500);
        System.out.println("   registered: " + server.userByPhone("13900000000"));

        Activity step1 = open(main, new Intent(main, ResetLoginPasswordStep1Activity.class));
        type(step1, "et_phone", "13900000000");
        Activity step2 = tapAndShowNext(step1, "btn_reset");
        type(step2, "et_birthday", "19900101");
        Activity step3 = tapAndShowNext(step2, "btn_reset");
        type(step3, "et_new_password", "777777");
        tap(step3, "btn_reset");
        Activity reset = open(main, new Intent(main, ResetLoginPasswordActivity.class));
        type(reset, "et_phone", "13900000000");
        type(reset, "et_birthday", "19900102");
        type(reset, "et_new_password", "888888");
        tap(reset, "btn_reset");
        System.out.println("   reset: password " + server.userByPhone("13900000000").getString("password")
                + ", a wrong birthday answers: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        LoginBaseActivity.quickLoginEnabled = LoginBaseActivity.wxLoginEnabled = true;
        LoginBaseActivity.pwLoginEnabled = LoginBaseActivity.smsLoginEnabled = true;
        Activity wx = open(main, new Intent(main, LoginWXActivity.class));
        agree(wx);
        tap(wx, "btn_login_wechat");
        tapAndShowNext(wx, "tv_quick_login");
        Activity sms = open(main, new Intent(main, LoginSmsActivity.class));
        type(sms, "et_phone", "13900000000");
        tap(sms, "tv_sms_code");
        type(sms, "et_sms_code", server.smsCodes.get("13900000000"));
        agree(sms);
        tap(sms, "btn_login");
        Activity pw = open(main, new Intent(main, LoginPwActivity.class));
        type(pw, "et_phone", "13800000000");
        type(pw, "et_password", "123456");
        agree(pw);
        tap(pw, "btn_login");
        System.out.println("   signed in: " + app.user.UserStore.getUser().phone);

        server.addInvitee(userId, server.userByPhone("13900000000"), 98);
        server.shareOf(userId).put("cash_alipay_account", "demo@alipay.example");
        server.shareOf(userId).put("cash_alipay_name", "演示");
        Activity share = open(main, new Intent(main, com.privevia.user.share.ShareAppActivity.class));
        tap(share, "btn_request_cash");
        show(share);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "申请提现");
        settle(1500);
        System.out.println("   cash requests on the server: " + server.cashRequests);
        tapAndShowNext(share, "btn_share");

        for (int payType = 1; payType <= 2; payType++) {
            Activity pay = open(main, new Intent(main, com.privevia.user.payment.ui.PayActivity.class)
                    .putExtra("key_money", 30.0).putExtra("key_des", "VIP会员").putExtra("key_extra", "year")
                    .putExtra("key_dafault_paytype", payType));
            tap(pay, "pay");
            show(pay);
        }
        System.out.println("   orders: " + server.orders + ", vip: " + app.user.UserStore.getUser().vip);

        server.files.put("banner.png", java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/ic_launcher.png")));
        ArrayList<com.privevia.user.api.domain.TuokeBannerDO> banners = new ArrayList<>();
        for (String title : new String[]{"获客", "拓客"}) {
            com.privevia.user.api.domain.TuokeBannerDO banner = new com.privevia.user.api.domain.TuokeBannerDO();
            banner.title = title;
            banner.contact_phone = "13500000000";
            banner.img_detail = server.baseUrl() + "/files/banner.png";
            banners.add(banner);
        }
        open(main, new Intent(main, com.privevia.user.ui.TuokeBannerDetailActivity.class)
                .putExtra("detail_list", banners).putExtra("position", 1));

        open(main, new Intent(main, com.privevia.assemble.permission.PermissionOpenDialogActivity.class));
        permission.PermissionGuide.startVivoGuide(main);
        settle(600);
        show(next(main));
        open(main, new Intent(main, com.privevia.biz_base.ui.WplugActivity.class));

        Robolectric.setupContentProvider(TableProvider.class, "com.android.calendar");
        // A reminder the app saved earlier: in the phone's calendar and in the app's cache.
        long start = System.currentTimeMillis() + 3600000L;
        android.content.ContentValues event = new android.content.ContentValues();
        event.put("title", "晨会");
        event.put("description", "读开场白");
        event.put("dtstart", start);
        android.net.Uri saved = main.getContentResolver().insert(android.provider.CalendarContract.Events.CONTENT_URI, event);
        com.privevia.assemble.reminder.bean.Calendarer reminder = new com.privevia.assemble.reminder.bean.Calendarer();
        reminder.setEventId(Integer.parseInt(saved.getLastPathSegment()));
        reminder.setEventTitle("晨会");
        reminder.setDescription("读开场白");
        reminder.setStartTimeLong(start);
        com.privevia.assemble.reminder.bean.CalendarBean cached = new com.privevia.assemble.reminder.bean.CalendarBean();
        cached.getListId().add(reminder);
        app.cache.DiskCache.INSTANCE.put("key_calendar_event", cached);
        Activity calendar = open(main, new Intent(main, com.privevia.assemble.reminder.activity.CalendarActivity.class));
        ((androidx.recyclerview.widget.RecyclerView) find(calendar.getWindow().getDecorView(), "rv_calendar"))
                .findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(600);
        com.privevia.assemble.reminder.activity.EditCalendarActivity edit = (com.privevia.assemble.reminder.activity.EditCalendarActivity) next(calendar);
        android.widget.Spinner repeat = (android.widget.Spinner) find(edit.getWindow().getDecorView(), "spinner_rrlue");
        repeat.setSelection(2);
        settle(300);
        System.out.println("   每一天: " + edit.rrule);
        repeat.setSelection(3);
        settle(300);
        show(edit);
        edit.onBackPressed();
        settle(600);
        android.database.Cursor rule = main.getContentResolver().query(saved, new String[]{"rrule"}, null, null, null);
        rule.moveToFirst();
        System.out.println("   每一周 saved under the " + java.util.Locale.getDefault() + " locale: " + rule.getString(0));
        app.cache.DiskCache.INSTANCE.remove("key_calendar_event");

        Robolectric.setupContentProvider(TableProvider.class, "com.android.contacts");
        String[][] contacts = {{"张三", "zhang san"}, {"李四", "li si"}, {"Alice", "alice"}};
        for (int i = 0; i < contacts.length; i++) {
            android.content.ContentValues contact = new android.content.ContentValues();
            contact.put("contact_id", i + 1);
            contact.put("display_name", contacts[i][0]);
            contact.put("sort_key", contacts[i][1]);
            contact.put("data1", "1350000000" + i);
            main.getContentResolver().insert(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, contact);
        }
        Activity picker = open(main, new Intent(main, com.privevia.assemble.contact.ContactSelectActivity.class));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        settle(300);
        // The host's part: the system's permission prompt, answered 允许.
        String[] asked = {android.Manifest.permission.READ_CONTACTS};
        shadowOf(main.getApplication()).grantPermissions(asked);
        next(picker).onRequestPermissionsResult(33, asked, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        settle(300);
        show(picker);
        ((android.widget.CheckBox) find(picker.getWindow().getDecorView(), "cb_check_all")).setChecked(true);
        tap(picker, "tv_confirm");
        StringBuilder chosen = new StringBuilder();
        for (Object contact : (List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("contacts")) {
            chosen.append(((com.privevia.assemble.contact.ContactModel) contact).name).append(' ');
        }
        System.out.println("   确定 hands back RESULT_OK " + (shadowOf(picker).getResultCode() == Activity.RESULT_OK) + ": " + chosen);
    }

    Activity open(Activity from, Intent intent) throws Exception {
        from.startActivity(intent);
        Activity activity = next(from);
        settle(1500);
        show(activity);
        return activity;
    }

    static void agree(Activity activity) {
        ((android.widget.CheckBox) find(activity.getWindow().getDecorView(), "checkbox_agree")).setChecked(true);
    }

    static void type(Activity activity, String id, String text) {
        ((TextView) find(activity.getWindow().getDecorView(), id)).setText(text);
    }

    /** Taps the view, after the click throttle's interval, and lets its answer arrive. */
    static void tap(Activity activity, String id) throws Exception {
        settle(600);
        find(activity.getWindow().getDecorView(), id).performClick();
        settle(1500);
    }

    Activity tapAndShowNext(Activity activity, String id) throws Exception {
        tap(activity, id);
        Activity next = next(activity);
        settle(600);
        show(next);
        return next;
    }

    static java.util.Map<String, String> demoScript(int userId) {
        java.util.Map<String, String> p = new java.util.LinkedHashMap<>();
        p.put("user_id", String.valueOf(userId));
        p.put("name", "开场白");
        p.put("words", "各位观众大家好，欢迎收看本期节目。");
        return p;
    }

    /** Lets background requests answer and the main looper run, for about the given time. */
    static void settle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    void show(Activity activity) throws Exception {
        System.out.println("== screen: " + activity.getClass().getSimpleName() + " " + texts(activity.getWindow().getDecorView()));
        png(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog: " + dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()));
            png(dialog.getWindow().getDecorView());
        }
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static View find(View root, String idName) {
        int id = root.getResources().getIdentifier(idName, "id", "com.brilavio.autocue");
        return root.findViewById(id);
    }

    static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    void png(View root) throws Exception {
        int width = 720;
        int height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        File file = new File(dir, "screen-" + (++shot) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   wrote " + file);
    }
}
