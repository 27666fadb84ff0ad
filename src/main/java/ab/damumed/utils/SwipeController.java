package ab.damumed.utils;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swiping a row to the left reveals one red button with buttonText; tapping it calls
 * onRightClicked. The list draws the button by calling onDraw from an item decoration.
 */
public class SwipeController extends ItemTouchHelper.Callback {

    protected static final float BUTTON_WIDTH = 300;

    protected final SwipeControllerActions buttonsActions;
    private final String buttonText;

    protected boolean swipeBack = false;
    protected boolean buttonShown = false;
    protected RectF buttonInstance = null;
    protected RectF secondButtonInstance = null;
    protected RecyclerView.ViewHolder currentItemViewHolder = null;

    public SwipeController(SwipeControllerActions buttonsActions, String buttonText) {
        this.buttonsActions = buttonsActions;
        this.buttonText = buttonText;
    }

    protected int buttonCount() {
        return 1;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        if (swipeBack) {
            swipeBack = buttonShown;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (buttonShown) {
                dX = Math.min(dX, -BUTTON_WIDTH * buttonCount());
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            } else {
                setTouchListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }
        if (!buttonShown) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        currentItemViewHolder = viewHolder;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder,
                                  final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        recyclerView.setOnTouchListener((v, event) -> {
            swipeBack = event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;
            if (swipeBack && dX < -BUTTON_WIDTH * buttonCount() / 2) {
                buttonShown = true;
            }
            if (buttonShown) {
                recyclerView.setOnTouchListener((v1, event1) -> {
                    if (event1.getAction() == MotionEvent.ACTION_UP) {
                        super.onChildDraw(c, recyclerView, viewHolder, 0F, dY, actionState, isCurrentlyActive);
                        recyclerView.setOnTouchListener((v2, event2) -> false);
                        setItemsClickable(recyclerView, true);
                        swipeBack = false;
                        buttonShown = false;
                        int position = viewHolder.getAdapterPosition();
                        if (buttonsActions != null && buttonInstance != null && buttonInstance.contains(event1.getX(), event1.getY())) {
                            buttonsActions.onRightClicked(position);
                        } else if (buttonsActions != null && secondButtonInstance != null
                                && secondButtonInstance.contains(event1.getX(), event1.getY())) {
                            buttonsActions.onSecondRightClicked(position);
                        }
                        currentItemViewHolder = null;
                    }
                    return false;
                });
                setItemsClickable(recyclerView, false);
            }
            return false;
        });
    }

    private void setItemsClickable(RecyclerView recyclerView, boolean isClickable) {
        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            recyclerView.getChildAt(i).setClickable(isClickable);
        }
    }

    protected void drawButtons(Canvas c, RecyclerView.ViewHolder viewHolder) {
        View itemView = viewHolder.itemView;
        RectF rightButton = new RectF(itemView.getRight() - BUTTON_WIDTH, itemView.getTop(), itemView.getRight(), itemView.getBottom());
        drawButton(c, rightButton, Color.RED, buttonText);
        buttonInstance = buttonShown ? rightButton : null;
    }

    protected void drawButton(Canvas c, RectF button, int color, String text) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(color);
        c.drawRect(button, p);
        if (text != null) {
            p.setColor(Color.WHITE);
            p.setTextSize(40);
            float textWidth = p.measureText(text);
            c.drawText(text, button.centerX() - textWidth / 2, button.centerY() + p.getTextSize() / 2 - 6, p);
        }
    }

    public void onDraw(Canvas c) {
        if (currentItemViewHolder != null) {
            drawButtons(c, currentItemViewHolder);
        }
    }
}
