package com.privevia.user.api.domain;

import java.io.Serializable;

/**
 * One invitee on the share page: who, when, what they paid, the commission it made and whether
 * that commission was withdrawn (cashed 1) or not (0).
 */
public class UserShareListDO implements Serializable {
    public Integer user_id;
    public String user_phone;
    public String create_time;
    public Double pay_money;
    public Double gen_share_money;
    public Integer cashed;

    public Integer getCashed() {
        return cashed;
    }
}
