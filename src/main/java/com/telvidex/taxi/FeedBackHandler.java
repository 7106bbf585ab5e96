/*
 * Builds the feedback screen's rows on the handler's thread. It works directly on the fields of
 * the FeedBackActivity it was created with. A qaWhat message reads "Q" and "A" from its bundle and
 * appends one styled TextView, alternating the background color. A formWhat message inflates the
 * feedback form and sets its title from whether any answer was shown. It prefills the contact
 * field and wires the content watcher and the cancel and submit buttons.
 */
package com.telvidex.taxi;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvidex.taxi.call.R;

final class FeedBackHandler extends Handler {
	
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == activity.qaWhat)
		{
			
			Bundle bundle = msg.getData();
			
			String question = bundle.getString("Q");
			String answers = bundle.getString("A");
			activity.answered = true;
			TextView tv = new TextView(activity);

			// The question ends in "\r" rather than "\n", and the answer follows it.
			String label = "问:" + question + "\r";
			// The array always has exactly one element, so the loop runs once with the whole
			// answers string, null included.
			for(String answer:new String[]{answers})
				label += ("答:" + answer + "\n");
			
			tv.setText(label);
			tv.setTextSize(15f);
			tv.setTextColor(Color.BLACK);
			// Gray, then the bluish rgb(164,181,207), alternating. The first row is bluish because
			// alternateRow starts false.
			if (activity.alternateRow)
				tv.setBackgroundColor(Color.GRAY);
			else
				tv.setBackgroundColor(Color.rgb(164, 181, 207));
			activity.alternateRow = !activity.alternateRow;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			activity.root.addView(tv, lp);
		}
		else if(msg.what == activity.formWhat)
		{
			// Inflated without a parent and added with root's default layout params.
			View el = activity.inflater.inflate(R.layout.feedback, null);
			TextView xs_title = (TextView) el
					.findViewById(R.id.xs_title);
			if(activity.answered)
				xs_title.setText("如果以上常见问题没有解决你的问题，请填写并提交");
			else
				xs_title.setText("请填写并提交");			
			activity.root.addView(el);
			final Button yijian_fs = (Button) el.findViewById(R.id.yijian_fs);
			Button yijian_qx = (Button) el.findViewById(R.id.yijian_qx);
			// Submit starts disabled. Enabling it is left to the TextEnableWatcher attached to the
			// content field.
			yijian_fs.setEnabled(false);
			final EditText yijian_content = (EditText) el
					.findViewById(R.id.yijian_content);
			final EditText yijian_lx = (EditText) el
					.findViewById(R.id.yijian_lx);
			String p = activity.userInfo.getPhone();
			// Only an 11-character phone is used. A null, empty or 10-character value falls back
			// to userInfo.getContact().
			if(p == null || "".equals(p) || p.length()!=11)
				yijian_lx.setText(activity.userInfo.getContact());
			else
				yijian_lx.setText(p);
			yijian_content.addTextChangedListener(new TextEnableWatcher(
					this,yijian_content, yijian_fs));
						

			yijian_qx.setOnClickListener(new FinishClickListener(
					this));
						
			yijian_fs.setOnClickListener(new SubmitClickListener(
					this,yijian_content, yijian_lx));
			
		}
	}
	/**
	 * The owning activity, whose package-visible fields this handler reads and updates.
	 */
	final FeedBackActivity activity;

	


	FeedBackHandler(FeedBackActivity activity) {
		super();
		this.activity = activity;
	}
}
