/*
 * A serializable user profile with the user's token object attached. Fields are public and have
 * getters and setters, and a few getters add defaults. getSex returns 1 when sex is unset. isVip
 * is true only when vip equals 1. getToken logs and returns an empty string when no token object
 * is attached. The password is left out of fastjson output and out of toString.
 */
package com.privevia.user.api.domain;

import com.alibaba.fastjson.annotation.JSONField;

import common.AppUtils;

import java.io.Serializable;

public class UserDO implements Serializable {

    public Integer id;//用户id
    public String nickname;	//用户昵称
    public String phone;	//手机号码
    /**
     * serialize = false only keeps fastjson from writing this field to JSON. Standard Java
     * serialization through Serializable still includes it, because the field is not transient.
     */
    @JSONField(serialize = false)
    public String password;	//密码
    public Integer vip;	//是否是会员,1-是
    public String wxunionid;	//微信unionid
    public String wechat;	//微信号
    public String email;	//邮箱
    public String address;	//地址
    public Integer sex;//性别，默认是1
    public String headimg;  //头像地址
    public String login_type;  //登录方式/渠道
    public String channel;
    public String create_time;
    /**
     * Can be null; getToken and toString both check for that before using it.
     */
    public UserTokenDO userTokenDO;

    public UserTokenDO getUserTokenDO() {
        return userTokenDO;
    }

    public void setUserTokenDO(UserTokenDO userTokenDO) {
        this.userTokenDO = userTokenDO;
    }

    public String getAddress() {
        return address;
    }

    public String getChannel() {
        return channel;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadimg() {
        return headimg;
    }

    public Integer getId() {
        return id;
    }

    public String getLogin_type() {
        return login_type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getSex() {
        // A null sex reads as 1, so this getter never returns null, while the field itself may
        // still hold null.
        if (sex==null)return 1;
        return sex;
    }

    /**
     * Returns "" rather than null when no token object exists, so callers can concatenate or
     * compare without a null check. An empty result does not show whether the object was missing
     * or the token itself was empty.
     */
    public String getToken() {
        if (userTokenDO!=null)
        return userTokenDO.getToken();
        AppUtils.log("userTokenDO==null");
        return "";
    }

    public Integer getVip() {
        // Returns the raw boxed value, which may be null; isVip gives the yes/no answer.
        return vip;
    }

    public String getWechat() {
        return wechat;
    }

    public String getWxunionid() {
        return wxunionid;
    }

    public boolean isVip() {
        // The null check comes first so unboxing cannot throw. Values of 0, 2 or null all give
        // false.
        return vip!=null&&vip==1;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLogin_type(String login_type) {
        this.login_type = login_type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public void setWxunionid(String wxunionid) {
        this.wxunionid = wxunionid;
    }

    @Override
    public String toString() {
        String s="UserDO{" +
                "id=" + id +
                ", nickname='" + nickname + '\'' +
                ", phone='" + phone + '\'' +
                ", wxunionid='" + wxunionid + '\'' +
                ", wechat='" + wechat + '\'' +
                ", address='" + address + '\'' +
                ", sex=" + sex +
                ", headimg='" + headimg + '\'' +
                ", login_type='" + login_type + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
        // When a token object is present, its own text follows a "|" separator. vip, email and
        // channel are not printed, nor is the password.
        if (userTokenDO!=null)return s+"|"+userTokenDO.toString();
        return s;

    }
}
