package com.telvidex.taxi.view;

public interface OnGetCodeListener
{

    /**
     * Called when a pull is released past the threshold.
     */
    public abstract void onRefresh();
}
