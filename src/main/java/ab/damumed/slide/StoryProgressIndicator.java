/*
 * Shows a horizontal row of equal-width progress bars, one per story slide, each ranging from 0 to
 * 1000. setCount rebuilds the bars, setProgress updates one of them by index, and resetProgress
 * zeroes them all.
 */
package ab.damumed.slide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StoryProgressIndicator extends LinearLayout {
    /**
     * Kept in the same order as the child views, so an index selects the bar at that position.
     */
    private final List<ProgressBar> progressBars = new ArrayList<>();

    public StoryProgressIndicator(Context context) {
        this(context, null, 0);
    }

    /**
     * Sets every bar to 0 without changing how many there are.
     */
    public final void resetProgress() {
        Iterator<ProgressBar> iterator = this.progressBars.iterator();

        while(iterator.hasNext()) {
            iterator.next().setProgress(0);
        }

    }

    /**
     * Clears the old bars and views before adding count new ones, so repeated calls do not stack
     * bars. A count of 0 or less leaves the row empty.
     */
    public final void setCount(int count) {
        this.progressBars.clear();
        this.removeAllViews();
        int i = 0;

        for(int total = count; i < total; ++i) {
            ProgressBar progressBar = new ProgressBar(this.getContext(), null, android.R.attr.progressBarStyleHorizontal);
            Drawable progressDrawable = progressBar.getProgressDrawable();
            Intrinsics.checkNotNullExpressionValue(progressDrawable, "progressBar.progressDrawable");
            progressDrawable.setColorFilter(Color.parseColor("#27B085"), PorterDuff.Mode.SRC_ATOP);
            // Width 0 with weight 1 gives every bar an equal share, and the end margin is 8 pixels.
            android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F);
            layoutParams.setMarginEnd(8);
            progressBar.setLayoutParams(layoutParams);
            progressBar.setMax(1000);
            progressBar.setProgress(0);
            this.addView(progressBar);
            this.progressBars.add(progressBar);
        }

    }

    /**
     * Indexes outside the current bars are ignored instead of throwing.
     */
    public final void setProgress(int index, int progress) {
        if(index >= 0) {
            if(index < this.progressBars.size()) {
                this.progressBars.get(index).setProgress(progress);
            }
        }

    }

    public StoryProgressIndicator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Horizontal orientation places the bars side by side; the other constructors delegate here
     * with defStyleAttr 0.
     */
    public StoryProgressIndicator(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.setOrientation(HORIZONTAL);
    }
}
