package ab.damumed.horizontalcalendar.model;

/**
 * One event shown under a date of the calendar: a coloured mark and its description.
 */
public class CalendarEvent {

    private final int color;
    private final String description;

    public CalendarEvent(int color, String description) {
        this.color = color;
        this.description = description;
    }

    public int getColor() {
        return color;
    }

    public String getDescription() {
        return description;
    }
}
