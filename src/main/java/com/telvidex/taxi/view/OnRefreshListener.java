/*
 * Called by MyListView when a pull is released past its threshold.
 */
package com.telvidex.taxi.view;

public interface OnRefreshListener
{

    public abstract void onRefresh();
}
