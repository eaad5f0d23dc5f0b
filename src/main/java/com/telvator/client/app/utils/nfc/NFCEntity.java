/*
 * Converts between a compact NFC tag text and an object holding a type, a number, an optional
 * version and a list of timed events. parse fills this instance from the text and returns it, and
 * toString writes the fields back in the same layout. For example, "0AB|3" parses to type ASSET,
 * number "AB" and version "3". Both methods share one formatter for twelve-digit yyyyMMddHHmm
 * event times. parse appends to the event list already held, so events from an earlier parse stay
 * in front of the new ones.
 */
package com.telvator.client.app.utils.nfc;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NFCEntity {
    /**
     * SimpleDateFormat keeps mutable state, so one instance should not parse or format from
     * several threads at once.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
    public static final String TYPE_ASSET = "ASSET";
    public static final String TYPE_LOCATION = "LOCATION";
    private String type = TYPE_ASSET;
    private String number = "";
    private String version = "";

    public int getEventCount() {
        return eventCount;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    private int eventCount = 3;
    private List<Event> eventList = new ArrayList<Event>();

    public static final String VERSION = "version";
    public static final String SPLITCHAR = "|";
    public static final String EVENT_START = "&";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<Event> getEventList() {
        return eventList;
    }

    public void setEventList(List<Event> eventList) {
        this.eventList = eventList;
    }

    public NFCEntity parse(String payload) {
        // Only the text before the first "&" and the text between the first and second "&" are
        // read. A payload with no "&" has no events, and an empty payload makes the substring
        // below throw.
        String[] sections = payload.split(EVENT_START);
        String base = sections[0];
        //解析类型
        String type = base.substring(0, 1);
        // A first character other than 0 or 1 leaves the type as it was (ASSET by default), and it
        // is still left out of the number.
        if (type.equals("0")) {
            setType(TYPE_ASSET);
        } else if (type.equals("1")) {
            setType(TYPE_LOCATION);
        }
        //解析编号
        int index = base.indexOf(SPLITCHAR);
        // The first "|" splits number from version: "1K9|2" gives number "K9" and version "2".
        // Without a "|" the version keeps its earlier value.
        if (index != -1) {
            setNumber(base.substring(1, index));
            //解析版本号
            setVersion(base.substring(index + 1));
        } else {
            setNumber(base.substring(1));
        }
        //解析事件
        String[] events = new String[0];
        if (sections.length > 1) {
            // The bar is escaped because split takes a regular expression, in which a bare "|"
            // matches the empty string. An empty piece between two bars makes the substring below
            // throw.
            events = sections[1].split("\\" + SPLITCHAR);

        }
        for (int i = 0; i < events.length; i++) {
            String event = events[i];
            String eventtype = event.substring(0, 1);
            String time = event.substring(1);
            Event eventEntity = new Event();
            eventEntity.type = eventtype;
            eventEntity.text = time;
            // Text that is not a valid time leaves time null and stays in text, so toString can
            // write it back unchanged.
            try {
                eventEntity.time = format.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            eventList.add(eventEntity);
        }
        return this;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Any other type value gets no prefix character, and parse would then read the number's
        // first character as the type.
        if (type.equals(TYPE_ASSET)) {
            sb.append("0");
        } else if (type.equals(TYPE_LOCATION)) {
            sb.append("1");
        }
        sb.append(number);
        if (!TextUtils.isEmpty(version)) {
            sb.append(SPLITCHAR).append(version);
        }
        if (eventList.size() > 0) {
            sb.append(EVENT_START);
            for (Event event : eventList) {
                sb.append(event.type).append(event.time == null ? event.text : format.format(event.time)).append(SPLITCHAR);
            }
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    class Event {
        /**
         * Null when the text after the type did not parse as a time.
         */
        Date time;
        String type;
        /** The text after the type as read; written back as it is when it is not a valid time. */
        String text;
    }
}
