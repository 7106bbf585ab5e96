/*
 * Runs the feedback screen. onCreate reads the "feedbacktag" extra, shows a "please wait" dialog
 * and hands the activity to a FeedbackFetchTask running on a new thread. FeedBackHandler, created
 * as the handler field, reads the activity's root, inflater, userInfo, answered and alternateRow
 * fields to append question-and-answer rows and then the feedback form into root.
 */
package com.telvidex.taxi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telvidex.taxi.call.R;
import com.telvidex.taxi.database.AppSettings;

public class FeedBackActivity extends Activity  {

	
    /**
     * Message codes matched in FeedBackHandler.handleMessage: qaWhat adds one question-and-answer
     * row and formWhat adds the submission form.
     */
    final int qaWhat = 10011;
	final int formWhat = 10012;
	private Button backButton;


	AppSettings userInfo;
    String feedbackTag;
    /**
     * Built during instance initialization, so it is bound to the looper of the thread
     * constructing the activity.
     */
    Handler handler = new FeedBackHandler(this);
    LinearLayout root;
    LayoutInflater inflater;
	/**
	 * Flipped after every question-and-answer row so that consecutive rows get different
	 * background colors.
	 */
	boolean alternateRow = false;
	ProgressDialog progressDialog; 

	/**
	 * Set by the handler once any question-and-answer row is shown; the form title then reads as a
	 * fallback to those answers.
	 */
	boolean answered = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    
    	setContentView(R.layout.public_feedback);

    	feedbackTag = this.getIntent().getStringExtra("feedbacktag");
    	inflater = this.getLayoutInflater();
    	userInfo = AppSettings.getInstance(this);
        root = (LinearLayout) this.findViewById(R.id.root);
        backButton = (Button) this.findViewById(R.id.back);
        progressDialog = ProgressDialog.show(this, "", "请稍后...");
    	Thread t = new Thread(new FeedbackFetchTask(this));
    	t.start();
		

		
		backButton.setOnClickListener(new FeedBackFinishListener(this));
    }
    

    
	/**
	 * Back finishes with the closing animation, but the event is still passed to super afterwards.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
 		if(keyCode == KeyEvent.KEYCODE_BACK){
 			finish();
 			this.overridePendingTransition(R.anim.end_out_anim,R.anim.end_pass_anim);
 		}
 	
 		return super.onKeyDown(keyCode, event);
 	}
    
    
}
