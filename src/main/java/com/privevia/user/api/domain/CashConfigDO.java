/*
 * A serializable configuration holding a list of cash cards, an open flag and an int rate; each
 * card pairs a cash amount with a gold-coin amount.
 */
package com.privevia.user.api.domain;

import java.io.Serializable;
import java.util.List;

public class CashConfigDO implements Serializable {
    public List<CashcardDO> list;
    public boolean open;
    public int rate;

    public static class CashcardDO implements Serializable {
        public int cash;
        public int goldcoin;
        /**
         * This flag has no getter or setter, so it is read and written as a public field; new
         * cards start unselected.
         */
        public boolean isSelected = false;

        public int getCash() {
            return cash;
        }

        public int getGoldcoin() {
            return goldcoin;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        public void setGoldcoin(int goldcoin) {
            this.goldcoin = goldcoin;
        }
    }
}
