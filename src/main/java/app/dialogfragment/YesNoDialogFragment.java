/*
 * Shows a yes/no dialog from the custom_yesno_dialog layout, kept in one static instance. Callers
 * chain newInstance, setListener and optionally setDisplayHomeOnBack, then show the dialog.
 * onCreateView sets the texts and tags and gives both buttons the same listener, which tells them
 * apart by tag. From onResume the fragment handles its own keys: search is swallowed, and when
 * displayHomeOnBack is set, releasing back dismisses the dialog and switches the host
 * MenuActivityChina to its first tab. onDestroyView and onDismiss clear the static instance, and
 * onDestroy drops the listener.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;

public class YesNoDialogFragment extends BaseDialogFragment



	implements OnTouchListener, OnKeyListener {

	/**
	 * Static so that the static newInstance can log through it.
	 */
	public static Logger log5 = new Logger(YesNoDialogFragment.class);
	/**
	 * Held strongly. It is cleared in onDestroy.
	 */
	public OnClickListener listener;
	/**
	 * Reused by newInstance whenever non-null; onDestroyView and onDismiss set it back to null.
	 */
	public static YesNoDialogFragment instance;

	public Button yesButton;

	public Button noButton;

	/**
	 * Defaults to false, which leaves back entirely to the dialog's own handling.
	 */
	public boolean displayHomeOnBack;

	/** Dialog builder function */

	public static YesNoDialogFragment newInstance(Context context,String yesText, String noText, String message)

	{
		
		if(instance==null){
			log5.logWarn("createInstance");
		instance = new YesNoDialogFragment();	
		}	
	Bundle args = new Bundle();
	
	args.putString("dialog_message_text", message);
	args.putString("dialog_yes_button_text", yesText);
	args.putString("dialog_no_button_text", noText);
	
	instance.setArguments(args);
	
	return instance;

	}

	

	public static boolean isShowing()

	{

	return instance != null;

	}
	

	/**
	 * Returns this for chaining; it must run before onCreateView, which is where the listener is
	 * attached to both buttons.
	 */
	public YesNoDialogFragment setListener(OnClickListener listener)
	{
		log5.logWarn("setListener");
		this.listener =  listener;
		log5.logWarn("the weak reference listener value is " + this.listener);
		return this;
	}
	
	

	/**
	 * onKey reads this on each back release, so it can still change while the dialog is showing.
	 */
	public YesNoDialogFragment setDisplayHomeOnBack(boolean displayHomeOnBack)
	{
		log5.logWarn("setDisplayHomeOnBackBtn");
		this.displayHomeOnBack = displayHomeOnBack;
	return this;
	}

	
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		log5.logWarn("onAttach");
	}


	public void onCreate(Bundle savedInstanceState)
	{
	super.onCreate(savedInstanceState);
	setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog);
	}


	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)

	{
	
		log5.logWarn("onCreateView");
	    final ViewGroup rootView = (ViewGroup)  inflater.inflate(R.layout.custom_yesno_dialog,container,false);
	
	    yesButton =  (Button) rootView.findViewById(R.id.okBtn);
	    AppUtils.applyHeadlineFont(getActivity(), yesButton);
	    noButton = (Button) rootView.findViewById(R.id.cancelBtn);
	    AppUtils.applyHeadlineFont(getActivity(), noButton);
	    TextView messageText = (TextView) rootView.findViewById(R.id.customDialogText);
	    AppUtils.applyBodyFont(getActivity(), messageText);
		yesButton.setText( getArguments().getString("dialog_yes_button_text"));
		// The listener tells the buttons apart by these lower-case tags, which differ from
		// ConfirmDialog's YES_BUTTON_TAG and NO_BUTTON_TAG.
		yesButton.setTag("yes_button_tag");
		noButton.setText( getArguments().getString("dialog_no_button_text"));
		noButton.setTag("no_button_tag");
		messageText.setText( getArguments().getString("dialog_message_text"));
		// With a null listener the buttons get no click handler; the base class's dismissing
		// onClick is not attached here.
		yesButton.setOnClickListener(listener);
		noButton.setOnClickListener(listener);
		
	return  rootView;

	}

	public void onDestroy()
	{
	super.onDestroy();
	log5.logWarn( "onDestroy");
	// Dropped only in onDestroy, so the listener outlives a destroyed view but not the fragment
	// itself.
	listener = null;
	}

	public void onDestroyView()
	{
	super.onDestroyView();
	log5.logError( "onDestroyView");
	instance = null;
	}

	public void onDetach()
	{
	super.onDetach();
	log5.logWarn( "onDetach");
	}

	public void onDismiss(DialogInterface dialog)
	{
	super.onDismiss(dialog);
	log5.logError( "onDismiss");
	instance = null;
	}



	public void onPause()
	{
	super.onPause();
	log5.logWarn("onPause");
	}


	public void onResume()
	{
	super.onResume();
	log5.logWarn("onResume");
	// Registered on every resume on this fragment's own dialog; onKey depends on it.
	if(getDialog() != null) {
		getDialog().setOnKeyListener(this);
	}
	}



	public void onStart()
	{
	super.onStart();
	log5.logWarn("onStart");
	}



	public void onStop()
	{
	super.onStop();
	log5.logWarn("onStop");
	}



	public boolean onTouch(View v, MotionEvent event)

	{
		log5.logError("THE ONTOUCH EVENT OF CUSTOMYESNODIALOG IS CALLED");
		return true;

	}


	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		log5.logWarn("onKey.");
		// Search is consumed on both press and release.
		if(keyCode==KeyEvent.KEYCODE_SEARCH){
			log5.logError( "KEYCODE_SEARCH satisfied");
			return true;
		}if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_UP) {
			if(displayHomeOnBack){
				log5.logWarn( "KEYCODE_BACK satisfied.");
				
				// getActivity is then cast to MenuActivityChina, so this path requires that
				// activity as host; any other host makes the cast throw.
				dismiss();
				
				((MenuActivityChina) getActivity()).setCurrentTab(0);
				return true;
			}
				
		}
		return false;
	}

}
