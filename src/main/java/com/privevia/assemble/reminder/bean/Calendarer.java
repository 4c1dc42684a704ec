/*
 * A plain serializable holder with one getter and one setter per field and no checks; CalendarBean
 * keeps a list of them for the cache, and CalendarActivity binds them to rows.
 */
package com.privevia.assemble.reminder.bean;

import java.io.Serializable;

/**
 * One calendar reminder as the app lists and caches it: the provider's event id, title,
 * description, start (text and millis), repeat rule and colour label (heavy: 0 green, 1 blue,
 * 2 red, 3 pink).
 */
public class Calendarer implements Serializable {
    /**
     * Fixed so that reminders already serialized into the cache still read back after compatible
     * field changes; changing it makes those stored objects fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The value that openEditor writes under sp_key_event_id.
     */
    private int eventId;
    private String eventTitle;
    private String description;
    private String startTime;
    private long startTimeLong;
    /**
     * Used as an index into CalendarActivity's colors array, so a value outside 0 to 3 fails when
     * the row is bound.
     */
    private int heavy;
    private String rruel;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getStartTimeLong() {
        return startTimeLong;
    }

    public void setStartTimeLong(long startTimeLong) {
        this.startTimeLong = startTimeLong;
    }

    public int getHeavy() {
        return heavy;
    }

    public void setHeavy(int heavy) {
        this.heavy = heavy;
    }

    public String getRruel() {
        return rruel;
    }

    public void setRruel(String rruel) {
        this.rruel = rruel;
    }
}
