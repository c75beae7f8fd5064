/*
 * Shows a single-button message dialog from the customdialog layout, kept in one static instance.
 * newInstance creates or reuses that instance and stores the message and button text as arguments.
 * onCreateView reads them back, applies fonts and wires the button. Without a custom listener the
 * button dismisses the dialog; with one, the listener replaces that behaviour. Each teardown
 * callback clears the static instance only when it still points at this fragment.
 */
package app.dialogfragment;

import app.common.AppUtils;
import app.core.Logger;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetor.mb.R;

public class MessageDialogFragment extends BaseDialogFragment implements  OnClickListener, OnKeyListener, OnTouchListener 

{
	public Logger log2 = new Logger(MessageDialogFragment.class);

	public OnClickListener listener;
	/**
	 * Static slot for the latest fragment. isShowing only checks that it is set, so it is already
	 * true right after newInstance, before show is called.
	 */
	public static MessageDialogFragment instance;

	
	public static MessageDialogFragment newInstance(Context context,String message, String buttonText)

	{
	
	// A second call while an unattached instance exists puts new arguments on the same fragment.
	if(instance==null || instance.isAdded()){
	instance = new MessageDialogFragment();	
	
	
	}	
	Bundle args = new Bundle();
	
	args.putString("dialog_message_text", message);
	args.putString("dialog_button_text", buttonText);
	
	
	instance.setArguments(args);
	
		return instance;

	}

	public static boolean isShowing() {
		return instance != null;
	}
	
	/**
	 * Returns this so it can be chained after newInstance; it must run before onCreateView, where
	 * the listener is read.
	 */
	public MessageDialogFragment setListener(OnClickListener listener)
	{
	this.listener = listener;
	return this;
	}
	
	public void onClick(View v)
	{
	dismiss();
	}

	public void onCreate(Bundle savedInstanceState)
	{
	super.onCreate(savedInstanceState);
	setStyle(STYLE_NO_TITLE, android.R.style.Theme_Dialog);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
	setStyle(STYLE_NO_TITLE, 0);

	final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.customdialog, container,false);
	// A missing text becomes an empty string, so setText never receives null here.
	String buttonText = getArguments().getString("dialog_button_text") != null ? getArguments().getString("dialog_button_text") : "";
	String message = getArguments().getString("dialog_message_text") != null ? getArguments().getString("dialog_message_text") : "";
	
	TextView messageText = (TextView) rootView.findViewById(R.id.customDialogText);
	AppUtils.applyBodyFont(getActivity(), messageText);
	messageText.setText(message);
	Button button = (Button) rootView.findViewById(R.id.customDialogOkButton);
	AppUtils.applyHeadlineFont(getActivity(), button);
	
	button.setText(buttonText);

	// A custom listener replaces the dismissing onClick, so it must call dismiss itself if the
	// dialog should close.
	if(this.listener != null){
	button.setOnClickListener(this.listener);
	}
	else
	button.setOnClickListener(this);

	// getDialog is null when the fragment is shown without a dialog, so the key listener is
	// attached only when one exists.
	if (getDialog() != null)
	getDialog().setOnKeyListener(this);
	
	return rootView;
	}

	public void onDestroy()
	{
	super.onDestroy();
	log2.logWarn( "onDestroy");
	// Example: fragment A is added, then newInstance builds B; when A is torn down later, instance
	// still points at B.
	if (instance == this)
	instance = null;
	}

	public void onDestroyView()
	{
	super.onDestroyView();
	log2.logError( "onDestroyView");
	if (instance == this)
	instance = null;
	}

	public void onDismiss(DialogInterface dialog)
	{
	super.onDismiss(dialog);
	log2.logError( "onDismiss");
	if (instance == this)
	instance = null;
	}
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		
		// Consumes the search key; returning false leaves every other key, back included, to the
		// dialog.
		if(keyCode==KeyEvent.KEYCODE_SEARCH){
			log2.logError( "On Search button Click ") ;
			return true;	
		}		
		return false;
	}
}
