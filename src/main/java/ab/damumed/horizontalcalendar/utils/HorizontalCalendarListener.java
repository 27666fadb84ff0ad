package ab.damumed.horizontalcalendar.utils;

import ab.damumed.horizontalcalendar.HorizontalCalendarView;

import java.util.Calendar;

/**
 * Calendar listener
 */
public interface HorizontalCalendarListener {
    /**
     * Called when a date is selected.
     *
     * @param date     Date object selected
     * @param position The index in the calendar
     */
    void onDateSelected(Calendar date, int position);

    /**
     * Long click on a date
     *
     * @param date     Date object long pressed
     * @param position The index in the calendar
     */
    default boolean onDateLongClicked(Calendar date, int position) {
        /*
         * Noop
         */
        return false;
    }

    /**
     * Has an empty default body, so implementations override it only when they need the scroll
     * deltas dx and dy.
     */
    default void onCalendarScroll(HorizontalCalendarView calendarView, int dx, int dy) {

    }
}
