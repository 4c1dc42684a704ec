package com.privevia.user.api.domain;

import java.io.Serializable;
import java.util.List;

/**
 * A user's share account: balance, amount withdrawn, share code with its discount and commission
 * rate, the Alipay payout account and the invitees (shareList).
 */
public class UserShareDO implements Serializable {
    public Double money;
    public Double money_cashed;
    public String share_code;
    public Double share_code_percent;
    public Double share_code_money;
    public String cash_alipay_account;
    public String cash_alipay_name;
    public List<UserShareListDO> shareList;

    public Double getMoney() {
        return money;
    }

    public Double getMoney_cashed() {
        return money_cashed;
    }

    public Double getShare_code_money() {
        return share_code_money;
    }
}
