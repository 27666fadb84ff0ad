/*
 * Holds one record with a date, two event texts and a numeric id, read and written by Gson under
 * the JSON keys Date, Event1, Event2 and ID. Each field carries @Expose, so it is kept when Gson
 * is set to skip unannotated fields.
 */
package ab.damumed.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class EventsModel {
    @Expose
    @SerializedName("Date")
    private String date;
    @Expose
    @SerializedName("Event1")
    private String event1;
    @Expose
    @SerializedName("Event2")
    private String event2;
    /**
     * Boxed Integer, so the id stays null when the JSON has no ID key or setId is never called.
     */
    @Expose
    @SerializedName("ID")
    private Integer id;

    public EventsModel(String s, String s1, String s2, int i) {
    }

    public final String getDate() {
        return date;
    }

    public final String getEvent1() {
        return event1;
    }

    public final String getEvent2() {
        return event2;
    }

    public final Integer getId() {
        return id;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setEvent1(String event1) {
        this.event1 = event1;
    }

    public final void setEvent2(String event2) {
        this.event2 = event2;
    }

    public final void setId(Integer id) {
        this.id = id;
    }
}
