/*
 * Lists the authorization kinds, each carrying a Chinese title and description, which differ only
 * for CALL_LOG. Both fields can be changed at runtime through setters that return the constant for
 * chaining.
 */
package com.privevia.assemble.permission;

/**
 * 授权类型
 */
public enum PermissionType {
    /**
     * 自启动权限
     */
    AUTO_START("自启动权限", "自启动权限"),
    /**
     * 悬浮窗权限
     */
    TOAST("悬浮窗权限", "悬浮窗权限"),
    /**
     * 修改系统设置权限
     */
    SYSTEM_SETTINGS("修改系统设置", "修改系统设置"),
    /**
     * 通知使用权
     */
    NOTIFICATION_LISTEN("通知使用权", "通知使用权"),
    /**
     * 后台弹出界面
     */
    BACKGROUND_SHOW("后台弹出界面", "后台弹出界面"),
    /**
     * 锁屏展示
     */
    LOCK_SCREEN_SHOW("锁屏展示", "锁屏展示"),
    /**
     * 读取通话记录权限
     */
    CALL_LOG("读取通话记录权限", "获取来电号码"),
    /**
     * 存储权限
     */
    STORAGE("存储权限","存储权限"),
    /**
     * 联系人权限
     */
    CONTACT("联系人权限","联系人权限"),
    /**
     * 接听电话
     */
    ANSWER_PHONE("接听来电", "接听来电"),
    /**
     * 位置权限
     */
    LOCATION("位置权限","位置权限"),
    /**
     * 获取手机状态
     */
    PHONE_STATE("获取手机状态","获取手机状态");

    /**
     * Public and mutable. Each enum constant is a single shared instance, so a setter call or
     * direct assignment changes the text for every user of that constant in the process.
     */
    public String title, desc;

    PermissionType(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public PermissionType setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public PermissionType setTitle(String title) {
        this.title = title;
        return this;
    }

}
