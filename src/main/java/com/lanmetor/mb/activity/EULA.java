/*
 * Shows the license agreement text and records the user's answer. onCreate fills the text view
 * from an HTML string resource, makes this activity the click listener for the accept and decline
 * buttons, and applies body and headline fonts. onClick routes by view id. The two link views open
 * their URL resources in a viewer. Accept stores the agreement in AgreementPrefs and moves to the
 * login page. Decline only closes the activity.
 */
package com.lanmetor.mb.activity;

import app.common.AppUtils;
import app.core.Logger;
import app.prefs.AgreementPrefs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetor.mb.R;

public class EULA extends Activity implements View.OnClickListener {
	public final Logger logger = new Logger(EULA.class);

	@Override
	public void onClick(View v) {
		Intent intent1;
		switch (v.getId()) {
			case R.id.eula1:
				intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(this.getResources().getString(
						R.string.MBRACE_TERMS_OF_SERVICE_URL)));
				startActivity(intent1);
				break;
			case R.id.eula2:
				intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(this.getResources().getString(R.string.GOOGLE_TERMS_OF_SERVICE_URL)));
				startActivity(intent1);
				break;

			case R.id.eulaButton:
				logger.logWarn("Accept button OnClick Called");
				if (v.getId() == R.id.eulaButton) {
					// Accepted is set true and the send-status flag false before the login
					// activity starts; finish then removes this screen so back does not return to
					// it.
					AgreementPrefs.setAccepted(getApplicationContext(), true);
					AgreementPrefs.setSendAgreementStatus(getApplicationContext(), false);
					startActivity(new Intent(getApplicationContext(), LoginPageActivity.class));
					finish();
				}

				break;

			case R.id.declineButton:

				// Declining writes nothing, so AgreementPrefs keeps whatever it held before.
				finish();

				break;
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.eula);

		logger.logWarn("OnCreate Called");

		Button bt1 = (Button) findViewById(R.id.eulaButton);
		bt1.setOnClickListener(this);

		Button bt2 = (Button) findViewById(R.id.declineButton);
		bt2.setOnClickListener(this);

		TextView tv = (TextView) findViewById(R.id.eula);
		tv.setText(Html.fromHtml(this.getResources().getString(R.string.eula)));
		// LinkMovementMethod makes the links parsed from the HTML respond to taps.
		tv.setMovementMethod(LinkMovementMethod.getInstance());

		TextView tv1 = (TextView) findViewById(R.id.eula1);
		tv1.setVisibility(0x00000008);
		TextView tv2 = (TextView) findViewById(R.id.eula2);

		tv2.setVisibility(0x00000008);

		final View rootLayout = this.findViewById(R.id.Eula_Rl_root);
		// The body font goes to the whole root group first; the calls below then give the headline
		// font to the titles and both buttons.
		AppUtils.applyBodyFontToGroup(getApplicationContext(), (ViewGroup) rootLayout);

		Button button = (Button) findViewById(R.id.mbraceTitle1);
		TextView mbraceTitle1 = (TextView) findViewById(R.id.eulaTitle);

		AppUtils.applyHeadlineFont(getApplicationContext(), button);
		AppUtils.applyHeadlineFont(getApplicationContext(), mbraceTitle1);
		AppUtils.applyHeadlineFont(getApplicationContext(), bt1);
		AppUtils.applyHeadlineFont(getApplicationContext(), bt2);

		AppUtils.applyHeadlineFontToGroup(getApplicationContext(), (ViewGroup) AppUtils.getActionBarView(this));
	}
}
