/*
 * Grid view that can report the full height of all its rows instead of a scrolled window. When
 * expanded is set, onMeasure asks for an effectively unbounded height and stores the result in the
 * layout params. When expanded is unset, which is the default, it measures like a plain GridView.
 * Callers set expanded before layout runs.
 */
package ab.damumed.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {
    boolean expanded;

    public ExpandableHeightGridView(Context context) {
        super(context);
        this.expanded = false;
    }

    public ExpandableHeightGridView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.expanded = false;
    }

    public ExpandableHeightGridView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.expanded = false;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    @Override // android.widget.GridView, android.widget.AbsListView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // An AT_MOST limit of MEASURED_SIZE_MASK, the largest encodable size, lets the grid
            // measure every row.
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK, View.MeasureSpec.AT_MOST));
            // Pinning the layout params to the measured height keeps that full height on later
            // passes; this requires layout params to be present.
            getLayoutParams().height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
