/*
 * Adds pull-to-refresh to a ListView. init inflates a header row, measures it and hides it with a
 * top padding of minus its height. onTouchEvent runs a state machine: 3 is idle with the header
 * hidden, 1 is a pull short of the threshold, 0 is a pull at or past it, 2 is refreshing;
 * updateHeaderState applies each state's visuals. Pull distance is finger travel divided by 3, and
 * tracking starts only while firstVisibleItem, kept by onScroll, is 0. Releasing in state 0 calls
 * onRefresh, and the owner calls onRefreshComplete to hide the header.
 */
package com.telvidex.taxi.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvidex.taxi.call.R;

import java.util.Date;

public class MyListView extends ListView
	implements android.widget.AbsListView.OnScrollListener
{

	private LinearLayout headerView;
	private ProgressBar progressBar;
	private TextView tipsText;
	private TextView lastUpdatedText;
	private ImageView arrowImage;
	/**
	 * 0 means the header row is the first visible item, so the list is at its top.
	 */
	private int firstVisibleItem;
	/**
	 * Y where tracking began; every pull distance is the current Y minus this.
	 */
	private int startY;
	/**
	 * Set on entering state 0 so that a fall back to state 1 plays rotateDownAnim once; cleared on
	 * release.
	 */
	private boolean arrowFlipPending;
	private boolean isTouchTracking;
	/**
	 * Also the pull threshold: state 0 is reached when the drag divided by 3 is at least this.
	 */
	private int headerHeight;
	private int headerWidth;
	private int state;
	private boolean hasRefreshListener;
	private RotateAnimation rotateUpAnim;
	private RotateAnimation rotateDownAnim;
	private OnRefreshListener refreshListener;
	private LayoutInflater inflater;
	private Context context;
	private boolean pullEnabled;
	private boolean isRefreshing;

	public MyListView(Context context1, AttributeSet attrset)
	{
		super(context1, attrset);
		pullEnabled = true;
		isRefreshing = false;
		init(context1);
	}

	public MyListView(Context context1)
	{
		super(context1);
		pullEnabled = true;
		isRefreshing = false;
		init(context1);
	}

	private void init(Context context1)
	{
		context = context1;
		setCacheColorHint(context1.getResources().getColor(R.color.transparent));
		inflater = LayoutInflater.from(context1);
		headerView = (LinearLayout)inflater.inflate(R.layout.head, null);
		arrowImage = (ImageView)headerView.findViewById(R.id.head_arrowImageView);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar)headerView.findViewById(R.id.head_progressBar);
		tipsText = (TextView)headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedText = (TextView)headerView.findViewById(R.id.head_lastUpdatedTextView);
		android.view.ViewGroup.LayoutParams layoutparams = headerView.getLayoutParams();
		if (layoutparams == null)
			layoutparams = new android.view.ViewGroup.LayoutParams(-1, -2);
		android.view.ViewGroup viewgroup = headerView;
		// The header is measured before it is attached so its height is known: height is exact
		// (0x40000000 is MeasureSpec.EXACTLY) when the layout gives a positive size, otherwise
		// unspecified.
		int i = android.view.ViewGroup.getChildMeasureSpec(0, 0, layoutparams.width);
		int j = layoutparams.height;
		int k;
		if (j > 0)
			k = android.view.View.MeasureSpec.makeMeasureSpec(j, 0x40000000);
		else
			k = android.view.View.MeasureSpec.makeMeasureSpec(0, 0);
		viewgroup.measure(i, k);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		// hide the header above the top of the list
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		Log.v("size", (new StringBuilder("width:")).append(headerWidth).append(" height:").append(headerHeight).toString());
		// Not selectable; it takes adapter position 0, which is why firstVisibleItem == 0 marks
		// the top.
		addHeaderView(headerView, null, false);
		setOnScrollListener(this);
		// Pivot type 1 is RELATIVE_TO_SELF, so the arrow turns about its center; fillAfter holds
		// the end angle until clearAnimation.
		rotateUpAnim = new RotateAnimation(0.0F, -180F, 1, 0.5F, 1, 0.5F);
		rotateUpAnim.setInterpolator(new LinearInterpolator());
		rotateUpAnim.setDuration(250L);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180F, 0.0F, 1, 0.5F, 1, 0.5F);
		rotateDownAnim.setInterpolator(new LinearInterpolator());
		rotateDownAnim.setDuration(200L);
		rotateDownAnim.setFillAfter(true);
		// Starts in state 3 with the header hidden. Pulling stays off until setRefreshCallback.
		state = 3;
		hasRefreshListener = false;
	}

	/**
	 * Visibility 0 is VISIBLE and 8 is GONE. Only states 2 and 3 set the padding here; during a
	 * pull onTouchEvent sets it itself. Only state 2 sets isRefreshing.
	 */
	private void updateHeaderState()
	{
		switch(state)
		{
		case 0:
			arrowImage.setVisibility(0);
			progressBar.setVisibility(8);
			tipsText.setVisibility(0);
			lastUpdatedText.setVisibility(0);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUpAnim);
			tipsText.setText(R.string.loosen_refersh);
			Log.v("listview", "\u5F53\u524D\u72B6\u6001\uFF0C\u677E\u5F00\u5237\u65B0");
			return;

		case 1:
			progressBar.setVisibility(8);
			tipsText.setVisibility(0);
			lastUpdatedText.setVisibility(0);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(0);
			if (arrowFlipPending)
			{
				arrowFlipPending = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateDownAnim);
			}
			tipsText.setText(R.string.pull_refersh);
			Log.v("listview", "\u5F53\u524D\u72B6\u6001\uFF0C\u4E0B\u62C9\u5237\u65B0");
			return;

		case 2:
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(0);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(8);
			tipsText.setText(R.string.refershing);
			lastUpdatedText.setVisibility(0);
			isRefreshing = true;
			Log.v("listview", "\u5F53\u524D\u72B6\u6001,\u6B63\u5728\u5237\u65B0...");
			return;

		case 3:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(8);
			arrowImage.clearAnimation();
			arrowImage.setImageResource(R.drawable.arrow);
			tipsText.setText(R.string.pull_refersh);
			lastUpdatedText.setVisibility(0);
			Log.v("listview", "\u5F53\u524D\u72B6\u6001\uFF0Cdone");
			return;

		default:
			return;
		}
	}

	/**
	 * Returns to state 3, hiding the header, and stamps the last-updated text with the current
	 * local time.
	 */
	public final void onRefreshComplete()
	{
		state = 3;
		lastUpdatedText.setText((new StringBuilder(String.valueOf(context.getString(R.string.recently_refersh)))).append((new Date()).toLocaleString()).toString());
		updateHeaderState();
		isRefreshing = false;
	}

	/**
	 * Fills in the last-updated text once, then hands the adapter to ListView.setAdapter.
	 */
	public final void bindAdapter(BaseAdapter baseadapter)
	{
		lastUpdatedText.setText((new StringBuilder(String.valueOf(context.getString(R.string.recently_refersh)))).append((new Date()).toLocaleString()).toString());
		super.setAdapter(baseadapter);
	}

	/**
	 * onTouchEvent ignores pulls until this has been called.
	 */
	public final void setRefreshCallback(OnRefreshListener listener)
	{
		refreshListener = listener;
		hasRefreshListener = true;
	}

	public final void setTouchEnabled(boolean flag)
	{
		pullEnabled = flag;
	}

	/**
	 * Shows the refreshing header from code; unlike a released pull it does not call onRefresh.
	 */
	public final void startLoading()
	{
		state = 2;
		updateHeaderState();
	}

	public final boolean isRefreshing()
	{
		return isRefreshing;
	}

	public void onScroll(AbsListView abslistview, int i, int j, int k)
	{
		firstVisibleItem = i;
	}

	public void onScrollStateChanged(AbsListView abslistview, int i)
	{
	}

	/**
	 * Action 0 is ACTION_DOWN, 1 ACTION_UP, 2 ACTION_MOVE; other actions skip the pull logic.
	 */
	public boolean onTouchEvent(MotionEvent motionevent)
	{
		if (pullEnabled)
		{
			if (hasRefreshListener)
			{
				int i;
				switch (motionevent.getAction())
				{
				case 0:
					if (firstVisibleItem == 0 && !isTouchTracking)
					{
						isTouchTracking = true;
						startY = (int)motionevent.getY();
						Log.v("listview", "\u5728down\u65F6\u5019\u8BB0\u5F55\u5F53\u524D\u4F4D\u7F6E\u2018");
					}
					break;

				case 1:
					// A release while refreshing leaves the state alone. A short pull (1) snaps
					// back to 3; a full pull (0) enters 2 and fires onRefresh. After the first
					// branch sets 3, the second cannot match.
					if (state != 2 && state != 4)
					{
						if (state == 1)
						{
							state = 3;
							updateHeaderState();
							Log.v("listview", "\u7531\u4E0B\u62C9\u5237\u65B0\u72B6\u6001\uFF0C\u5230done\u72B6\u6001");
						}
						if (state == 0)
						{
							state = 2;
							updateHeaderState();
							if (refreshListener != null)
								refreshListener.onRefresh();
							Log.v("listview", "\u7531\u677E\u5F00\u5237\u65B0\u72B6\u6001\uFF0C\u5230done\u72B6\u6001");
						}
					}
					isTouchTracking = false;
					arrowFlipPending = false;
					break;

				case 2:
					i = (int)motionevent.getY();
					// Tracking can also begin mid-gesture, once a scroll brings the list to its
					// top.
					if (!isTouchTracking && firstVisibleItem == 0)
					{
						Log.v("listview", "\u5728move\u65F6\u5019\u8BB0\u5F55\u4E0B\u4F4D\u7F6E");
						isTouchTracking = true;
						startY = i;
					}
					if (state != 2 && isTouchTracking && state != 4)
					{
						if (state == 0)
						{
							// Keeps the list pinned at the header while the drag changes the
							// padding.
							setSelection(0);
							// Integer division: with headerHeight 60, a 179 px drag gives 59 and
							// falls back to state 1; dragging above startY goes to 3.
							if ((i - startY) / 3 < headerHeight && i - startY > 0)
							{
								state = 1;
								updateHeaderState();
								Log.v("listview", "\u7531\u677E\u5F00\u5237\u65B0\u72B6\u6001\u8F6C\u53D8\u5230\u4E0B\u62C9\u5237\u65B0\u72B6\u6001");
							} else
							if (i - startY <= 0)
							{
								state = 3;
								updateHeaderState();
								Log.v("listview", "\u7531\u677E\u5F00\u5237\u65B0\u72B6\u6001\u8F6C\u53D8\u5230done\u72B6\u6001");
							}
						}
						if (state == 1)
						{
							setSelection(0);
							// With headerHeight 60, a 180 px drag gives 60 and moves to state 0.
							if ((i - startY) / 3 >= headerHeight)
							{
								state = 0;
								arrowFlipPending = true;
								updateHeaderState();
								Log.v("listview", "\u7531done\u6216\u8005\u4E0B\u62C9\u5237\u65B0\u72B6\u6001\u8F6C\u53D8\u5230\u677E\u5F00\u5237\u65B0");
							} else
							if (i - startY <= 0)
							{
								state = 3;
								updateHeaderState();
								Log.v("listview", "\u7531DOne\u6216\u8005\u4E0B\u62C9\u5237\u65B0\u72B6\u6001\u8F6C\u53D8\u5230done\u72B6\u6001");
							}
						}
						// A downward drag from idle starts a pull; reaching state 0 from here
						// takes a later move event.
						if (state == 3 && i - startY > 0)
						{
							state = 1;
							updateHeaderState();
						}
						// The header slides in with the drag: headerHeight 60 and a 90 px drag
						// give padding -30, half the header shown.
						if (state == 1)
							headerView.setPadding(0, -1 * headerHeight + (i - startY) / 3, 0, 0);
						// Past the threshold the padding turns positive: a 240 px drag gives 80 -
						// 60 = 20 px above the header.
						if (state == 0)
							headerView.setPadding(0, (i - startY) / 3 - headerHeight, 0, 0);
					}
					break;
				}
			}
		} else
		{
			// pulling is disabled: forward the touch as a broadcast
			Intent intent = new Intent("com.telvidex,updateList");
			// Extras carry the raw action code under Tag and the X position as a float under desX.
			intent.putExtra("Tag", motionevent.getAction());
			intent.putExtra("desX", motionevent.getX());
			context.sendBroadcast(intent);
		}
		// Every event still reaches ListView, so the list scrolls normally alongside the pull
		// handling.
		return super.onTouchEvent(motionevent);
	}
}
