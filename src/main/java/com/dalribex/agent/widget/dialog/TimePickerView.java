package com.dalribex.agent.widget.dialog;

import android.content.Context;
import android.view.View;

import com.dalribex.agent.R;
import com.dalribex.agent.widget.OnWheelChangedListener;
import com.dalribex.agent.widget.WheelView;
import com.dalribex.agent.widget.adapter.StrericWheelAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker shown at the bottom of a dimmed screen, with year, month and day wheels. The day
 * wheel follows the month's length. Confirm reports the date as "yyyy年MM月dd日" and closes;
 * cancel, Back or (when cancelable) a tap outside only close.
 */
public class TimePickerView extends BasePickerView implements OnWheelChangedListener {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(String date, View v);
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private WheelView yearView;
    private WheelView monthView;
    private WheelView dayView;
    private int dayCount = 0;
    private OnTimeSelectListener timeSelectListener;

    /**
     * Type YEAR_MONTH_DAY is the only layout. The wheels start on today.
     */
    public TimePickerView(Context context, Type type) {
        super(context, R.layout.pickerview_time);

        yearView = (WheelView) findViewById(R.id.year);
        monthView = (WheelView) findViewById(R.id.month);
        dayView = (WheelView) findViewById(R.id.day);
        String[] years = new String[END_YEAR - START_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (START_YEAR + i) + "年";
        }
        yearView.setAdapter(new StrericWheelAdapter(years));
        monthView.setAdapter(new StrericWheelAdapter(numbers(12, "月")));
        yearView.addChangingListener(this);
        monthView.addChangingListener(this);
        setTime(new Date());
    }

    /** "01"+suffix .. count+suffix */
    private static String[] numbers(int count, String suffix) {
        String[] items = new String[count];
        for (int i = 1; i <= count; i++) {
            items[i - 1] = (i < 10 ? "0" + i : "" + i) + suffix;
        }
        return items;
    }

    /**
     * Moves the wheels to the date (today for null). A year outside 1900-2100 leaves the year
     * wheel where it is.
     */
    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        yearView.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        monthView.setCurrentItem(calendar.get(Calendar.MONTH));
        updateDays();
        dayView.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    // Rebuilds the day wheel when the chosen month has another length; the day is kept when it
    // still exists, otherwise it becomes the month's last day.
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(START_YEAR + yearView.getCurrentItem(), monthView.getCurrentItem(), 1);
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (count != dayCount) {
            dayCount = count;
            dayView.setAdapter(new StrericWheelAdapter(numbers(count, "日")));
        }
    }

    public void setCyclic(boolean cyclic) {
        yearView.setCyclic(cyclic);
        monthView.setCyclic(cyclic);
        dayView.setCyclic(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays();
    }

    @Override
    protected void onSubmit(View v) {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(yearView.getCurrentItemValue() + monthView.getCurrentItemValue()
                    + dayView.getCurrentItemValue(), v);
        }
    }
}
