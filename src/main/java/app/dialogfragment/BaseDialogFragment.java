/*
 * Supplies the shared behaviour of the app's dialog fragments: a titleless dialog style, a log
 * line at each lifecycle step, dismissal on click, touch consumption and an optional dismiss
 * callback. Subclasses extend it. They keep the callback forwarding by calling super.onDismiss, as
 * every shown subclass does.
 */
package app.dialogfragment;

import app.core.Logger;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;

public abstract class BaseDialogFragment extends DialogFragment implements OnTouchListener,OnClickListener {

	public Logger log = new Logger(BaseDialogFragment.class);
	/**
	 * Set through setOnDismissListener and may stay null, which onDismiss checks before
	 * forwarding.
	 */
	public OnDismissListener dismissListener;

	
	public void setOnDismissListener(OnDismissListener listener)
	{
	dismissListener = listener;
	}
	public void dismissDialog()
	{
	dismiss();
	}
	public void onAttach(Activity activity)
	{
	super.onAttach(activity);
	log.logWarn("onAttach");
	}

	/**
	 * Default click handling: any view wired to this fragment as its listener closes the dialog.
	 */
	public void onClick(View v)
	{
	dismissDialog();
	}

	public void onCreate(Bundle savedInstanceState)
	{
	super.onCreate(savedInstanceState);
	log.logWarn("onCreate");
	// setStyle only takes effect before the fragment's dialog is created, which is why it sits in
	// onCreate.
	setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
	log.logWarn("onCreateView");
	return (super.onCreateView(inflater,container,savedInstanceState));
	}

	public void onDestroy()
	{
	super.onDestroy();
	log.logWarn("onDestroy");
	}

	public void onDestroyView()
	{
	super.onDestroyView();
	log.logError("onDestroyView");
	}

	public void onDetach()
	{
	super.onDetach();
	log.logWarn( "onDetach");
	}

	/**
	 * super runs first, then the caller's listener receives the same DialogInterface.
	 */
	public void onDismiss(DialogInterface dialog)
	{
	super.onDismiss(dialog);
	if (dismissListener != null)
	{
	dismissListener.onDismiss(dialog);
	}
	}

	public void onPause()
	{
	super.onPause();
	log.logWarn("onPause");
	}

	public void onResume()
	{
	super.onResume();
	log.logWarn("onResume");
	}

	public void onStart()
	{
	super.onStart();
	log.logWarn("onStart");
	}

	public void onStop()
	{
	super.onStop();
	log.logWarn("onStop");
	}

	/**
	 * Consumes every touch on the views it is registered with and logs it.
	 */
	public boolean onTouch(View v, MotionEvent event)
	{
	log.logError( "THE ONTOUCH EVENT OF CUSTOMMESSAGEDIALOG IS CALLED");
	return true ;
	}
}
