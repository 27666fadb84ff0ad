/*
 * Shrinks the displayed text size until the word-wrapped text fits the view's inner width and its
 * max line count. Each time the width changes and on every setText, refit wraps the text with a
 * private Paint at trial sizes. The trials start at maxSizeSp and drop by stepSp, and the first
 * size that fits is applied in sp. If no size above minSizeSp fits, minSizeSp is used. maxSizeSp
 * is fixed once, from the text size the view has at construction.
 */
package ab.damumed.utils;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AutoFitTextView extends AppCompatTextView {
    /**
     * Starting size in sp: the construction-time pixel text size divided by scaledDensity.
     */
    private float maxSizeSp;
    private float minSizeSp;
    /**
     * Measuring Paint copied from the view's own paint, so trial sizes change only this copy and
     * not the drawn text.
     */
    private final Paint paint;
    private float stepSp;

    
    public AutoFitTextView(Context context) {
        this(context, null, 0, 6, null);
    }

    
    public AutoFitTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    
    public AutoFitTextView(Context context, AttributeSet attributeSet, int defStyleAttr, int flags, DefaultConstructorMarker marker) {
        // Bit 2 of flags replaces attributeSet with null and bit 4 replaces defStyleAttr with 0;
        // the one- and two-argument constructors pass 6 and 4.
        this(context, (flags & 2) != 0 ? null : attributeSet, (flags & 4) != 0 ? 0 : defStyleAttr);
    }

    
    public AutoFitTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        this.minSizeSp = 10.0f;
        // Example: a 48px text size at scaledDensity 3 gives maxSizeSp 16.
        this.maxSizeSp = getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        this.stepSp = 1.0f;
        Paint paint = new Paint();
        // Copying typeface and other settings makes measureText agree with what the view will
        // draw.
        paint.set(getPaint());
        this.paint = paint;
    }

    // Splits text into words (hyphenated words break after each hyphen) and greedily packs them into lines.
    private final List<String> breakIntoLines(String str, Paint paint, int maxWidth) {
        // Splits only on single spaces, so two spaces in a row yield an empty token.
        List<String> words = StringsKt.split(str, new String[]{" "}, false, 0);
        ArrayList<String> tokens = new ArrayList<>();
        Iterator<String> it = words.iterator();
        while (it.hasNext()) {
            String word = it.next();
            // Example: "a-b-c" becomes the tokens "a-", "b-" and "c", so a line may break after
            // any hyphen.
            if (StringsKt.contains(word, "-", false)) {
                List<String> parts = StringsKt.split(word, new String[]{"-"}, false, 0);
                int size = parts.size();
                for (int index = 0; index < size; index++) {
                    String part = parts.get(index);
                    if (index < CollectionsKt.getLastIndex(parts)) {
                        tokens.add(part + "-");
                    } else {
                        tokens.add(part);
                    }
                }
            } else {
                tokens.add(word);
            }
        }
        ArrayList<String> lines = new ArrayList<>();
        Iterator<String> tokenIterator = tokens.iterator();
        String line = "";
        while (tokenIterator.hasNext()) {
            String token = tokenIterator.next();
            String candidate;
            // The first token on a line gets no leading space.
            if (line.length() == 0) {
                candidate = token;
            } else {
                candidate = line + " " + token;
            }
            // If the token still fits, the line grows; otherwise the current line is closed and
            // the token starts a new one.
            if (paint.measureText(candidate) <= maxWidth) {
                line = candidate;
            } else {
                // A token wider than maxWidth still forms its own line; refit catches that with
                // its per-line width check.
                if (line.length() > 0) {
                    lines.add(line);
                }
                line = token;
            }
        }
        if (line.length() > 0) {
            lines.add(line);
        }
        return lines;
    }

    // Shrinks the text size step by step until the text fits the width and max lines.
    private final void refit() {
        // A width of 0 means the view has not been laid out yet, so refit does nothing until
        // onSizeChanged supplies a real width.
        if (getWidth() <= 0) {
            return;
        }
        int availableWidth = (getWidth() - getPaddingLeft()) - getPaddingRight();
        if (availableWidth <= 0) {
            return;
        }
        float sizeSp = this.maxSizeSp;
        this.paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * sizeSp);
        String text = getText().toString();
        // Only sizes strictly above minSizeSp are tried. Example: max 16, step 1, min 10 tries 16
        // down to 11, then falls through and applies 10.
        while (sizeSp > this.minSizeSp) {
            List<String> lines = breakIntoLines(text, this.paint, availableWidth);
            int maxLines = getMaxLines();
            // Stays true unless every line is measured and fits.
            boolean tooWide = true;
            // Too many lines: drop one step and wrap again at the smaller size.
            if (lines.size() > maxLines) {
                sizeSp -= this.stepSp;
                this.paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * sizeSp);
            } else {
                Iterator<String> it = lines.iterator();
                while (true) {
                    if (it.hasNext()) {
                        // A single unbreakable token can be wider than the view even when the line
                        // count is fine.
                        if (this.paint.measureText(it.next()) > availableWidth) {
                            sizeSp -= this.stepSp;
                            this.paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * sizeSp);
                            break;
                        }
                    } else {
                        tooWide = false;
                        break;
                    }
                }
                if (!tooWide) {
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
                    return;
                }
            }
        }
        // Reached when every tried size failed.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, this.minSizeSp);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Changes to height alone do not refit, since wrapping depends only on width.
        if (width != oldWidth) {
            refit();
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        // Refits after every text change; a call made before layout returns early at the width
        // check.
        refit();
    }
}
