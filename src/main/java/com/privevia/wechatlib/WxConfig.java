package com.privevia.wechatlib;

/** The app's WeChat registration. */
public class WxConfig {
    /** The AppID the WeChat open platform gave this app. */
    public static final String APP_ID = "wx0000000000000000";
}
