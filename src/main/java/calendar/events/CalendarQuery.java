/*
 * Reads events from the Android calendar provider and keeps only those that match an entry in a
 * list saved in the disk cache under "key_calendar_event". It then saves the kept list back under
 * that key. Each kept event takes its weight ("heavy") from the cached entry with the same event
 * id, found by findEventById, and getSortedEvents orders the result by that weight, highest first.
 * getWeekdayCode turns today's date into a two-letter weekday code.
 */
package calendar.events;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.cache.DiskCache;

import util.ClickThrottle;

import com.privevia.assemble.reminder.bean.CalendarBean;
import com.privevia.assemble.reminder.bean.Calendarer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarQuery {

    public static List<Calendarer> getSortedEvents(Context context){
        List<Calendarer> listEvent=queryEvents(context);
        listEvent=queryEvents(context);

        //利用冒泡算法 对集合进行排序
        for(int i=0;i<listEvent.size();i++){
            for(int j=0;j<listEvent.size()-i-1;j++){
                if(listEvent.get(j).getHeavy()<listEvent.get(j+1).getHeavy()){
                    Calendarer temp=listEvent.get(j);
                    listEvent.set(j,listEvent.get(j+1));
                    listEvent.set(j+1,temp);
                }
            }
        }
        return listEvent;
    }

    /**
     * The cache acts as a filter: a provider row is kept only when its title, description and
     * start millis all equal those of a cached entry. With no cached list, or an empty one, the
     * result is empty, and the cache is then overwritten with an empty list.
     */
    public static List<Calendarer> queryEvents(Context context) {
        ArrayList<Calendarer> listEvent=new ArrayList<>();
        ArrayList<String> listId=new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Uri eventsUri = Uri.parse("content://com.android.calendar/events");
        // Reads all columns of all events, with the earliest start first.
        Cursor eventsCursor = resolver.query(eventsUri,
                null,
                null,
                null,
                "dtstart asc");//按dtstart顺序

        CalendarBean calendarBean = (CalendarBean) DiskCache.Holder.INSTANCE.get("key_calendar_event");
        try {
            while (eventsCursor.moveToNext()) {
                String  rruel=null;
                Calendarer event = new Calendarer();
                String eventTitle = eventsCursor.getString(eventsCursor.getColumnIndex("title"));
                String description = eventsCursor.getString(eventsCursor.getColumnIndex("description"));
                // Null titles and descriptions get fixed placeholder text; cached values get the
                // same substitution below, so a null on both sides still matches.
                if(null==eventTitle){
                     eventTitle="\u6807\u9898\u4e3a\u7a7a";
                }
                if(null==description)
                {
                    description="\u5907\u6ce8\u4e3a\u7a7a";
                }
                int id=eventsCursor.getInt(eventsCursor.getColumnIndex("_id"));
                String eventStartDate = eventsCursor.getString(eventsCursor.getColumnIndex("dtstart"));
                //从Events中查询是否有循环事件
                rruel=eventsCursor.getString(eventsCursor.getColumnIndex("rrule"));

                // dtstart is read as a string and parsed as epoch millis.
                long eventStartDateLong=Long.parseLong(eventStartDate);
                //查询缓存中该事件的heavy值
                findEventById(id);
                // The weight comes from the cached entry with this id, or from a new Calendarer
                // when no entry has it.
                Calendarer calendarer1=findEventById(id);
                int heavy=calendarer1.getHeavy();

                if (calendarBean != null && calendarBean.getListId().size()>0) {
                    for(int k=0;k<calendarBean.getListId().size();k++){
                        String title1=calendarBean.getListId().get(k).getEventTitle();
                        String description1=calendarBean.getListId().get(k).getDescription();
                        long time1=calendarBean.getListId().get(k).getStartTimeLong();
                        if(title1==null){
                            title1="\u6807\u9898\u4e3a\u7a7a";
                        }
                        if(description1==null){
                            description1="\u5907\u6ce8\u4e3a\u7a7a";
                        }
                        // The same event object is added once for each matching cached entry, so
                        // duplicate cached entries give duplicate results.
                        if(eventTitle.equals(title1) && description.equals(description1) && eventStartDateLong==time1){
                            event.setEventTitle(eventTitle);
                            event.setDescription(description);
                            event.setStartTime(ClickThrottle.formatTime(Long.parseLong(eventStartDate)));
                            event.setStartTimeLong(Long.parseLong(eventStartDate));
                            event.setHeavy(heavy);
                            event.setEventId(id);
                            event.setRruel(rruel);
                            listEvent.add(event);
                        }

                    }
                }

            }
        } finally {
            // The finally block closes the cursor even when parsing a row throws.
            eventsCursor.close();
        }
        CalendarBean cb = new CalendarBean();
        cb.setListId(listEvent);
        // Replaces the cached list with the filtered one, so later calls filter against this list.
        DiskCache.Holder.INSTANCE.remove("key_calendar_event");
        DiskCache.Holder.INSTANCE.put("key_calendar_event", cb);
        return listEvent;

    }

    /**
     * @param id 事件ID
     * @return 缓存中ID匹配的事件，找不到时返回新建的空事件
     */
    public static Calendarer findEventById(int id) {
        // Returned as is when there is no cached list or no entry with this id.
        Calendarer calendarer=new Calendarer();
        CalendarBean calendarBean = (CalendarBean) DiskCache.Holder.INSTANCE.get("key_calendar_event");
        if(calendarBean!=null) {
            // Scans the whole list with no early exit, so the last entry with a matching id wins.
            for (Calendarer c : calendarBean.getListId()) {
                if (c.getEventId() == id) {
                    calendarer = c;
                }
            }
        }
        return calendarer;
    }


    /**
     * 获取当前日期是星期几<br>
     *
     * @return 当前日期是星期几
     */

    public static String getWeekdayCode() {

        long nowTime=System.currentTimeMillis();

        Date date=new Date(nowTime);

        // The day name is formatted in Chinese whatever the default locale, so the case labels match.
        SimpleDateFormat formats = new SimpleDateFormat("EEEE", Locale.CHINESE);

        // The day name comes from the Chinese locale; each case below maps one name to a
        // two-letter code, MO through SU.
        String week = formats.format(date);

        String WeekString="";

        switch (week){

            case "\u661f\u671f\u4e00":

                WeekString="MO";

                break;

            case "\u661f\u671f\u4e8c":

                WeekString="TU";

                break;

            case "\u661f\u671f\u4e09":

                WeekString="WE";

                break;

            case "\u661f\u671f\u56db":

                WeekString="TH";

                break;

            case "\u661f\u671f\u4e94":

                WeekString="FR";

                break;

            case "\u661f\u671f\u516d":

                WeekString="SA";
                break;

            case "\u661f\u671f\u65e5":

                WeekString="SU";

                break;

        }

        // A name that matches no case leaves the empty string.
        return WeekString;

    }




}
