/*
 * Runs a tabbed message center with four message kinds: system, points, privilege and call-taxi.
 * Each kind keeps its own list, loaded-record count and "no more" flag, and currentTab chooses
 * which set the static helpers update. onClick switches tabs by rebinding a MsgCenterAdapter when
 * the tab was not already selected. It then loads the first page when that list is empty, or adds
 * or removes the load-more footer based on page fill. loadMessages shows a dialog and starts a
 * MessageFetchTask thread. The refresh callback and footer click listener are given the activity.
 */
package com.telvidex.taxi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvidex.taxi.adapter.MsgCenterAdapter;
import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.AppSettings;
import com.telvidex.taxi.partner.TaxiSyncManager;
import com.telvidex.taxi.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterActivity extends Activity implements View.OnClickListener{
	
	View loadMoreView;
	ProgressBar loadProgress;
	TextView loadText;
	
	
	
	TaxiSyncManager partnerManager;
	ProgressDialog progressDialog;
	MsgCenterAdapter adapter;
	
	String phone;
	AppSettings userInfo;
	int totalScore;
	
	/**
	 * Raw lists, one per tab. Each is handed to a MsgCenterAdapter when its tab is bound.
	 */
	List systemMessages = new ArrayList();
	List privilegeMessages = new ArrayList();
	List integralMessages = new ArrayList();
	List callTaxiMessages = new ArrayList();
	
	private final int pageSize = 10;//每页面显示的记录数
	
	/**
	 * Per-tab record counts, increased by updateListCount and zeroed by the clear*Messages
	 * methods.
	 */
	int systemLoadedCount = 0;
	int privilegeLoadedCount = 0;
	int integralLoadedCount = 0;
	int callTaxiLoadedCount = 0;
	
	/**
	 * When true, the tab's footer is removed on the next click of that tab instead of being added.
	 */
	boolean systemNoMore = false;
	boolean integralNoMore = false;
	boolean privilegeNoMore = false;
	boolean callTaxiNoMore = false;
	
	/**
	 * -1 is the call-taxi tab. updateListCount relies on these four values.
	 */
	int currentTab = 0;//0:系统，1:积分，2:优惠

	
	String type;
	TextView allRecordText;
	
	
	private Button seeIntegralButton;
	MyListView listView;
	private Button callTaxiButton;//打车按钮
	private Button systemButton;//系统按钮
	private Button privilegeButton;//优惠按钮
	private Button integralButton;//积分按钮
	private Button backButton;//返回按钮
	Handler handler = new Handler();
	
	
	// 按当前标签清空列表（可选）并累加已加载的记录数
	static void updateListCount(MsgCenterActivity activity, boolean clear, int count)
	{
		// Only currentTab values 0, 1, 2 and -1 match. Any other value changes nothing. Clearing
		// empties the list but keeps the count, so a full reset also needs the matching
		// clear*Messages call.
		if(activity.currentTab == 0)
		{
			if(clear)
				activity.systemMessages.clear();
			activity.systemLoadedCount += count;
		}
		else if(activity.currentTab == 1)
		{
			if(clear)
				activity.integralMessages.clear();
			activity.integralLoadedCount += count;
		}
		else if(activity.currentTab == 2)
		{
			if(clear)
				activity.privilegeMessages.clear();
			activity.privilegeLoadedCount += count;
		}
		else if(activity.currentTab == -1)
		{
			if(clear)
				activity.callTaxiMessages.clear();
			activity.callTaxiLoadedCount += count;
		}
	}

	// 下拉刷新: 从第一页重新加载
	static void clearSystemMessages(MsgCenterActivity activity)
	{
		// Only the count is reset. The list is left untouched until updateListCount is called with
		// clear set.
		activity.systemLoadedCount = 0;
	}

	static void clearIntegralMessages(MsgCenterActivity activity)
	{
		activity.integralLoadedCount = 0;
	}

	static void clearPrivilegeMessages(MsgCenterActivity activity)
	{
		activity.privilegeLoadedCount = 0;
	}

	static void clearCallTaxiMessages(MsgCenterActivity activity)
	{
		activity.callTaxiLoadedCount = 0;
	}
	
	
	/**
	 * Each call shows a new dialog and starts a new thread. refresh is passed through to the task.
	 */
	final void loadMessages(boolean refresh)
	{
		
		// The field is overwritten on each call, so only the most recent dialog stays referenced.
		progressDialog = ProgressDialog.show(MsgCenterActivity.this, "",
				"获取数据中，请稍后...");	
		Thread t = new Thread(new MessageFetchTask(this,refresh));
		t.start();
	}
	
	
	@Override
	public void onClick(View v) {
		// Footer count taken before this click adds or removes the load-more footer. Zero means it
		// is not attached.
		int count = listView.getFooterViewsCount();
		switch (v.getId()) {
		
		case R.id.see_integral:

			// The rule screen opens only when a non-empty "type" extra exists. It is passed on as
			// that screen's "rule" extra.
			if(type != null && !"".equals(type))
			{
				Intent intent = new Intent(this, IntergalRuleActivity.class);
				intent.putExtra("rule", type);
				startActivity(intent);
				overridePendingTransition(R.anim.start_out_anim,R.anim.start_pass_anim);
			}

			break;
		case R.id.msgcenter_system:
			seeIntegralButton.setVisibility(View.GONE);
			allRecordText.setVisibility(View.GONE);

			currentTab = 0;
			
			// The adapter is rebuilt only when switching from another tab, so a repeated click
			// keeps the current binding.
			if(!systemButton.isSelected())
			{
				callTaxiButton.setSelected(false);
				integralButton.setSelected(false);
				privilegeButton.setSelected(false);
				// Inside this branch isSelected() is false, so this always selects the button.
				systemButton.setSelected(!systemButton.isSelected());
				adapter = new MsgCenterAdapter(MsgCenterActivity.this,
						systemMessages);
				// Only the points tab shows points and only the privilege tab has clickable rows.
				adapter.setShowIntegral(false);
				adapter.setClickable(false);				
				listView.bindAdapter(adapter);
			}
			// An empty list loads its first page. Otherwise the footer is added only when the last
			// page looks full. For example, 20 messages gives 20 % 10 == 0 and adds the footer,
			// while 13 messages gives 3 and adds none.
			if(systemMessages.size() == 0)
				 loadMessages(false);
			else if(!systemNoMore)
			{
				if(count == 0 && systemMessages.size() % pageSize == 0)
					listView.addFooterView(loadMoreView);				
			}
			else//loaded
			{
				// When the tab has no more records, the footer is removed if one is attached.
				if(count > 0)
					listView.removeFooterView(loadMoreView);		
			}
			break;
		case R.id.msgcenter_intergal:
			// Only the points tab shows the rule button and the all-records text. The other three
			// tabs hide both.
			seeIntegralButton.setVisibility(View.VISIBLE);
			currentTab = 1;
			allRecordText.setVisibility(View.VISIBLE);
			if(!integralButton.isSelected())
			{
				callTaxiButton.setSelected(false);
				integralButton.setSelected(!integralButton.isSelected());
				privilegeButton.setSelected(false);
				systemButton.setSelected(false);
				adapter = new MsgCenterAdapter(MsgCenterActivity.this,
					integralMessages);
				adapter.setShowIntegral(true);
				adapter.setClickable(false);				
				listView.bindAdapter(adapter);
			}
			if(integralMessages.size() == 0)
				 loadMessages(false);
			else if(!integralNoMore)
			{
				if(count == 0 && integralMessages.size() % pageSize == 0)
					listView.addFooterView(loadMoreView);
			}
			else//loaded
			{
				if(count > 0)
					listView.removeFooterView(loadMoreView);
			}
			break;
		case R.id.msgcenter_privilege:
			seeIntegralButton.setVisibility(View.GONE);
			allRecordText.setVisibility(View.GONE);
			currentTab = 2;
		
			if(!privilegeButton.isSelected())
			{
				callTaxiButton.setSelected(false);
				integralButton.setSelected(false);
				privilegeButton.setSelected(!privilegeButton.isSelected());
				systemButton.setSelected(false);
				adapter = new MsgCenterAdapter(MsgCenterActivity.this,
						privilegeMessages);
				adapter.setShowIntegral(false);
				adapter.setClickable(true);	
				listView.bindAdapter(adapter); // 显示
			}
			if(privilegeMessages.size() == 0)
				 loadMessages(false);
			else if(!privilegeNoMore)
			{
				if(count == 0 && privilegeMessages.size() % pageSize == 0)
					listView.addFooterView(loadMoreView);
				
			}
			else//loaded
			{
				if(count > 0)
					listView.removeFooterView(loadMoreView);
			
			}
			break;
		case R.id.calltaxi_message:
			seeIntegralButton.setVisibility(View.GONE);
			allRecordText.setVisibility(View.GONE);
			// The call-taxi tab uses -1, the value updateListCount expects for it.
			currentTab = -1;
		
			if(!callTaxiButton.isSelected())
			{
				// Set to true directly; this has the same effect as the toggle used by the other
				// tabs.
				callTaxiButton.setSelected(true);
				integralButton.setSelected(false);
				privilegeButton.setSelected(false);
				systemButton.setSelected(false);
				adapter = new MsgCenterAdapter(MsgCenterActivity.this,
						callTaxiMessages);
				adapter.setShowIntegral(false);
				adapter.setClickable(false);	
				listView.bindAdapter(adapter);
			}
			if(callTaxiMessages.size() == 0)
				 loadMessages(false);
			else if(!callTaxiNoMore)
			{
				if(count == 0 && callTaxiMessages.size() % pageSize == 0)
					listView.addFooterView(loadMoreView);
				
			}
			else//loaded
			{
				if(count > 0)
					listView.removeFooterView(loadMoreView);
			
			}
			break;
		
		}
		
	}

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msgcenter);
		// Created with this activity.
		partnerManager = new TaxiSyncManager(this);
		/**
		 * 找布局控件
		 */
		phone = this.getIntent().getStringExtra("phone");
		type = this.getIntent().getStringExtra("type");
		
		userInfo = AppSettings.getInstance(this);
		integralButton = (Button) findViewById(R.id.msgcenter_intergal);
		privilegeButton = (Button) findViewById(R.id.msgcenter_privilege);
		systemButton = (Button) findViewById(R.id.msgcenter_system);
		callTaxiButton = (Button) findViewById(R.id.calltaxi_message);
		listView = (MyListView) findViewById(R.id.msgcenter_content);
		backButton = (Button) findViewById(R.id.back);

		loadMoreView =this.getLayoutInflater().inflate(R.layout.loadmore, null);
		loadProgress = (ProgressBar) loadMoreView.findViewById(R.id.load_progressBar);
		loadText = (TextView) loadMoreView.findViewById(R.id.load_text);


		
		allRecordText = (TextView)findViewById(R.id.allrecord);
		seeIntegralButton = (Button)findViewById(R.id.see_integral);
		/**
		 * 默认显示系统消息
		 */
		if(this.getIntent().getBooleanExtra("isIntegral", false))
		{
			adapter = new MsgCenterAdapter(MsgCenterActivity.this,
					integralMessages);
			adapter.setShowIntegral(true);
			adapter.setClickable(false);
			integralButton.setSelected(true);
			seeIntegralButton.setVisibility(View.VISIBLE);
			currentTab = 1;
		}
		else
		{
			adapter = new MsgCenterAdapter(MsgCenterActivity.this,
					systemMessages);
			systemButton.setSelected(true);
		}

		seeIntegralButton.setOnClickListener(this);

		callTaxiButton.setOnClickListener(this);
		integralButton.setOnClickListener(this);
		privilegeButton.setOnClickListener(this);
		systemButton.setOnClickListener(this);

		// The first binding happens before the first loadMessages call, so whichever list was
		// chosen above is the one that load fills.
		listView.bindAdapter(adapter);
		listView.setDivider(null);
		// Pull-to-refresh handling is given this activity.
		listView.setRefreshCallback(new MsgCenterRefreshCallback(this));
		listView.setDivider(getResources().getDrawable(R.drawable.msgcenter_driver));
		// Clicks on the load-more footer go to MsgCenterReloadListener, given this activity.
		loadMoreView.setOnClickListener(new MsgCenterReloadListener(this));
		
		backButton.setOnClickListener(new MsgCenterFinishListener(this));
		
		/**
		 * 开始加载消息
		 */
		loadMessages(false);
		
		//车主显示
		if("taxi".equals(type))
		{
			// For "taxi" users the privilege tab is hidden and the call-taxi tab appears, so the
			// button backgrounds are reassigned to keep the bar's end shapes.
			privilegeButton.setVisibility(View.GONE);
			integralButton.setBackgroundResource(R.drawable.msgcenterbutton_medbg);
			callTaxiButton.setVisibility(View.VISIBLE);
			callTaxiButton.setBackgroundResource(R.drawable.msgcenterbutton_rightbg);
		}
	}

	
	
	
	/**
	 * Back finishes with the closing animation and still forwards the event to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
 		if(keyCode == KeyEvent.KEYCODE_BACK){
 			finish();
 			this.overridePendingTransition(R.anim.end_out_anim,R.anim.end_pass_anim);
 		}
 	
 		return super.onKeyDown(keyCode, event);
 	}

}
