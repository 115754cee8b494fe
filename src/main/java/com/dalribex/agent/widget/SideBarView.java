/*
 * Draws twenty-seven equal-height letter rows and maps the finger's y position to a row index. On
 * each change of row it highlights that letter and asks the attached list's SectionIndexer for a
 * position to jump to. Lifting or cancelling the touch clears the highlight. Touches move nothing
 * until setListView is called.
 */
package com.dalribex.agent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * Vertical A-Z (#) letter bar beside the customer list. Touching a letter moves the list to the
 * first row with that initial, found through the adapter's SectionIndexer.
 */
public class SideBarView extends View {

    private static final char[] LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '#' };

    private ListView listView;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Index of the letter under the finger, -1 when not touched. */
    private int choose = -1;

    public SideBarView(Context context) {
        super(context);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = (float) getHeight() / LETTERS.length;
        // Text is 80% of the row height, capped at 12sp, so a short bar shrinks the letters
        // instead of letting them overlap.
        paint.setTextSize(Math.min(itemHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3598da") : Color.parseColor("#666666"));
            // Ascent is negative, so subtracting ascent and descent centres the glyph vertically
            // in its row.
            float y = itemHeight * i + (itemHeight - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            // Example: on a 540 px bar a touch at y = 100 gives 100 / 540 * 27 = 5, the letter F.
            // Indexes outside 0..26 are dropped, and so is a repeat of the current letter, so the
            // list moves only when the letter changes.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            if (index >= 0 && index < LETTERS.length && index != choose) {
                choose = index;
                moveList(LETTERS[index]);
                invalidate();
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            choose = -1;
            invalidate();
            return true;
        default:
            return super.onTouchEvent(event);
        }
    }

    private void moveList(char letter) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof SectionIndexer) {
            // The letter's char code is passed as the section number, so the adapter's
            // getPositionForSection gets it in place of a 0-based index; a result of -1 leaves the
            // list where it is.
            int position = ((SectionIndexer) adapter).getPositionForSection(letter);
            if (position != -1) {
                listView.setSelection(position);
            }
        }
    }
}
