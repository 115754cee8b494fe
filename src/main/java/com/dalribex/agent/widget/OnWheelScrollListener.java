package com.dalribex.agent.widget;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted(WheelView) method is called when wheel view is scroling
 * The onScrollingFinished(WheelView) method is called when wheel view stopped scrolling
 */
public interface OnWheelScrollListener {

    /**
     * Callback method to be invoked when scrolling started.
     * 
     * @param wheel
     *            the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * 
     * @param wheel
     *            the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);

}
