package com.privevia.wechatlib;

/**
 * The app's registration with the WeChat open SDK.
 */
public class WxConfig {
    public static final String APP_ID = "wx0000000000000000";
}
