/*
 * Shows a progress dialog with a spinning animation and a message that can change while it is up.
 * newInstance creates or reuses one static instance and passes the message as an argument.
 * onCreateView inflates the progressdialog layout and shows that message. setMessage and onResume
 * keep the text in step through the static currentMessage and messageView. onDestroyView,
 * onDestroy and onDismiss each clear the static instance, and onDestroyView also drops the view
 * references.
 */
package app.dialogfragment;

import app.common.AppUtils;
import app.core.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmetor.mb.R;

public final class ProgressDialogFragment extends BaseDialogFragment implements OnKeyListener

{

	/**
	 * Set by newInstance and reused while non-null; cleared without any check by onDestroy,
	 * onDestroyView and onDismiss.
	 */
	public static ProgressDialogFragment instance;

	/**
	 * Static, so it is shared by all instances of this class; setMessage and onResume both write
	 * through it.
	 */
	public static TextView messageView;

	public ProgressBar progressBar;

	public Logger log3 = new Logger(ProgressDialogFragment.class);
	
	/**
	 * Reapplied in onResume. setMessage updates this, so after a resume the latest text shows
	 * again.
	 */
	public static String currentMessage;



	public ViewGroup rootView;



	public static ProgressDialogFragment newInstance(Context context, String message)
	{

		if(instance ==null){
			instance=new ProgressDialogFragment();	
		}
		Bundle args = new Bundle();
		args.putString("dialog_message_text", message);
		instance.setArguments(args);
		return instance;

	}
	/**
	 * Updates the shown text when the view exists; messageView is null before onCreateView and
	 * after onDestroyView.
	 */
	public void setMessage(String newMessage)
	{
		currentMessage = newMessage;
		if(messageView != null){
			messageView.setText(newMessage);
		}
	}


	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		log3.logWarn("onAttach");
	}


	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog);

	}


	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		// Kept in fields so that setMessage and onResume can reach the views after this method
		// returns.
		rootView = (ViewGroup) inflater.inflate(R.layout.progressdialog, container, false);
		progressBar = (ProgressBar) rootView.findViewById(R.id.ProgressBar01);
		messageView = (TextView) rootView.findViewById(R.id.progressBarText);
		String message = getArguments().getString("dialog_message_text");

		AppUtils.applyBodyFont(getActivity(), messageView);
		// Overwrites currentMessage with the argument text, so a setMessage made before this point
		// is replaced. Example: newInstance with "Loading", then setMessage("Saving") before the
		// view exists, shows "Loading".
		currentMessage = message;
		log3.logWarn("Message Text : " + message);
		messageView.setText(message);


		return rootView;
	}


	public void onDestroy()
	{
		super.onDestroy();
		log3.logWarn( "onDestroy");
		instance = null;

	}


	public void onDestroyView()
	{
		super.onDestroyView();
		log3.logWarn( "onDestroyView");
		rootView = null;
		messageView = null;
		instance = null;
	}


	public void onDetach()
	{
		super.onDetach();
		log3.logWarn( "onDetach");
	}

	public void onDismiss(DialogInterface dialog) 
	{
		super.onDismiss(dialog);


		log3.logError( "onDismiss");
		instance = null;

	}
	/**
	 * Returns true for the search key and for a long-pressed menu key; anything else, back
	 * included, returns false.
	 */
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		if(keyCode == KeyEvent.KEYCODE_SEARCH)
		{
			log3.logWarn("Search Button is clicked");
			return true;

		}
		else if((keyCode == KeyEvent.KEYCODE_MENU) && (event.isLongPress()))
		{
			log3.logWarn("menu Button is long clicked");
			return true;

		}
		return false;

	}

	public void onPause()
	{
		super.onPause();
		log3.logWarn("onPause");
	}


	/**
	 * Runs after onCreateView, so progressBar and messageView are set here. On each resume the
	 * animation restarts and the stored text is shown again.
	 */
	public void onResume()
	{
		super.onResume();
		log3.logWarn( "onResume");

		Animation animation = null;
		// A fresh Animation is loaded on every resume, using the application context.
		animation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.spinner_splash);
		progressBar.startAnimation(animation);
		messageView.setText(currentMessage);

	}


	public void onStart()
	{
		super.onStart();
		log3.logWarn("onStart");
	}


	public void onStop()
	{
		super.onStop();
		log3.logWarn("onStop");
	}


}
