/*
 * Shows a one-button dialog with a title and a message, built from the customdialog layout and
 * held in one static instance. newInstance creates or reuses that instance and stores the title,
 * message and button text as arguments. setListener supplies the click handler that onCreateView
 * attaches to the button. Only onDismiss clears the static instance, so isShowing stays true until
 * the dialog is dismissed.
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

public class TitleMessageDialogFragment extends BaseDialogFragment

	implements OnTouchListener, OnKeyListener {
	
	public Logger log4 = new Logger(TitleMessageDialogFragment.class);
	
	public OnClickListener listener;
	/**
	 * Reused by newInstance whenever non-null; only onDismiss sets it back to null.
	 */
	public static TitleMessageDialogFragment instance;
	
	
	
	
	/** Dialog builder function */

	public static TitleMessageDialogFragment newInstance(Context context,String title, String message, String buttonText)

	{
		if(instance==null){
			instance = new TitleMessageDialogFragment();	
		}
	Bundle args = new Bundle();
	args.putString("dialog_message_text", message);
	args.putString("dialog_message_title_text", title);
	args.putString("dialog_button_text", buttonText);
	instance.setArguments(args);
	
	return instance;

	}

	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		log4.logWarn("onAttach");

	}

	
	/**
	 * True from newInstance until onDismiss clears instance.
	 */
	public static boolean isShowing() {
		
		return instance != null;

	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog);
	}


	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{


		final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.customdialog, container,false);
		
		
		// These are read without the empty-string defaults MessageDialogFragment uses, so each
		// text is exactly what newInstance received.
		String buttonText = getArguments().getString("dialog_button_text");
		String message = getArguments().getString("dialog_message_text");
		String title = getArguments().getString("dialog_message_title_text");
		TextView messageText = (TextView) rootView.findViewById(R.id.customDialogText);
		AppUtils.applyBodyFont(getActivity(), messageText);
		messageText.setText(message);
		// customDialogTitle is looked up in the same customdialog layout that
		// MessageDialogFragment inflates.
		TextView titleText = (TextView) rootView.findViewById(R.id.customDialogTitle);
		
		
		titleText.setText(title);
		// The headline font goes on the title here, and the body font on both the message and the
		// button.
		AppUtils.applyHeadlineFont(getActivity(), titleText);
		// There is no fallback to the base onClick, so closing the dialog on click is up to the
		// supplied listener.
		Button button = (Button) rootView.findViewById(R.id.customDialogOkButton);
		AppUtils.applyBodyFont(getActivity(), button);
		button.setText(buttonText);
		// setListener must be called before the view is created, or listener is null here.
		button.setOnClickListener(listener);
		return rootView;
	}

	/**
	 * Unlike the other message dialogs, teardown here leaves the static instance alone, and only
	 * onDismiss clears it.
	 */
	public void onDestroy()
	{
		super.onDestroy();
		log4.logWarn( "onDestroy");
	
	}

	public void onDestroyView()
	{
		super.onDestroyView();
		log4.logError( "onDestroyView");
		
	}

	public void onDetach()
	{
		super.onDetach();
		log4.logWarn( "onDetach");
	}

	public void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		log4.logError( "onDismiss");
		instance = null;
	}



	public void onPause()
	{
		super.onPause();
		log4.logWarn("onPause");
	}


	public void onResume()
	{
		super.onResume();
		log4.logWarn( "onResume");
	}



	public void onStart()
	{
		super.onStart();
		log4.logWarn("onStart");
	}



	public void onStop()
	{
		super.onStop();
		log4.logWarn("onStop");
	}



	/**
	 * Consumes every touch on the views it is registered with and logs it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		log4.logError( "THE ONTOUCH EVENT OF CUSTOMTITLEMESSAGEDIALOG IS CALLED");
		return true;
		
	}


	/**
	 * Consumes the search key and passes every other key on by returning false.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			
		if(keyCode==KeyEvent.KEYCODE_SEARCH){
			log4.logError( "On Search button Click ") ;
			return true;	
		}		
		return false;

	}

	 /**
	  * Returns void, so unlike the other fragments' setListener it cannot be chained; call it on
	  * the returned instance before the view is created.
	  */
	 public void setListener(OnClickListener l) {
		 this.listener = l;
	}
}
