/*
 * A serializable wrapper that holds the cached reminder list as a single object.
 */
package com.privevia.assemble.reminder.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The reminders the app keeps in DiskCache under "key_calendar_event".
 */
public class CalendarBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The setter stores the caller's list itself, not a copy.
     */
    private List<Calendarer> listId = new ArrayList<>();

    public List<Calendarer> getListId() {
        return listId;
    }

    public void setListId(List<Calendarer> listId) {
        this.listId = listId;
    }
}
