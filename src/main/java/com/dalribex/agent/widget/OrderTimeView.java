/*
 * Shows a per-second countdown of an order's remaining request time in a TextView, then a status
 * message. startTimer creates at most one CountDown per list position, keyed by the position as a
 * string in UserOrderActivity.buffCountDown, so binding the same position again starts no second
 * timer. Each tick writes the countdown with its digits coloured, and onFinish replaces it with
 * the order's description or a fallback string. The timer always writes to the view that started
 * it.
 */
package com.dalribex.agent.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalribex.agent.R;
import com.dalribex.agent.insur.UserOrderActivity;
import com.dalribex.agent.response.UserOrderItem;
import com.dalribex.agent.util.DateUtils;

public class OrderTimeView extends TextView {
    private Context context;
    /**
     * Set only when a new timer starts; onFinish reads it.
     */
    private UserOrderItem orderItem;

    public OrderTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public OrderTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public OrderTimeView(Context context) {
        super(context);
        this.context = context;
    }

    public UserOrderItem getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(UserOrderItem orderItem) {
        this.orderItem = orderItem;
    }

    public void startTimer(UserOrderItem orderItem, int position) {
        // Position 3 uses key "3"; when that key already has a timer, nothing happens, and
        // orderItem is not replaced either.
        if (UserOrderActivity.buffCountDown.get(position + "") == null) {
            setOrderItem(orderItem);
            // Remaining seconds are cast to long before multiplying, so the millisecond product is
            // computed in long; 90 seconds becomes 90000 ms, ticking every 1000 ms.
            CountDown c = new CountDown(((long) orderItem.getRemainReqTime()) * 1000, 1000);
            UserOrderActivity.buffCountDown.put(position + "", c);
            c.start();
        }
    }

    class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String time = "倒计时:" + DateUtils.dateDiff(millisUntilFinished);
            // times[i] is character i of time. Entries that are a digit get the tip colour, and
            // index 3 is never coloured.
            String[] times = time.split("");
            SpannableStringBuilder style = new SpannableStringBuilder(time);
            for (int i = 0; i < times.length; i++) {
                if (i != 3) {
                    if (times[i].equals("0") || times[i].equals("1") || times[i].equals("2") || times[i].equals("3")
                            || times[i].equals("4") || times[i].equals("5") || times[i].equals("6") || times[i].equals("7")
                            || times[i].equals("8") || times[i].equals("9")) {
                        // Each matching index i gets its own span over [i, i+1) of the builder,
                        // with the colour looked up again for every digit on every tick.
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tip_safety_color)), i, i + 1,
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
            }
            setText(style);
        }

        @Override
        public void onFinish() {
            // With orderStatus 6 a non-null description is shown even when it is empty; for other
            // statuses an empty or null description falls back to distinguish_car_text.
            if (getOrderItem() != null && getOrderItem().getOrderStatus() == 6) {
                setText(getOrderItem().getOrderReqDesc() != null ? getOrderItem().getOrderReqDesc() : getResources().getString(
                        R.string.distinguish_car_text));
            } else {
                if (getOrderItem().getOrderReqDesc() != null && !getOrderItem().getOrderReqDesc().equals("")
                        && getOrderItem().getOrderReqDesc().length() != 0) {
                    setText(getOrderItem().getOrderReqDesc());
                } else {
                    setText(R.string.distinguish_car_text);
                }
            }
        }
    }

}
