/*
 * Lets the user pay a given amount by WeChat Pay or Alipay. onCreate reads the amount, description
 * and extra field from the Intent and applies the default method. The pay button asks the server
 * for payment data and hands it to the chosen SDK. WeChat results come back through
 * onActivityResult with request code 256, and Alipay results through AliPayCheckTask; both end in
 * handlePayResult. One loading dialog field is shared between the click and the request callbacks.
 */
package com.privevia.user.payment.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.user.api.domain.UserDO;
import com.privevia.user.payment.ThreadUtil;
import com.privevia.user.payment.WXPaymentInfo;
import com.privevia.wechatlib.WxConfig;
import com.brilavio.autocue.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.user.UserStore;

import common.AppUtils;

import crypto.EncryptUtils;

import util.AppInfoUtils;
import util.StatusBarUtil;
import util.ToastUtil;

import http.HttpRequest;

import network.AliPaymentRequestCallback;
import network.PayRequester;
import network.WxPaymentRequestCallback;

import widget.LoadingDialog;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate so that the anonymous callback, AliPayCallback and AliPayCheckTask
     * can reach the activity.
     */
    public Activity activity;

    public ImageView backButton;

    //支付方式：1 微信，2 支付宝
    public int payType = 1;

    /**
     * Read from the key_dafault_paytype extra. Only 1 or 2 change the selection in selectPayType.
     */
    public int defaultPayType = 1;

    /**
     * Must be above zero or onCreate closes the screen. The server receives its String.valueOf
     * text, encrypted.
     */
    public double money;

    public String description;

    /**
     * Optional, and passed to the server unchanged as the extra parameter.
     */
    public String extra;

    /**
     * @描述:微信的LinearLayout ；
     */
    public LinearLayout wxLayout;

    public LinearLayout zfbLayout;

    public ImageView wxSelect;

    public ImageView zfbSelect;

    public static final int RESULT_NONE = 0;

    public View payButton;

    /**
     * Created lazily on the pay click and cleared by dismissLoading, so null means no dialog is
     * held.
     */
    public LoadingDialog loadingDialog;

    /**
     * @描述: 选择支付方式；
     */
    public void selectPayType(int type) {
        // Any type other than 1 or 2 is ignored, and payType and both icons keep their current
        // state.
        if (type == 1) {
            payType = type;
            wxSelect.setImageResource(R.drawable.icon_pay_selected);
            zfbSelect.setImageResource(R.drawable.icon_pay_select);
        } else if (type == 2) {
            payType = type;
            zfbSelect.setImageResource(R.drawable.icon_pay_selected);
            wxSelect.setImageResource(R.drawable.icon_pay_select);
        }
    }

    public void dismissLoading(){
        if(loadingDialog!=null){
            // The field is cleared before dismiss, so a second call from a late callback or from
            // onDestroy finds null and does nothing. The next pay click then builds a new dialog.
            LoadingDialog temp = loadingDialog;
            loadingDialog = null;
            temp.dismiss();//dissmiss到底要不要释放资源？？？
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        StatusBarUtil.setStatusBar(this);
        activity = this;
        Intent intent = getIntent();
        // A missing amount defaults to 0, which fails the check below.
        money = intent.getDoubleExtra("key_money", 0d);
        description = intent.getStringExtra("key_des");
        extra = intent.getStringExtra("key_extra");//扩展字段
        defaultPayType = intent.getIntExtra("key_dafault_paytype", 1);

        // A zero or negative amount, or an empty description, shows a toast and finishes before
        // any view is bound. The code after this can assume both values are valid.
        if (money <= 0 || TextUtils.isEmpty(description)) {
            ToastUtil.showLong("参数异常");
            finish();
            return;
        }

        //点击返回按钮，关闭；
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView desText = findViewById(R.id.tv_desc);
        desText.setText(description);

        TextView moneyText = findViewById(R.id.tv_money);
        // The double is formatted through its toString, so 9.9 shows as 9.9元 and 10 shows as
        // 10.0元.
        moneyText.setText(String.format("%s元", money));


        wxLayout = findViewById(R.id.layout_wx);
        wxSelect = findViewById(R.id.select_wx);
        wxLayout.setOnClickListener(this);

        zfbLayout = findViewById(R.id.layout_zfb);
        zfbSelect = findViewById(R.id.select_zfb);
        zfbLayout.setOnClickListener(this);


        payButton = findViewById(R.id.pay);
        payButton.setOnClickListener(this);


        // Runs after the views are bound, because selectPayType sets both icons.
        selectPayType(defaultPayType);
    }


    /**
     * @描述:  支付处理结果；
     */
    public final void handlePayResult(boolean isPaySuccess) {
        // A failed payment does nothing here, so the user stays on this screen and can try again.
        if (isPaySuccess) {
            UserDO userDO = UserStore.getUser();
            // Marks the stored user as VIP and writes it back through UserStore before moving on.
            userDO.vip = 1;
            UserStore.saveUser(userDO);//更新内存数据；
            Intent intent = new Intent();
            intent.setClass(this, PayResultActivity.class);
            startActivity(intent);
            finish();//关闭本页面；
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 256 matches the request code used when WXPayEntryActivity is started, and -1 is
        // Activity.RESULT_OK. The result extra defaults to -3 when it is absent, and only 0 counts
        // as success.
        if (requestCode == 256 && resultCode == -1) {
            int result = data.getIntExtra("wx_key_pay_result", -3);
            handlePayResult(result == 0 ? true : false);
        }
    }

    @Override
    public void onClick(View v) {
        //点击返回
        if (v == backButton) {
            finish();
        }
        //点击微信支付的选项；
        else if (v == wxLayout) {
            payType = 1;
            selectPayType(1);
        }
        //点击阿里支付的选项；
        else if (v == zfbLayout) {
            payType = 2;
            selectPayType(2);
        }
        //点击立即支付；
        else if (v == payButton) {
            // 处理调用支付接口；
            PayRequester requester = new PayRequester();
            int userId = UserStore.getUser().getId();
            // Reuses a dialog that is still held from an earlier click. Otherwise it builds one
            // that the back key can cancel but outside taps cannot.
            if(loadingDialog==null){
                loadingDialog = new LoadingDialog(activity);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setCancelable(true);
            }
            loadingDialog.show();
            //微信支付；
            switch (payType){
                case 1:
                    // For example, a money value of 9.9 gives "9.9", which is encrypted and sent
                    // as encrypt_money.
                    String moneyStr = String.valueOf(money);
                    String desc = description;
                    String extra = this.extra;
                    PayRequester.Callback wxCallback = new PayRequester.Callback<WXPaymentInfo>() {
                        @Override
                        public void onFail(String msg) {
                            ToastUtil.show(msg);
                            dismissLoading();
                        }

                        @Override
                        public void onSuccess(WXPaymentInfo msg) {
                            dismissLoading();
                            // Copies the server fields into the WeChat request. packageValue is
                            // the fixed Sign=WXPay value that the WeChat SDK expects for app
                            // payments.
                            PayReq request = new PayReq();
                            request.appId = msg.getAppId();
                            request.partnerId = msg.getMchId();
                            request.prepayId= msg.getPrepayId();
                            request.packageValue = "Sign=WXPay";
                            request.nonceStr= msg.getNonceStr();
                            request.timeStamp= msg.getTimeStamp();
                            request.sign= msg.getSign();

                            try {
                                String appPackage = AppInfoUtils.getPackageName(activity);
                                // Looks up the app's own wxapi.WXPayEntryActivity by name and
                                // starts it with code 256, so its result reaches onActivityResult.
                                Class wxCls = Class.forName(appPackage + ".wxapi.WXPayEntryActivity");
                                Intent wxPayBackIntent = new Intent(activity, wxCls);
                                startActivityForResult(wxPayBackIntent, 256);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showLong("没有找到微信支付实体类");
                                AppUtils.log( "没有找到微信支付实体类："+e.getMessage());
                            }

                            WXAPIFactory.createWXAPI(activity, WxConfig.APP_ID, false).sendReq(request);
                        }
                    };
                    // Posts the user id, encrypted amount, description, extra and package name.
                    // The reply goes to WxPaymentRequestCallback, which wraps wxCallback.
                    HttpRequest wxRequest = HttpRequest.create("http://api.example/user_payment/fetchWXPaymentInfo");
                    wxRequest.addParam("user_id", String.valueOf(userId));
                    wxRequest.addParam("encrypt_money", EncryptUtils.encrypt(moneyStr));
                    wxRequest.addParam("desc", desc);
                    wxRequest.addParam("extra", extra);
                    wxRequest.addParam("app_package", AppInfoUtils.getPackageName(AppUtils.appContext));
                    wxRequest.build();
                    requester.requestString(wxRequest, new WxPaymentRequestCallback(requester, wxCallback));
                    break;
                case 2:
                    //阿里支付
                    String aliMoneyStr = String.valueOf(money);
                    String aliDesc = description;
                    String aliExtra = this.extra;
                    // Alipay uses the nested callback instead of an anonymous one. It holds this
                    // activity and, on success, hands the reply to AliPayCheckTask.
                    PayRequester.Callback aliCallback = AliPayCallback.from(PayActivity.this);
                    // Sends the same parameters as the WeChat branch, but to the Alipay endpoint.
                    HttpRequest aliRequest = HttpRequest.create("http://api.example/user_payment/fetchAliPaymentInfo");
                    aliRequest.addParam("user_id", String.valueOf(userId));
                    aliRequest.addParam("encrypt_money", EncryptUtils.encrypt(aliMoneyStr));
                    aliRequest.addParam("desc", aliDesc);
                    aliRequest.addParam("extra", aliExtra);
                    aliRequest.addParam("app_package", AppInfoUtils.getPackageName(AppUtils.appContext));
                    aliRequest.build();
                    requester.requestString(aliRequest, new AliPaymentRequestCallback(requester, aliCallback));
                    break;
                default:
                    dismissLoading();
                    break;
            }
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still held when the activity is destroyed. dismissLoading does
        // nothing if there is none.
        dismissLoading();
    }


    /**
     * @描述:阿里支付结果回调；
     */
    static class AliPayCallback implements PayRequester.Callback<String> {

        /**
         * Set once through from. AliPayCheckTask reaches the activity and its activity field
         * through this field.
         */
        PayActivity payActivity;

        private AliPayCallback(PayActivity payActivity) {
            this.payActivity  = payActivity;
        }

        static PayActivity.AliPayCallback from(PayActivity payActivity) {
            return new PayActivity.AliPayCallback(payActivity);
        }

        @Override
        public void onFail(String msg) {
            ToastUtil.show(msg);
            payActivity.dismissLoading();
        }

        @Override
        public void onSuccess(String msg) {
            payActivity.dismissLoading();
            //调起支付宝开始支付；getInstance 创建线程池
            ThreadUtil.getInstance();
            // msg, the server's reply, becomes the order string that AliPayCheckTask passes to
            // payV2 on a pool thread.
            ThreadUtil.executor.execute(new AliPayCheckTask(this, msg));
        }
    }


}
