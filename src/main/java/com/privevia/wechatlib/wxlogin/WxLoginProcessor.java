package com.privevia.wechatlib.wxlogin;

import com.privevia.wechatlib.WxConfig;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.AppUtils;

/** WeChat sign-in through the WeChat SDK: register the app, then ask WeChat for an OAuth code. */
public class WxLoginProcessor {
    private static final WxLoginProcessor INSTANCE = new WxLoginProcessor();

    public IWXAPI api;
    public WxLoginListener listener;

    public static WxLoginProcessor getInst() {
        return INSTANCE;
    }

    public WxLoginProcessor regToWx() {
        api = WXAPIFactory.createWXAPI(AppUtils.appContext, WxConfig.APP_ID, true);
        api.registerApp(WxConfig.APP_ID);
        return this;
    }

    /** The SDK answers false when WeChat is missing or refuses the request. */
    public WxLoginProcessor sendOauthRequest() {
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        request.state = "autocue_wx_login";
        AppUtils.log("WeChat sign-in request sent: " + api.sendReq(request));
        return this;
    }

    public void setListener(WxLoginListener listener) {
        this.listener = listener;
    }
}
