/*
 * Covers the share page hosted by ShareAppActivity: the figures and invitee list it loads, the
 * signed-out refusal, the withdrawal dialog and the share poster. signIn creates a user with one
 * invitee and saves that user to UserStore. It returns the user's share record from the server, so
 * a test can change it before or between requests. open builds the activity and waits until the
 * fragment holds the loaded share info.
 */
package com.privevia.user.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brilavio.autocue.R;
import com.privevia.user.api.domain.UserDO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.user.UserStore;
import cash.CashRequestDialog;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ShareAppActivityTest extends AppTest {
    JSONObject user;

    /**
     * Adds the inviter and one invitee with the figure 100, and saves the inviter as the signed-in
     * user.
     */
    JSONObject signIn() {
        user = server.addUser("13700000001", "123456");
        server.addInvitee(user.getInteger("id"), server.addUser("13700000002", "123456"), 100);
        UserStore.saveUser(user.toJavaObject(UserDO.class));
        return server.shareOf(user.getInteger("id"));
    }

    ShareAppFragment open() throws Exception {
        ShareAppFragment page = Robolectric.buildActivity(ShareAppActivity.class).setup().get().shareAppFragment;
        // The figures are read only after shareInfo is set, which waitFor polls for.
        waitFor(() -> page.shareInfo != null);
        return page;
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void showsTheServersFiguresAndInvitees() throws Exception {
        signIn();
        ShareAppFragment page = open();
        assertEquals("￥ 20.0", text(page.moneyText));
        assertEquals("已累计提现 ￥  0.0 元", text(page.cashedText));
        // The share code shown is the user id plus 880000, so id 7 shows 880007. The discount,
        // percentage, count and total are the server's figures as the page formats them.
        assertEquals(String.valueOf(880000 + user.getInteger("id")), text(page.shareCodeText));
        assertEquals("8.0折", text(page.shareCodeMoneyText));
        assertEquals("20.0%", text(page.shareCodePercentText));
        assertEquals("1", text(page.shareCountText));
        assertEquals("20.0", text(page.moneyCountText));
        // The first row of the invitee list carries the invitee's phone.
        TextView phone = page.shareList.getChildAt(0).findViewById(R.id.tv_phone);
        assertEquals("13700000002", text(phone));
    }

    @Test
    public void signedOutAsksToSignIn() {
        // With no user saved, opening the page shows a sign-in toast.
        Robolectric.buildActivity(ShareAppActivity.class).setup();
        assertEquals("请先登录！", toast());
    }

    @Test
    public void withdrawalReachesTheServer() throws Exception {
        JSONObject share = signIn();
        share.put("cash_alipay_account", "pay@example.com");
        share.put("cash_alipay_name", "张三");
        ShareAppFragment page = open();
        // The dialog opens prefilled with the account and name from the share record.
        page.rootView.findViewById(R.id.btn_request_cash).performClick();
        CashRequestDialog dialog = (CashRequestDialog) ShadowDialog.getLatestDialog();
        assertEquals("pay@example.com", text(dialog.accountInput));
        assertEquals("张三", text(dialog.nameInput));
        // An emptied name is refused on the device with a toast, and the request count checked
        // below excludes this tap.
        dialog.nameInput.setText("");
        dialog.findViewById(R.id.btn_reuest).performClick();
        assertEquals("信息不完整，请重新填写！", toast());
        dialog.nameInput.setText("李四");
        // With the balance set to zero, the request gets a refusal toast and the dialog stays
        // open. With 20.0 it succeeds, closes the dialog and moves 20.0 into money_cashed.
        share.put("money", 0.0);
        dialog.findViewById(R.id.btn_reuest).performClick();
        waitFor(() -> "没有可提现金额".equals(toast()));
        assertTrue(dialog.isShowing());
        share.put("money", 20.0);
        dialog.findViewById(R.id.btn_reuest).performClick();
        waitFor(() -> "申请提现成功".equals(toast()));
        assertFalse(dialog.isShowing());
        assertEquals("李四", server.cashRequests.get(0).get("cash_alipay_name"));
        // Each tap that passed the checks sent one request.
        assertEquals(2, server.paths.stream().filter("/user/cashRequest"::equals).count());
        assertEquals(20.0, share.getDoubleValue("money_cashed"), 0);
    }

    @Test
    public void posterShowsTheCodeAndTheTip() throws Exception {
        signIn();
        ShareAppFragment page = open();
        page.rootView.findViewById(R.id.btn_share).performClick();
        SharePosterActivity poster = Robolectric.buildActivity(SharePosterActivity.class,
                shadowOf(page.getActivity()).getNextStartedActivity()).setup().get();
        // The poster shows the app name and the same discount and share code as the share page.
        assertEquals("提词器", text(poster.appNameView));
        assertEquals("8.0折", text(poster.couponMoneyView));
        assertEquals(String.valueOf(880000 + user.getInteger("id")), text(poster.couponCodeView));
        // A tip dialog shows when the poster opens. After it is dismissed, a long press on the
        // poster's root view shows a different dialog.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.dismiss();
        poster.findViewById(R.id.rootView).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(tip, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
