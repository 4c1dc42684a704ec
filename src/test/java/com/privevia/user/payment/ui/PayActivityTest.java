/*
 * Tests the payment page, with the amount, description, extra and default method passed as intent
 * extras. Each method first gets an order from the server, and VIP is expected only when PayTask
 * reports a paid result. That result is controlled by the static PayTask.setPaid switch.
 */
package com.privevia.user.payment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.brilavio.autocue.R;
import com.brilavio.autocue.wxapi.WXPayEntryActivity;
import com.privevia.user.api.domain.UserDO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.user.UserStore;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest extends AppTest {

    /**
     * Saves a signed-in user, then builds the page with 30.0 as the amount and the given default
     * pay type. The extra keys are spelled as the page reads them.
     */
    PayActivity open(int payType) {
        UserStore.saveUser(server.addUser("13600000001", "123456").toJavaObject(UserDO.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("key_money", 30.0).putExtra("key_des", "VIP会员").putExtra("key_extra", "year")
                .putExtra("key_dafault_paytype", payType);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    @Test
    public void eitherMethodFetchesAnOrderAndStaysUnpaid() throws Exception {
        PayActivity pay = open(1);
        pay.findViewById(R.id.pay).performClick();
        // loadingDialog returning to null marks the order request as done. Pay type 1 then opens
        // WXPayEntryActivity.
        waitFor(() -> pay.loadingDialog == null);
        assertEquals(WXPayEntryActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The layout_zfb row switches the pay type to 2.
        pay.findViewById(R.id.layout_zfb).performClick();
        assertEquals(2, pay.payType);
        pay.findViewById(R.id.pay).performClick();
        waitFor(() -> pay.loadingDialog == null);
        // The real sleep gives background work time to finish, and the looper idle runs what it
        // posted. Both orders must then be on the server for 30.0 and unpaid, with no VIP, no
        // further page and the page still open.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(2, server.orders.size());
        for (JSONObject order : server.orders) {
            assertEquals(30.0, order.getDoubleValue("money"), 0);
            assertEquals("unpaid", order.getString("status"));
        }
        assertFalse(UserStore.getUser().isVip());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void onlyAPaidAnswerSetsVipAndShowsTheResult() throws Exception {
        // The flag is static, so it is set before the page opens and reset in finally to keep it
        // from reaching later tests.
        PayTask.setPaid(true);
        try {
            PayActivity pay = open(2);
            pay.findViewById(R.id.pay).performClick();
            waitFor(() -> UserStore.getUser().isVip());
            waitFor(pay::isFinishing);
            assertEquals(PayResultActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        } finally {
            PayTask.setPaid(false);
        }
    }

    @Test
    public void badExtrasAreRefused() {
        // Built with no extras at all, the page refuses with a toast and finishes.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertEquals("参数异常", toast());
        assertTrue(pay.isFinishing());
    }
}
