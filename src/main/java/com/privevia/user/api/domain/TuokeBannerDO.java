/*
 * A serializable banner entry with a title, a description, a contact phone, an image and a detail
 * image. As a BannerItem, it offers its title as the banner title and its img value as the banner
 * url.
 */
package com.privevia.user.api.domain;

import java.io.Serializable;

import l1.BannerItem;

public class TuokeBannerDO implements Serializable, BannerItem {
    public String title;
    public String desc;
    public String contact_phone;
    public String img;
    public String img_detail;

    public String getContact_phone() {
        return contact_phone;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getImg_detail() {
        return img_detail;
    }

    public String getTitle() {
        return title;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImg_detail(String img_detail) {
        this.img_detail = img_detail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getXBannerTitle() {
        return title;
    }

    @Override
    public String getXBannerUrl() {
        // The banner shows img, not img_detail; changing img therefore changes what the banner
        // loads.
        return img;
    }
}
