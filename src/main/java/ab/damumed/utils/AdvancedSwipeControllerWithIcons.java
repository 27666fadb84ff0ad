/*
 * Draws two swipe buttons with icons instead of text: a red one with the platform delete icon at
 * the row's right edge, and a gray one with the edit icon just left of it. Both icons are loaded
 * once in the constructor. drawButtons paints the plain backgrounds first, then the icons on top,
 * then stores the rectangles in the inherited fields only while buttonShown is set.
 */
package ab.damumed.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A two-button SwipeController showing icons instead of text: delete (onRightClicked) outermost,
 * edit (onSecondRightClicked) beside it.
 */
public class AdvancedSwipeControllerWithIcons extends SwipeController {

    private final Drawable deleteIcon;
    private final Drawable editIcon;

    public AdvancedSwipeControllerWithIcons(SwipeControllerActions buttonsActions, Context context) {
        // No label is given, because the buttons carry icons.
        super(buttonsActions, null);
        // A drawable that cannot be loaded stays null, and drawIcon then skips it.
        this.deleteIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_delete);
        this.editIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_edit);
    }

    @Override
    protected int buttonCount() {
        return 2;
    }

    @Override
    protected void drawButtons(Canvas c, RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        RectF rightButton = new RectF(itemView.getRight() - BUTTON_WIDTH, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        RectF secondButton = new RectF(itemView.getRight() - 2 * BUTTON_WIDTH, itemView.getTop(), itemView.getRight() - BUTTON_WIDTH, itemView.getBottom());
        // Backgrounds are drawn without text, before the icons, so the icons end up on top.
        drawButton(c, rightButton, Color.RED, null);
        drawButton(c, secondButton, Color.GRAY, null);
        drawIcon(c, rightButton, deleteIcon);
        drawIcon(c, secondButton, editIcon);
        buttonInstance = buttonShown ? rightButton : null;
        secondButtonInstance = buttonShown ? secondButton : null;
    }

    private void drawIcon(Canvas c, RectF button, Drawable icon) {
        // A null icon leaves the button as a bare colored rectangle.
        if (icon == null) {
            return;
        }
        // The icon becomes a centered square whose side is the smaller of its own width and the
        // button height. For example, a 48 px icon in a 120 px tall button gets half = 24, so
        // 48×48. In a 40 px button it gets half = 20, so 40×40.
        int half = Math.min(icon.getIntrinsicWidth(), (int) button.height()) / 2;
        // The bounds are set on each draw, because one icon instance is reused for every row.
        icon.setBounds((int) button.centerX() - half, (int) button.centerY() - half,
                (int) button.centerX() + half, (int) button.centerY() + half);
        icon.draw(c);
    }
}
