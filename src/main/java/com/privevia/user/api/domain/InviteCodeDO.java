/*
 * A serializable record of one user's invite data: the user's own code and the award tied to it,
 * plus any code the user entered and the award for entering it. Every field is a boxed type, so
 * any of them can be null when the source left it out. toString prints all seven fields.
 */
package com.privevia.user.api.domain;

import java.io.Serializable;

public class InviteCodeDO implements Serializable {
    public Integer id;
    public Integer user_id;	//用户id
    public Integer invite_code;	//邀请码
    /**
     * This field has a setter but no getter, so readers use the public field directly.
     */
    public Double award;//	邀请奖励
    public Integer use_invite_code;	//使用的邀请码
    public Double add_award;	//使用邀请码的奖励
    public String create_time;

    public Double getAdd_award() {
        return add_award;
    }

    public String getCreate_time() {
        return create_time;
    }

    public Integer getId() {
        return id;
    }

    public Integer getInvite_code() {
        return invite_code;
    }

    public Integer getUse_invite_code() {
        return use_invite_code;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setAdd_award(Double add_award) {
        this.add_award = add_award;
    }

    public void setAward(Double award) {
        this.award = award;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInvite_code(Integer invite_code) {
        this.invite_code = invite_code;
    }

    public void setUse_invite_code(Integer use_invite_code) {
        this.use_invite_code = use_invite_code;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Boxed fields that were never set are printed as null, for example award=null, and
        // create_time prints as 'null' inside its quotes.
        return "InviteCodeDO{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", invite_code=" + invite_code +
                ", award=" + award +
                ", use_invite_code=" + use_invite_code +
                ", add_award=" + add_award +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
