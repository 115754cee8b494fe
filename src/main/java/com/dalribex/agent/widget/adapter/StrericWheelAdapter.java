package com.dalribex.agent.widget.adapter;

/**
 * Wheel adapter over a fixed string array. The item texts are what WheelView draws and returns.
 */
public class StrericWheelAdapter {

    private String[] items;

    public StrericWheelAdapter(String[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    /**
     * Returns null for an index outside the array.
     */
    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return items[index];
    }
}
