/*
 * Reads and writes the same tag layout as the versioned entity, but without a version. Everything
 * after the type character and before the first "&" becomes the number, including any "|". parse
 * fills this instance and returns it, adding events to any already held. toString rebuilds the
 * text, writing each event's time through the shared formatter, or its raw text when the time did
 * not parse.
 */
package com.telvator.client.app.utils.nfc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NFCRecord {
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
    public static final String TYPE_ASSET = "ASSET";
    public static final String TYPE_LOCATION = "LOCATION";
    private String type = TYPE_ASSET;
    private String number = "";
    private List<Event> eventList = new ArrayList<Event>();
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

    public List<Event> getEventList() {
        return eventList;
    }

    public void setEventList(List<Event> eventList) {
        this.eventList = eventList;
    }

    public NFCRecord parse(String payload) {
        // Text after a second "&" is ignored, and an empty payload makes the substring below
        // throw.
        String[] sections = payload.split(EVENT_START);
        String base = sections[0];
        //解析类型
        String type = base.substring(0, 1);
        // Characters other than 0 or 1 keep the previous type.
        if (type.equals("0")) {
            setType(TYPE_ASSET);
        } else if (type.equals("1")) {
            setType(TYPE_LOCATION);
        }
        //解析编号
        setNumber(base.substring(1));
        //解析事件
        String[] events = new String[0];
        if (sections.length > 1) {

            // The bar is escaped because "|" alone is regex alternation. Each piece is one type
            // character followed by the time text, so an empty piece between two bars throws on
            // substring.
            events = sections[1].split("\\" + SPLITCHAR);
        }
        for (int i = 0; i < events.length; i++) {
            String event = events[i];
            String eventtype = event.substring(0, 1);
            String time = event.substring(1);
            Event eventEntity = new Event();
            eventEntity.type = eventtype;
            eventEntity.text = time;
            try {
                // On a ParseException, time stays null and text keeps the original characters.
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
        if (type.equals(TYPE_ASSET)) {
            sb.append("0");
        } else if (type.equals(TYPE_LOCATION)) {
            sb.append("1");
        }
        sb.append(number);
        if (eventList.size() > 0) {
            sb.append(EVENT_START);
            for (Event event : eventList) {
                sb.append(event.type).append(event.time == null ? event.text : format.format(event.time)).append(SPLITCHAR);
            }
            // Drops the bar written after the last event.
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    class Event {
        Date time;
        String type;
        /** The text after the type as read; written back as it is when it is not a valid time. */
        String text;
    }
}
