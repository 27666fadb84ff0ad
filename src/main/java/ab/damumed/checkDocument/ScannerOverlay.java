/*
 * Custom view group that draws a scanner frame. It paints a rectangle with a CLEAR transfer mode
 * and draws a horizontal line that moves down and back up through it. onDraw calls invalidate, so
 * it redraws continuously. The rectangle and the line's start position are computed in
 * onSizeChanged. Line colour, stroke width and per-frame step come from XML attributes in the
 * constructor. onLayout is empty, so child views are never positioned.
 */
package ab.damumed.checkDocument;

import ab.damumed.R;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ScannerOverlay extends ViewGroup {

    /**
     * A value of 1.0 makes the frame fill the whole view, so left and top both work out to 0.
     */
    private static final double SCANNER_SIZE_COEFFICIENT = 1.0;
    private int eraserCornerRadius;
    private RectF eraserRect;
    private Paint eraserPaint;
    private float left;
    private float top;
    private int rectWidth;
    private int rectHeight;
    private int lineColor;
    private int lineWidth;
    private int frames;
    private Paint scannerLine;
    private float endY;
    private boolean revAnimation;

    public ScannerOverlay(Context context) {
        super(context);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Depends on eraserRect and both paints having been built in onSizeChanged.
        canvas.drawRoundRect(eraserRect, eraserCornerRadius, eraserCornerRadius, eraserPaint);

        // Example with top 0, rectHeight 100 and frames 10. endY climbs 10, 20 … 110. At 110 it is
        // ≥ 0+100+10, so the direction flips, and it falls back to exactly 10, where the equality
        // flips it again. endY is always top plus a multiple of frames, so the equality is
        // reached.
        if (endY >= top + rectHeight + frames) {
            revAnimation = true;
        } else if (endY == top + frames) {
            revAnimation = false;
        }
        if (revAnimation) {
            endY -= frames;
        } else {
            endY += frames;
        }
        canvas.drawLine(left, endY, left + rectWidth, endY, scannerLine);

        // Requesting another draw from inside onDraw is what keeps the line moving on every frame.
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        rectWidth = (int) (w * SCANNER_SIZE_COEFFICIENT);
        rectHeight = (int) (h * SCANNER_SIZE_COEFFICIENT);

        // Integer division happens before assignment to the float, so an odd leftover width is
        // rounded down.
        left = (w - rectWidth) / 2;
        top = (h - rectHeight) / 2;

        // Every size change restarts the sweep at the top edge.
        endY = top;

        eraserPaint = new Paint();
        eraserPaint.setAntiAlias(true);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        eraserCornerRadius = 0;
        eraserRect = new RectF(left, top, left + rectWidth, top + rectHeight);

        scannerLine = new Paint();
        // Uses values read in the constructor, which always runs before the first size change.
        scannerLine.setColor(lineColor);
        scannerLine.setStrokeWidth(lineWidth);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    public ScannerOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default. Clearing this flag lets the frame and line be drawn.
        setWillNotDraw(false);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ScannerOverlay,
                0, 0);

        // Each falls back to a resource default when the attribute is unset.
        lineColor = a.getColor(R.styleable.ScannerOverlay_line_color, ContextCompat.getColor(context, R.color.scanner_line_color));
        // The stroke width is an integer attribute, applied to the paint as pixels.
        lineWidth = a.getInteger(R.styleable.ScannerOverlay_line_width, getResources().getInteger(R.integer.scanner_line_width));
        // frames is the distance in pixels the line moves on each draw, not a frame count.
        frames = a.getInteger(R.styleable.ScannerOverlay_frames, getResources().getInteger(R.integer.scanner_frames));
    }
}
