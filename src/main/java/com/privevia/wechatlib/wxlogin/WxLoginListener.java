package com.privevia.wechatlib.wxlogin;

/** Told the outcome of a WeChat sign-in; every answer is optional. */
public interface WxLoginListener {
}
