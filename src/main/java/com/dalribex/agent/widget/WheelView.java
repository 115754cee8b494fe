/*
 * Keeps one current index into a StrericWheelAdapter and a pixel offset that shifts every drawn
 * row. Drags call scrollRows directly from the GestureDetector. Flings and the snap-back after
 * release run on a Scroller, which computeScroll polls every frame and turns into more scrollRows
 * calls. scrollRows folds each whole row of offset into the index, so the offset stays within
 * about half a row, and changeCurrentItem changes the index and notifies listeners.
 */
package com.dalribex.agent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.dalribex.agent.widget.adapter.StrericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Single-column wheel. It draws the visible rows with the current one in the middle, between two
 * lines and in a darker, larger text. A vertical drag or fling moves the current item, and each
 * change is reported to the changing listeners. When the wheel is not cyclic it stops at the first
 * and last item.
 */
public class WheelView extends View {

    /**
     * JUSTIFY_DURATION is the snap-back time in milliseconds.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 200;

    private StrericWheelAdapter adapter;
    private int currentItem = 0;
    private boolean cyclic = false;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private Paint textPaint;
    private Paint centerPaint;
    private Paint linePaint;
    private int itemHeight;

    /** Offset of the rows in pixels while dragging; positive moves them down. */
    private float scrollOffset = 0;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private int lastScrollY;
    /**
     * True from a fling until its Scroller run ends; computeScroll then snaps the wheel, and it
     * cuts the fling short at an end.
     */
    private boolean flinging = false;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFFAAAAAA);
        textPaint.setTextSize(sp(16));
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextSize(sp(18));
        linePaint = new Paint();
        linePaint.setColor(0xFFD5D5D5);
        linePaint.setStrokeWidth(Math.max(1, sp(1) / 2));
        // Row pitch used to measure, draw and scroll: 2.2 times the centre text size, about 79 px
        // when 1sp is 2 px.
        itemHeight = (int) (sp(18) * 2.2f);

        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stopping a running fling or snap lets a touch freeze the wheel, and claiming the
                // touch keeps a scrolling parent from taking the vertical drag.
                scroller.forceFinished(true);
                flinging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old y minus the new one, so negating it moves the rows with the
                // finger.
                scrollRows(-distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                flinging = true;
                // The fling starts at 0 with very wide bounds; computeScroll passes the change
                // between frames to scrollRows, which does the clamping.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                invalidate();
                return true;
            }
        });
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setAdapter(StrericWheelAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // Brings the index back into the new item range without notifying listeners.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Moves to the item without animation. On a cyclic wheel the index wraps; otherwise an index
     * outside the items is ignored.
     */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        flinging = false;
        scrollOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    private void changeCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // The double modulo wraps negative values too: with 10 items, -1 becomes 9 and 12
            // becomes 2.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return;
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Text of the current item, or null without items.
     */
    public String getCurrentItemValue() {
        return adapter == null ? null : adapter.getItem(currentItem);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * Number of rows the wheel is tall.
     */
    public void setTextCont(int visibleRows) {
        this.visibleItems = visibleRows;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Moves the rows by dy pixels; each whole row passed through the middle changes the current
     * item by one. Returns true when a non-cyclic wheel hit its first or last item.
     */
    private boolean scrollRows(float dy) {
        int count = getItemsCount();
        if (count == 0) {
            return true;
        }
        scrollOffset += dy;
        boolean atEnd = false;
        if (!cyclic) {
            // These bounds let the offset reach the first item (currentItem rows down) or the last
            // (count - 1 - currentItem rows up).
            float max = currentItem * itemHeight;
            float min = -(count - 1 - currentItem) * itemHeight;
            if (scrollOffset > max) {
                scrollOffset = max;
                atEnd = true;
            } else if (scrollOffset < min) {
                scrollOffset = min;
                atEnd = true;
            }
        }
        // Rounding to the nearest row keeps the offset within half a row. With itemHeight 80 and
        // offset 130, steps = 2, so the offset becomes -30 and the index drops by two, because
        // rows moving down bring earlier items to the middle.
        int steps = Math.round(scrollOffset / itemHeight);
        if (steps != 0) {
            scrollOffset -= steps * itemHeight;
            changeCurrentItem(currentItem - steps);
        }
        return atEnd;
    }

    /**
     * Scrolls back so the current item sits exactly in the middle.
     */
    private void justify() {
        // Moving by minus the offset puts the current row back between the lines; the Scroller
        // supplies the frames and computeScroll applies them.
        int dy = -Math.round(scrollOffset);
        if (dy == 0) {
            scrollOffset = 0;
            invalidate();
            return;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, dy, JUSTIFY_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // Each frame passes only the change since the previous one. A fling that hits an end
            // is stopped there, but a justify run goes on to the end.
            if (scrollRows(y - lastScrollY) && flinging) {
                scroller.forceFinished(true);
            }
            lastScrollY = y;
            invalidate();
        } else if (flinging) {
            flinging = false;
            justify();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true even when it ignores the touch, so a disabled or empty wheel still consumes
        // it.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A release that started a fling comes back handled, and computeScroll snaps the wheel
        // when the fling ends; any other release snaps at once.
        if ((action == MotionEvent.ACTION_UP && !handled) || action == MotionEvent.ACTION_CANCEL) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            String text = adapter.getItem(i);
            if (text != null) {
                textWidth = Math.max(textWidth, centerPaint.measureText(text));
            }
        }
        // Width is the widest item in the centre paint plus one row height as margin, plus
        // padding; resolveSize lets the parent's spec limit it.
        int width = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        // One extra row is drawn past each edge so rows that are partly scrolled slide in and out;
        // with 5 visible rows, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float rowCenter = centerY + i * itemHeight + scrollOffset;
            Paint paint = (i == 0) ? centerPaint : textPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent puts the middle of the text on rowCenter.
            canvas.drawText(text, centerX, rowCenter - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
