/*
 * Runs app start-up in onCreate. It keeps the context statically, starts HTTP, opens the local
 * words database, reports an open event, installs the crash handler only when the stored privacy
 * flag is true, and seeds board settings into the disk cache on first run. initCrashHandler is
 * static and reads appContext, so it depends on onCreate having run first.
 */
package com.brilavio.autocue.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import common.AppUtils;

import crash.CrashHandler;
import network.NetConfig;
import app.cache.DiskCache;
import app.user.TrackReporter;
import app.user.UserStore;

import com.brilavio.autocue.cache.BoardParams;
import com.brilavio.autocue.greendao.DbManager;

public class MyApp extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must be set before initCrashHandler, which copies appContext into the handler.
        appContext = this;
        AppUtils.appContext = getApplicationContext();

        NetConfig.initHttp(appContext, false, 600);

        // DbManager has no session until this call, so its queries and inserts depend on this
        // step.
        DbManager.getInst().initDB(this);

        TrackReporter.reportTrack("OPEN_APP");

        // 用户同意隐私政策后才安装崩溃处理
        if (AppUtils.appContext.getSharedPreferences("privacy_policy", Context.MODE_PRIVATE).getBoolean("is_agree", false)) {
            initCrashHandler();
        }

        //初始化数据
        DiskCache cache = DiskCache.Holder.INSTANCE;
        BoardParams params = (BoardParams) cache.get("BoardParams");
        // Defaults are written only when nothing is cached under "BoardParams"; an existing entry
        // is kept unchanged. A fresh instance has null strings and size 0, so every check below
        // applies: the result is size 16, "#ffffff" text on "#000000", "portrait", and scrollSpeed
        // left at 0.
        if (params == null) {
            params = new BoardParams();

            if(TextUtils.isEmpty(params.getTextColor())){
                params.setTextColor("#ffffff");
            }
            if(TextUtils.isEmpty(params.getBackgroundColor())){
                params.setBackgroundColor("#000000");
            }

            if(TextUtils.isEmpty(params.getScreenOrientation())){
                params.setScreenOrientation("portrait");
            }

            if(params.getTextSize()==0){
                params.setTextSize(16);
            }

            cache.put("BoardParams",params);
        }
    }


    /**
     * Shares one CrashHandler instance; userId and phone stay empty strings when nobody is logged
     * in. The previous default handler is saved in defaultHandler before this one replaces it.
     */
    public static void initCrashHandler() {
        String userId = "";
        String phone = "";
        boolean isLogin = UserStore.isLoggedIn();
        if (isLogin) {
            userId = String.valueOf(UserStore.getUser().getId());
            phone = UserStore.getUser().getPhone();
        }
        if (CrashHandler.instance == null) {
            CrashHandler.instance = new CrashHandler();
        }
        CrashHandler handler = CrashHandler.instance;
        handler.userId = userId;
        handler.phone = phone;
        handler.context = appContext;
        handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

}
