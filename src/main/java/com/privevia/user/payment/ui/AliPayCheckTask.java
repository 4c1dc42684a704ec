/*
 * Runs an Alipay payment on a worker thread. payV2 blocks until the Alipay flow returns, and the
 * result status then picks the outcome.
 */
package com.privevia.user.payment.ui;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import util.ToastUtil;

import java.util.Map;

public class AliPayCheckTask implements Runnable{
    public final PayActivity.AliPayCallback callback;
    public final String orderInfo;

    public AliPayCheckTask(PayActivity.AliPayCallback callback ,String orderInfo) {
        this.callback = callback;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 支付宝接口需要；
        boolean isShowLoading = true;
        PayTask alipay = new PayTask(callback.payActivity.activity);
        // payV2 blocks until the Alipay flow ends, so this must run off the main thread.
        // AliPayCallback arranges that through ThreadUtil's executor.
        Map<String, String> result = alipay.payV2(orderInfo, isShowLoading);

        String resultStatus = result.get("resultStatus");
        // 9000 goes to handlePayResult(true) and 8000 only shows a toast. Any other status does
        // nothing, which leaves the pay screen open.
        if(TextUtils.equals(resultStatus,"9000")){
            // 阿里支付成功；
            callback.payActivity.handlePayResult(true);
        }else if(TextUtils.equals(resultStatus,"8000")){
            //TODO  检查支付结果等。。。。。。
            ToastUtil.show("正在支付请稍后!");
        }
    }
}
