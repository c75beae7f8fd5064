/*
 * Welcome screen shown while the agreement is not yet accepted: it applies body and headline fonts
 * to its views and action bar, and its welcome button opens the EULA screen and finishes this one.
 */
package com.lanmetor.mb.activity;

import app.common.AppUtils;
import app.core.Logger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetor.mb.R;

public class WelcomeActivity extends Activity implements View.OnClickListener {

	public Logger logger = new Logger(WelcomeActivity.class);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		Button welcomeButton = (Button) findViewById(R.id.WelcomeButton);
		welcomeButton.setOnClickListener(this);

		logger.logInfo("OnCreate Called");

		View rootView = findViewById(R.id.Welcome_Rl_root);
		AppUtils.applyBodyFontToGroup(getApplicationContext(), (ViewGroup) rootView);

		TextView welcomeTitle = (TextView) findViewById(R.id.welcomeTitle);
		Button mbraceTitle = (Button) findViewById(R.id.mbraceTitle1);

		AppUtils.applyHeadlineFont(getApplicationContext(), welcomeTitle);
		AppUtils.applyHeadlineFont(getApplicationContext(), welcomeButton);
		AppUtils.applyHeadlineFont(getApplicationContext(), mbraceTitle);
		
		 ViewGroup group = (ViewGroup)AppUtils.getActionBarView(this);
         AppUtils.applyHeadlineFontToGroup(getApplicationContext(), group);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Returning false keeps the options menu from being shown.
    	return false; 
    }
    
    

	@Override
	public void onClick(View button) {
		logger.logInfo("OnClick Called");
		if (button.getId() == R.id.WelcomeButton) {
			Intent marshmallowActivity = new Intent(this.getApplicationContext(), EULA.class);
			startActivity(marshmallowActivity);
			// Finishing removes this screen from the back stack, so Back from the EULA screen does
			// not return here.
			finish();
		}
	}
}
