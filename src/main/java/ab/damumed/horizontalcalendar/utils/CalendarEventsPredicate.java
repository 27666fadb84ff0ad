/*
 * Declares a callback that maps a calendar date to its list of events.
 */
package ab.damumed.horizontalcalendar.utils;

import ab.damumed.horizontalcalendar.model.CalendarEvent;

import java.util.Calendar;
import java.util.List;

public interface CalendarEventsPredicate {

  List<CalendarEvent> events(Calendar date);

}
