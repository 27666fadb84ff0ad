/*
 * Displays a date range as a horizontal row of day cells and tracks one selected day. Builder
 * gathers the view, the range, the selection and the display options, and build constructs the
 * calendar and then runs init. init finds the view, attaches DatesAdapter and scrolls to the
 * selection. A position is the count of local days since startDate: dayNumber converts dates to
 * those counts, positionOfDate turns a date into a position and dateAt turns a position back into
 * a date. selectDate, refresh and cell clicks all share selectedDate, which each bind reads to
 * highlight one cell.
 */
package ab.damumed.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import ab.damumed.horizontalcalendar.utils.HorizontalCalendarListener;

/**
 * Shows the days from startDate to endDate in a HorizontalCalendarView, datesNumberOnScreen at a
 * time, and tells the HorizontalCalendarListener which day is picked. Made with its Builder.
 */
public class HorizontalCalendar {

    private final View rootView;
    private final int calendarId;
    /**
     * Not final, because setRange replaces these values.
     */
    private Calendar startDate;
    private Calendar endDate;
    private final int numberOfDatesOnScreen;
    private final boolean showTopText;
    private final String formatTopText;
    private final boolean showBottomText;

    private HorizontalCalendarView calendarView;
    private HorizontalCalendarListener calendarListener;
    private Calendar selectedDate;
    private DatesAdapter adapter;

    private HorizontalCalendar(Builder builder) {
        this.rootView = builder.rootView;
        this.calendarId = builder.viewId;
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
        // The default selection may lie outside the range; in that case the scroll in init is
        // simply skipped.
        this.selectedDate = builder.defaultSelectedDate != null ? builder.defaultSelectedDate : Calendar.getInstance();
        this.numberOfDatesOnScreen = builder.numberOfDatesOnScreen;
        this.showTopText = builder.configBuilder.showTopText;
        this.formatTopText = builder.configBuilder.formatTopText;
        this.showBottomText = builder.configBuilder.showBottomText;
    }

