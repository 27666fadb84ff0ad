/*
 * Draws two swipe buttons against the right edge of a row: a red outer button labelled rightText
 * and a gray inner one labelled secondRightText, each BUTTON_WIDTH wide. Their rectangles are
 * stored in the inherited fields only while buttonShown is set, and are cleared to null otherwise.
 */
package ab.damumed.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A SwipeController with two buttons: the outer one (rightText) calls onRightClicked, the one
 * beside it (secondRightText) calls onSecondRightClicked.
 */
public class AdvancedSwipeController extends SwipeController {

    private final String rightText;
    private final String secondRightText;

    public AdvancedSwipeController(SwipeControllerActions buttonsActions, String rightText, String secondRightText) {
        // The parent also receives rightText, and a copy is kept here for drawing.
        super(buttonsActions, rightText);
        this.rightText = rightText;
        this.secondRightText = secondRightText;
    }

    @Override
    protected int buttonCount() {
        return 2;
    }

    @Override
    protected void drawButtons(Canvas c, RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        RectF rightButton = new RectF(itemView.getRight() - BUTTON_WIDTH, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        // For example, with a right edge at 1000 and a BUTTON_WIDTH of 300, the outer button spans
        // 700–1000 and this one 400–700.
        RectF secondButton = new RectF(itemView.getRight() - 2 * BUTTON_WIDTH, itemView.getTop(), itemView.getRight() - BUTTON_WIDTH, itemView.getBottom());
        drawButton(c, rightButton, Color.RED, rightText);
        drawButton(c, secondButton, Color.GRAY, secondRightText);
        // Stores the rectangles only while the buttons are shown. Otherwise both are cleared to
        // null.
        buttonInstance = buttonShown ? rightButton : null;
        secondButtonInstance = buttonShown ? secondButton : null;
    }
}
