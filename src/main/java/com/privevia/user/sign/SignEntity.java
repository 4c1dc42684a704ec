/*
 * Holds one day of a sign-in calendar: the gold reward, a display date, exactDate in yyyy-MM-dd
 * form, the weekday and a Status. Equality, hashing and ordering all depend only on exactDate;
 * ordering uses its parsed timestamp.
 */
package com.privevia.user.sign;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class SignEntity implements Serializable, Comparable<SignEntity> {

    /**
     * Each status carries the display label that getValue returns.
     */
    public enum Status {
         SIGNED("已签到"), RESIGN("可补签"), UNSIGN("未签到");
        public String label;
         Status(String label) { this.label = label;}
         public String getValue() { return label; }
    }
    public int gold;
    public String date;
    public String exactDate;//年月日
    public String weekDay;
    public SignEntity.Status status;

    /**
     * Uses only exactDate, matching hashCode, so two entries for the same day are equal whatever
     * their gold or status.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SignEntity)) {
            return false;
        }
        SignEntity signEntity = (SignEntity) obj;
        return signEntity.exactDate.equals(this.exactDate);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(exactDate);
    }


    /**
     * Parses exactDate in the default time zone, which gives local midnight of that day. An
     * unparseable date prints the stack trace and yields 0, so it sorts before every parseable
     * date.
     */
    public Long getTimeStamp() {
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date newDate = null;
        try {
            newDate = sdf.parse(exactDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (newDate != null) {
            return newDate.getTime();
        }
        return 0L;
    }

    /**
     * Compares that day's local midnight with the current time, so today returns false and only
     * later days return true.
     */
    public boolean isAboveToday() {
        return getTimeStamp() > System.currentTimeMillis();
    }


    /**
     * Formats the current date the same way and compares the strings, so exactDate must use
     * zero-padded month and day to ever match.
     */
    public boolean isToday() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = sdf.format(date);
        if (this.exactDate.equals(strDate)) {
            return true;
        }
        return false;
    }
    @Override
    public int compareTo(SignEntity o) {
        return getTimeStamp().compareTo(o.getTimeStamp());
    }
}
