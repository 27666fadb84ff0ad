/*
 * A RecyclerView that lays out the cells HorizontalCalendar supplies.
 */
package ab.damumed.horizontalcalendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The horizontal strip of dates that a HorizontalCalendar fills and controls.
 */
public class HorizontalCalendarView extends RecyclerView {

    public HorizontalCalendarView(Context context) {
        this(context, null);
    }

    public HorizontalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // HorizontalCalendar casts this manager to LinearLayoutManager to scroll, so any
        // replacement must remain one.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }
}
