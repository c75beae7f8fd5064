/*
 * Builds a two-button confirmation dialog from the custom_yesno_dialog layout. The constructor
 * fills in the texts, tags each button and gives both buttons one caller-supplied click listener.
 * That listener tells the buttons apart by tag and must dismiss the dialog itself. Touches
 * reaching the dialog are consumed, and every key except back is swallowed.
 */
package app.dialog2;

import app.common.AppUtils;
import app.core.Logger;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetor.mb.R;

public class ConfirmDialog extends Dialog {
	/**
	 * The shared listener compares View.getTag() with these two values to tell which button was
	 * pressed.
	 */
	public static String yesButtonTag = "YES_BUTTON_TAG";
	public static String noButtonTag = "NO_BUTTON_TAG";

	/**
	 * Returning true without calling super consumes the touch, so Dialog's default touch-outside
	 * handling never runs.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
	
	public ConfirmDialog(Context context, String yesText, String noText,
			String message, View.OnClickListener listener) {
		super(context, android.R.style.Theme_Dialog);

		new Logger(ConfirmDialog.class);


		// Must come before setContentView, because the window refuses feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setOnKeyListener(new OnKeyListener() {

			// Returning false for back leaves the dialog's normal back handling in place;
			// returning true consumes every other key, on both press and release.
			public boolean onKey(DialogInterface dialog, int keyCode,	KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return false;
				}
				return true;
			}

		});
		setContentView(R.layout.custom_yesno_dialog);

		// The body font is applied across the root group first, and the headline font is set on
		// each button after it.
		AppUtils.applyBodyFontToGroup(context, (ViewGroup) findViewById(R.id.CustomDialogSrNo_Rl_root));
		Button yesButton = (Button) findViewById(R.id.okBtn);
		AppUtils.applyHeadlineFont(context, yesButton);
		Button noButton = (Button) findViewById(R.id.cancelBtn);
		AppUtils.applyHeadlineFont(context, noButton);
		TextView messageText = (TextView) findViewById(R.id.customDialogText);
		yesButton.setText(yesText);
		yesButton.setTag(yesButtonTag);
		noButton.setText(noText);
		noButton.setTag(noButtonTag);
		messageText.setText(message);
		
		yesButton.setOnClickListener(listener);
		noButton.setOnClickListener(listener);

	}
}
