/*
 * Shows the scoring-rule screen. onCreate reads the "rule" extra, shows a "fetching rules"
 * progress dialog and starts a ScoreRuleFetchTask thread given this activity and the rule. The
 * ruleText, progressDialog and handler fields are package-visible on the activity the task
 * receives.
 */
package com.telvidex.taxi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.AppSettings;

public class IntergalRuleActivity extends Activity {

	TextView ruleText;
	ProgressDialog progressDialog;
	AppSettings userInfo;

	/**
	 * A plain Handler bound to the looper of the thread constructing the activity.
	 */
	Handler handler = new Handler();
	private Button backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intergalrule);
		userInfo = AppSettings.getInstance(this);
		// Passed unchecked to ScoreRuleFetchTask. It may be null if the extra is absent.
		String rule = this.getIntent().getStringExtra("rule");


		
		ruleText = (TextView) this.findViewById(R.id.integral_guiz);
		backButton = (Button) this.findViewById(R.id.back);
		backButton.setOnClickListener(new RuleFinishListener(this));
		progressDialog = ProgressDialog.show(IntergalRuleActivity.this, "",
				"正在获取积分规则...");
		Thread t = new Thread(new ScoreRuleFetchTask(this, rule));
		t.start();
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