    private void init() {
        // The view must already exist under rootView; otherwise findViewById gives null and the
        // next line throws.
        calendarView = rootView.findViewById(calendarId);
        adapter = new DatesAdapter();
        calendarView.setAdapter(adapter);
        calendarView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The listener is read at scroll time, so one set after build still receives these
                // callbacks.
                if (calendarListener != null) {
                    calendarListener.onCalendarScroll(calendarView, dx, dy);
                }
            }
        });
        scrollToPosition(positionOfDate(selectedDate));
    }

    public HorizontalCalendarListener getCalendarListener() {
        return calendarListener;
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public void goToday(boolean immediate) {
        // Does nothing when today falls outside the range.
        selectDate(Calendar.getInstance(), immediate);
    }

    /**
     * Picks date if it lies in the range: it is marked, scrolled into view and passed to the
     * listener's onDateSelected.
     */
    public void selectDate(Calendar date, boolean immediate) {
        int position = positionOfDate(date);
        // Out-of-range dates return quietly, with no redraw and no callback.
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        // A fresh Calendar built from startDate is kept instead of the caller's object, so its
        // time of day is that of startDate.
        selectedDate = dateAt(position);
        // A full rebind redraws both the previously selected cell and the newly selected one.
        adapter.notifyDataSetChanged();
        scrollToPosition(position);
        if (calendarListener != null) {
            calendarListener.onDateSelected(selectedDate, position);
        }
    }

    public void setRange(Calendar startDate, Calendar endDate) {
        // Only stores the dates. The list and the scroll change after refresh is called, and
        // selectedDate is not clamped to the new range.
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
        scrollToPosition(positionOfDate(selectedDate));
    }

    private void scrollToPosition(int position) {
        if (position >= 0 && position < adapter.getItemCount()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) calendarView.getLayoutManager();
            // Centres the target by starting the row half a screen earlier, clamped at 0. With 5
            // cells on screen, position 10 starts the row at 8, so the target is the third of
            // five; position 1 gives max(0, -1), which is 0.
            layoutManager.scrollToPositionWithOffset(Math.max(0, position - numberOfDatesOnScreen / 2), 0);
        }
    }

    private static long dayNumber(Calendar date) {
        Calendar day = (Calendar) date.clone();
        // Adding the zone and DST offsets to the UTC millis moves the day boundary to local
        // midnight in the Calendar's own time zone. toDays then drops the remainder, so any two
        // times on the same local day give the same number.
        long offset = day.get(Calendar.ZONE_OFFSET) + day.get(Calendar.DST_OFFSET);
        return TimeUnit.MILLISECONDS.toDays(day.getTimeInMillis() + offset);
    }

    private int positionOfDate(Calendar date) {
        // Dates before startDate give negative positions, which callers treat as out of range.
        return (int) (dayNumber(date) - dayNumber(startDate));
    }

    private Calendar dateAt(int position) {
        Calendar date = (Calendar) startDate.clone();
        // Adding to DATE rolls over months and years.
        date.add(Calendar.DATE, position);
        return date;
    }

    private class DatesAdapter extends RecyclerView.Adapter<DateViewHolder> {

        @Override
        public int getItemCount() {
            // The range includes both ends, so start and end on the same day give 1 cell. An end
            // before the start gives 0 cells.
            return Math.max(0, (int) (dayNumber(endDate) - dayNumber(startDate)) + 1);
        }

        @NonNull
        @Override
        public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 8, 0, 8);
            // Before the first layout the parent has no width and the cell wraps its content. Once
            // the parent has a width, numberOfDatesOnScreen must be positive.
            int width = parent.getWidth() > 0 ? parent.getWidth() / numberOfDatesOnScreen : ViewGroup.LayoutParams.WRAP_CONTENT;
            item.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DateViewHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull DateViewHolder holder, int position) {
            Calendar date = dateAt(position);
            // Comparing day numbers ignores the time of day.
            boolean selected = dayNumber(date) == dayNumber(selectedDate);
            holder.top.setVisibility(showTopText ? View.VISIBLE : View.GONE);
            holder.top.setText(DateFormat.format(formatTopText, date));
            holder.middle.setText(DateFormat.format("dd", date));
            holder.bottom.setVisibility(showBottomText ? View.VISIBLE : View.GONE);
            holder.bottom.setText(DateFormat.format("MMM", date));
            holder.middle.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            holder.itemView.setBackgroundColor(selected ? Color.parseColor("#DCE9F7") : Color.TRANSPARENT);
            holder.itemView.setOnClickListener(v -> selectDate(date, false));
            // The long click counts as handled only when a listener exists and returns true.
            holder.itemView.setOnLongClickListener(v ->
                    calendarListener != null && calendarListener.onDateLongClicked(date, position));
        }
    }

    private static class DateViewHolder extends RecyclerView.ViewHolder {
        final TextView top;
        final TextView middle;
        final TextView bottom;

        /**
         * The three lines are built in code rather than from a layout, in top, middle, bottom
         * order.
         */
        DateViewHolder(LinearLayout itemView) {
            super(itemView);
            top = new TextView(itemView.getContext());
            middle = new TextView(itemView.getContext());
            middle.setTextSize(18);
            bottom = new TextView(itemView.getContext());
            itemView.addView(top);
            itemView.addView(middle);
            itemView.addView(bottom);
        }
    }

    public static class Builder {
        final View rootView;
        final int viewId;
        Calendar startDate;
        Calendar endDate;
        Calendar defaultSelectedDate;
        int numberOfDatesOnScreen = 5;
        /**
         * Holds a reference back to this Builder, so a chain of configure() … end() calls
         * continues on the same Builder.
         */
        ConfigBuilder configBuilder = new ConfigBuilder(this);

        public Builder(View rootView, int viewId) {
            this.rootView = rootView;
            this.viewId = viewId;
        }

        public Builder(Activity activity, int viewId) {
            // The whole window is searched for viewId.
            this(activity.getWindow().getDecorView(), viewId);
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder defaultSelectedDate(Calendar date) {
            this.defaultSelectedDate = date;
            return this;
        }

        public Builder datesNumberOnScreen(int numberOfItemsOnScreen) {
            this.numberOfDatesOnScreen = numberOfItemsOnScreen;
            return this;
        }

        public ConfigBuilder configure() {
            return configBuilder;
        }

        /**
         * build runs init at once, so range must already be set (startDate is used there) and the
         * view must already be attached under rootView.
         */
        public HorizontalCalendar build() {
            HorizontalCalendar horizontalCalendar = new HorizontalCalendar(this);
            horizontalCalendar.init();
            return horizontalCalendar;
        }
    }

    /**
     * Its options are copied in the HorizontalCalendar constructor, so changes made after build
     * have no effect.
     */
    public static class ConfigBuilder {
        private final Builder builder;
        boolean showTopText = true;
        String formatTopText = "EEE";
        boolean showBottomText = true;

        ConfigBuilder(Builder builder) {
            this.builder = builder;
        }

        public ConfigBuilder showTopText(boolean value) {
            this.showTopText = value;
            return this;
        }

        public ConfigBuilder formatTopText(String format) {
            this.formatTopText = format;
            return this;
        }

        public ConfigBuilder showBottomText(boolean value) {
            this.showBottomText = value;
            return this;
        }

        public Builder end() {
            return builder;
        }
    }
}
