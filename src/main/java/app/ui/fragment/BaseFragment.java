package app.ui.fragment;

import app.core.Logger;
import app.dialogfragment.ErrorDialogFragment;
import app.dialogfragment.MessageDialogFragment;
import app.dialogfragment.ProgressDialogFragment;
import app.dialogfragment.TitleMessageDialogFragment;
import app.dialogfragment.YesNoDialogFragment;
import app.common.AppConstants;
import app.common.AppUtils;
import app.common.SessionManager;
import app.prefs.AccountPrefs;
import app.ui.about.AboutFragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.amap.api.maps.model.LatLng;
import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.library.verizon.feature.Layer7.assetDetails.GetAssetDetailsResponse;
import com.library.verizon.models.SecurityExceptionModel;

import java.math.BigDecimal;

/**
 * All the classes extends this class and keeps all the common properties.
 *
 */
public abstract class BaseFragment extends Fragment {
	
	/**
	 * Logger
	 */
	public static final Logger LOG = new Logger(BaseFragment.class);
	
	/**
	 * Activity this fragment is attached to
	 */
	public FragmentActivity activity;
	
	/**
	 * Progress dialog
	 */
	public static ProgressDialogFragment progressDialog;
	
	/**
	 * Custom Dialog
	 */
	public static MessageDialogFragment messageDialog;
	
	/**
	 * Custom Dialog
	 */
	public TitleMessageDialogFragment titleMessageDialog;
	
	
	/**
	 * Custom Dialog
	 */
	public YesNoDialogFragment yesNoDialog;
	
	
	/**
	 * Security Dialog
	 */
	public ErrorDialogFragment securityDialog;
	
	
	/**
	 * Container ID
	 */
	public static int containerId;
	
	/**
	 * Home Click Listener
	 */
	public View.OnClickListener homeClickListener = new View.OnClickListener() {
		// Closes any open message dialog before jumping to the first tab. The cast means this
		// listener works only while the host activity is a MenuActivityChina.
		public void onClick(View v) {
			dismissMessageDialog();
			((MenuActivityChina)getActivity()).setCurrentTab(0);
		}
	};
	
	/**
	 * Dismiss Click Listener
	 */
	public View.OnClickListener dismissClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			dismissMessageDialog();
		}
	};
	
	/**
	 * Dismiss Click Listener
	 */
	public View.OnClickListener dismissTitleClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			dismissTitleMessageDialog();
		}
	};
	
	/**
	 * Dismiss Click Listener
	 */
	public View.OnClickListener dismissAndRemoveListener = new View.OnClickListener() {
		public void onClick(View v) {
			// The dialog is dismissed first, so it still closes when removeFragment returns early
			// for a detached fragment.
			dismissMessageDialog();
			removeFragment();
		}
	};
	
	public BaseFragment() {
		/* Listener that pops back to the root fragment; it is created but not kept */
		new View.OnClickListener() {
			public void onClick(View v) {
				dismissMessageDialog();
				popToRoot(getActivity().getSupportFragmentManager());
			}
		};
	}
	
	
	// Called when the fragment is attached to its activity.
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for subclasses. The cast throws ClassCastException if the host is not a
		// FragmentActivity.
		this.activity = (FragmentActivity) activity;
	}
	
	/**
	 * Called by the system when the device configuration changes while the app is running. 
	 */
	@Override
	public void onConfigurationChanged(Configuration arg0) {
		super.onConfigurationChanged(arg0);
		LOG.logError("onConfigurationChanged");
	}
	
	/**
	 * Clears the options menu and inflates the common menu.
	 */
	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		// Clearing first keeps the common items from appearing twice when more than one fragment
		// contributes to the same menu.
		menu.clear();
		inflater.inflate(R.menu.menu, menu);
	}
	
	// -----------------------------------------------------------------------
	
	/**
	 * onCreateView()
	 * Container Id is set
	 */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LOG.logWarn("onCreateView");
		// containerId is static, so all fragments share it. Whichever onCreateView ran last
		// decides where later replace and add calls put their fragment.
		if(container == null){
			// container is null, derive it from the current tab
			containerId = getContainerId();
		} else {
			containerId = container.getId();
			// The keyboard is hidden only when a container is given; hideKeyboard itself also
			// ignores null arguments.
			hideKeyboard(container,getActivity());
		}
		// Without this, Android does not call onCreateOptionsMenu or onOptionsItemSelected for
		// this fragment.
		setHasOptionsMenu(true);
		LOG.logWarn("### The value of Container Id is :###" + containerId);
		// This base builds no view; any view comes from a subclass override.
		return null;
		
	}
	
	// -----------------------------------------------------------------------
	
	/**
	 * This hook is called whenever an item in your options menu is selected.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		/* Log */
		LOG.logError("Item selected in  Menu");
		
		// Returning true marks the item as handled here; false leaves it to other handlers.
		switch(item.getItemId()){ 
		case R.id.mbraceAbout:
			LOG.logInfo("about");
			/* Navigate to about fragment */
			Fragment fragment = new AboutFragment();
			// replaceFragment passes the cachedAccount value along with the transaction, unlike
			// replaceFragmentNoBackStack.
			replaceFragment(fragment, "tag_about_fragment");
			
			return true;
			
		case R.id.mbraceLogout:
			logout();
			return true;
		case R.id.mbraceExit:
			exitApp();
			return true;
		default:
			return false;
		}
		
	}
	
	/**
	 * Perform any final cleanup before the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		LOG.logWarn("onDestroy");
	}

	
	/**
	 * Replace Fragment
	 * @param fragment
	 * @param tag
	 */
	public void replaceFragment(Fragment fragment, String tag) {
		LOG.logWarn( "replace Frgment");
		LOG.logWarn("Cotainer Id: " + containerId + "  Root Fragment: " +
		        AppConstants.cachedAccount);
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// Keeps the fragment instance across activity re-creation, such as a rotation.
		fragment.setRetainInstance(true);
		LOG.logWarn("Container Id is " + containerId );
		// Uses the shared static containerId, which is 0 when getContainerId found no matching
		// tab.
		transaction.replace(containerId, fragment, tag);
		// fragment open transition
		transaction.setTransition(4097);
		// The same AppConstants.cachedAccount value is used here, in addFragment and in popToRoot.
		// Changing it in only one place breaks the match between them.
		transaction.addToBackStack(AppConstants.cachedAccount);
		transaction.commit();
	}
	
	/**
	 * Replace Fragment without BackStack
	 * @param fragment
	 * @param tag
	 */
	public void replaceFragmentNoBackStack(Fragment fragment, String tag) {
		LOG.logWarn("Cotainer Id: " + containerId + "  Root Fragment: " +
		        AppConstants.cachedAccount);
		// Same steps as replaceFragment, minus the cachedAccount step.
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		fragment.setRetainInstance(true);
		transaction.replace(containerId, fragment, tag);
		// fragment open transition
		transaction.setTransition(4097);
		transaction.commit();
	}
	
	/**
	 * Add to stack
	 * @param fragment
	 * @param tag
	 */
	public void addFragment(Fragment fragment, String tag) {
		LOG.logWarn("Add Frgment");

		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		LOG.logWarn("Container Id is " + containerId );
		// Unlike the replace methods, this one does not call setRetainInstance on the fragment.
		transaction.add(containerId, fragment, tag);
		// fragment open transition
		transaction.setTransition(4097);
		transaction.addToBackStack(AppConstants.cachedAccount);
		transaction.commit();
	}
	
	/**
	 * Remove fragment
	 */
	public void removeFragment(){
		// Returns quietly when the fragment is detached, so listeners that fire late do nothing.
		if(getActivity() == null){
			return;
		}
		try{
			getActivity().getSupportFragmentManager().popBackStack();
			LOG.logWarn("removeFragment");
		} catch(IllegalStateException ex){
			// The exception is logged and swallowed, so a failed removal never reaches the caller.
			LOG.logInfo(ex.getLocalizedMessage());
		}
	}
	
	/**
	 * Pops all fragments in back stack
	 * @param fragManager
	 */
	public void popToRoot(FragmentManager fragManager){
		LOG.logError("root_fragment_tag: " + AppConstants.cachedAccount);
		// This must be the same cachedAccount value that was passed when fragments were added.
		fragManager.popBackStack(AppConstants.cachedAccount, 1);
	}
	
	/* PROGRESS DIALOGS */
	
	/**
	 * Show Progress Dialog
	 */
	public void showProgressDialog(String message, String tag){
		// progressDialog is static, so at most one progress dialog exists across all fragments. A
		// second request is dropped, not queued.
		if(progressDialog != null){
			/* There is one already exist */
			LOG.logError("Progress Dialog Exist. Do not launch another Progress dialog: " + message);
			return;
		}
		LOG.logError("Launching Progress Dialog : " + message) ;
		
		try { 
			progressDialog = ProgressDialogFragment.newInstance(getActivity().getApplicationContext(), message);
			/* Make it not Cancelable when the user touch the screen */
			progressDialog.setCancelable(false);
			// If this throws, progressDialog stays assigned. Later show calls are then skipped
			// until dismissProgressDialog clears it.
			progressDialog.show(getActivity().getSupportFragmentManager(), tag);
	       } catch (IllegalStateException e) {
	    	   LOG.logInfo(e.getLocalizedMessage());
	       }
		
	}
	
	/**
	 * Show Custom Progress Dialog
	 */
	public void showCustomProgressDialog(String message){
		if(progressDialog != null){
			/* There is one already exist */
			LOG.logError("Progress Dialog Exist. Do not launch another Progress dialog: " + message);
			return;
		}
		LOG.logError("Launching Progress Dialog : " + message) ;
		
		try { 
			progressDialog = ProgressDialogFragment.newInstance(getActivity().getApplicationContext(), message);
			/* Make it not Cancelable when the user touch the screen */
			progressDialog.setCancelable(false);
			// Same as showProgressDialog except for the fixed tag.
			progressDialog.show(getActivity().getSupportFragmentManager(), "tag_custom_progress_dialog");
	       } catch (IllegalStateException e) {
	    	   LOG.logInfo(e.getLocalizedMessage());
	       }
		
	}
	
	/**
	 * Get Progress Dialog tag
	 */
	public String getProgressDialogTag() {
		
		if(progressDialog == null)
		{
			LOG.logError("Progress Dialog does not Exist.");
			// Returns an empty string rather than null when no dialog exists.
			return "";
		}	
		
		return progressDialog.getTag();
	}
	
	/**
	 * Dismiss Progress Dialog
	 */
	public void dismissProgressDialog() {
	    try {
			
			LOG.logInfo("Dismiss progress dialog");
			if(progressDialog != null) {
				LOG.logError(" The condition to Dismiss progress dialog is satisfied.");
				progressDialog.dismissDialog();
				// Clearing the static reference is what lets the next show call through. If
				// dismissDialog throws, the reference stays set.
				progressDialog = null;
			}
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}
	
	/* CUSTOM MESSAGE DIALOG */
	
	/**
	 * Show Message Dialog
	 * @param title
	 * @param message
	 * @param listener
	 */
	public void showMessageDialog(String title, String message, View.OnClickListener listener){
		// Defaults: cancelable, no dismiss listener.
		showMessageDialog(title, message, listener, true);
	}
	
	/**
	 * Show Message Dialog
	 * @param title
	 * @param message
	 * @param listener
	 * @param isCancelable
	 */
	public void showMessageDialog(String title, String message, View.OnClickListener listener, boolean isCancelable){
		showMessageDialog(title, message, listener, isCancelable, null);
	}
	
	/**
	 * Show Message Dialog
	 * @param title
	 * @param message
	 * @param listener
	 * @param isCancelable
	 * @param dismissListener
	 */
	public void showMessageDialog(String title, String message, View.OnClickListener listener, boolean isCancelable, DialogInterface.OnDismissListener dismissListener){
		
		if(getActivity() != null){
			/* Check activity */
			if(MessageDialogFragment.isShowing()){
				/* It is already having one */
				LOG.logWarn("CustomMessageDialogFragment message dialog exist");
				// Only one message dialog at a time. A second call is ignored, including its
				// listener.
				return;
			}
			// messageDialog is static, so dismissMessageDialog in any fragment closes the dialog
			// another fragment opened.
			messageDialog = MessageDialogFragment.newInstance(getActivity().getApplicationContext(), title, message);
			messageDialog.setListener(listener);
			messageDialog.setCancelable(isCancelable);
			messageDialog.setOnDismissListener(dismissListener);
			/* Show the second dailog */
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			transaction.add(messageDialog, "tag_message_dialog_fragment");
			transaction.commit();
		}else{
			logout();
		}
		
	}

	/**
	 * Dismiss Message Dialog
	 */
	public void dismissMessageDialog() {
		LOG.logWarn("dissmiss message dialog");
		try {
			// The isVisible guard makes this a no-op when the dialog is not showing. The reference
			// is never cleared here.
			if(messageDialog != null && messageDialog.isVisible()) {
				messageDialog.dismissDialog();
			}
		} catch (IllegalStateException ex) {
			LOG.logInfo(ex.getMessage());
		}
	}
	
	/* CUSTOM TItle MESSAGE DIALOG */
	
	/**
	 * Show Title Message Dialog
	 * @param platno
	 * @param message
	 * @param ok
	 * @param listener
	 */
	public void showTitleMessageDialog(String platno, String message, String ok, View.OnClickListener listener){
		
		// There is no null-activity check in this method, so it must only be called while the
		// fragment is attached.
		if(TitleMessageDialogFragment.isShowing()){
			/* It is already having one */
			LOG.logWarn("CustomTitleMessageDialogFragment message dialog exist");
			return;
		}
		
		titleMessageDialog = TitleMessageDialogFragment.newInstance(getActivity().getApplicationContext(), platno, message, ok);
		titleMessageDialog.setListener(listener);
		/* Show the second dailog */
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.add(titleMessageDialog, "tag_message_title_dialog_fragment");
		transaction.commit();
		
	}
	
	/**
	 * Show Yes/No Dialog
	 * @param platno
	 * @param message
	 * @param ok
	 * @param listener
	 * @param isCancelable
	 */
	public void showTitleMessageDialog(String platno, String message, String ok, View.OnClickListener listener, boolean isCancelable){
		
		// Despite its name, this overload shows the Yes/No dialog. isCancelable is passed as the
		// display-home-on-back setting.
		showYesNoDialog(platno, message, ok, listener, isCancelable, null);
		
	}
	
	/**
	 * Show Yes/No Dialog
	 * @param platno
	 * @param message
	 * @param ok
	 * @param listener
	 * @param isCancelable
	 * @param dismissListener
	 */
	public void showYesNoDialog(String platno, String message, String ok, View.OnClickListener listener, boolean isCancelable, DialogInterface.OnDismissListener dismissListener){
		
		if(YesNoDialogFragment.isShowing()){
			/* It is already having one */
			LOG.logWarn("CustomYesNoDialogFragment message dialog exist");
			return;
		}
		
		yesNoDialog = YesNoDialogFragment.newInstance(getActivity().getApplicationContext(), platno, message, ok);
		yesNoDialog.setListener(listener);
		// isCancelable feeds setDisplayHomeOnBack, not setCancelable.
		yesNoDialog.setDisplayHomeOnBack(isCancelable);
		yesNoDialog.setOnDismissListener(dismissListener);
		/* Show the second dailog */
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.add(yesNoDialog, "tag_yesno_dialog_fragment");
		transaction.commit();
		
	}
	
	/**
	 * Dismiss Title Message Dialog
	 */
	public void dismissTitleMessageDialog() {
		LOG.logWarn("dissmiss message dialog");
		try {
			if(titleMessageDialog != null && titleMessageDialog.isVisible()) {
				titleMessageDialog.dismissDialog();
			}
		} catch (IllegalStateException ex) {
			LOG.logInfo(ex.getMessage());
		}
	}
	
	/**
	 * Show Yes/No Dialog
	 */
	public void showYesNoDialog(String platno, String message, String ok, View.OnClickListener listener) {
		// Goes through the five-argument showTitleMessageDialog, which shows the Yes/No dialog
		// with isCancelable false and no dismiss listener.
		showTitleMessageDialog(platno, message, ok, listener, false);
	}
	
	
	/**
	 * Dismiss Yes/No Dialog
	 */
	public void dismissYesNoDialog() {
		LOG.logWarn("dissmiss yes no dialog");
		try {
			if(yesNoDialog != null && yesNoDialog.isVisible()) {
				yesNoDialog.dismissDialog();
			}
		} catch (IllegalStateException ex) {
			LOG.logInfo(ex.getMessage());
		}
	}
	
	
	/**
	 * Exit App
	 */
	public void exitApp(){
		// logout sets the same flag again and finishes the activity. Only then is the home screen
		// brought up.
		AccountPrefs.setLogoutStatus(true);
		logout();
		goHome();
	}
	
	/**
	 * Go Home
	 */
	public final void goHome(){
		Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Launches the device home screen.
        startActivity(startMain);
	}
	
	/**
	 * Logout app
	 */
	public void logout() {
		LOG.logWarn("applogout called"); 
		AccountPrefs.setLogoutStatus(true);
		// The flag and session are cleared before finish. finish is skipped when no activity is
		// attached.
		SessionManager.clearSession();
		/* Finish the activity */
		if(getActivity() != null){
			getActivity().finish();
		}
	}
	
	/**
	 * Validate Phone Number
	 * @param number
	 */
	public boolean isValidPhoneNumber(String number){
		// Accepts exactly 11 characters starting with "1": "12345678901" passes, "1234567890" and
		// "22345678901" fail. The length > 1 test is implied by length == 11. Later characters are
		// not checked for digits.
		if(number != null && number.toString().length() > 1
				&& number.toString().length() == 11
				&& number.toString().substring(0, 1).equals("1")){
			return true;
		}
		return false;
	}
	/**
	 * Show Security Exception Dialog
	 * @param securityException
	 */
	public void showSecurityException(SecurityExceptionModel securityException){
		if(getActivity() == null){
			return;
		}
		// Created once per fragment and reused; only the exception model changes on each call.
		if(securityDialog == null){
			securityDialog = ErrorDialogFragment.newInstance(getActivity().getApplicationContext());
		}
		securityDialog.setSecurityException(securityException);
		if(securityDialog.isAdded()){
			return;
		}
		/* Show the second dailog */
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		// Shares its tag with the message dialog.
		transaction.add(securityDialog, "tag_message_dialog_fragment");
		transaction.commit();
	}
	
	
	/**
	 * Set Security Dialog Dismiss Listener
	 */
	public void setDismissListener(DialogInterface.OnDismissListener listener){
		// showSecurityException must have run first, since securityDialog is created there.
		securityDialog.setOnDismissListener(listener);
	}
	
	/**
	 * Get Container ID
	 */
	public final int getContainerId(){
		int containterId = 0;
		// The host must be a MenuActivityChina. Tabs 0 to 4 map to their containers; any other
		// index yields 0.
		int index = ((MenuActivityChina)getActivity()).getCurrentTab();
		LOG.logWarn("index value is " + index );
		
		switch(index){
		case 0: // home tab
			containterId = R.id.home_fragment;
			break;
		case 1: // send to car tab
			containterId = R.id.send2car_fragment;
			break;
		case 2: // Dealer tab
			containterId = R.id.dealer_fragment;
			break;
		case 3: // phev tab, or the more tab when there is no phev tab
			containterId = ((MenuActivityChina)getActivity()).isPhevVehicle() ? R.id.phev_fragment : R.id.more_fragment;
			break;
		case 4: // more tab
			containterId = R.id.more_fragment;
			break;
		default:
			;
		}
		
		LOG.logWarn("containterId value is " + containterId );
		return containterId;
	}

/**
 * Get asset details
 */
public GetAssetDetailsResponse.DataGetAssetResponse getAssetDetails(){
	return SessionManager.getAssetDetails();
}

/**
 * Returns whether the network is connected.
 */
public boolean isSessionValid(){
	// Checks only network connectivity, not any session state.
	return AppUtils.isNetworkConnected(getActivity());
}

/**
 * Hide Keyboard
 * @param view
 * @param context
 */
public static void hideKeyboard(View view, Context context){
	
	// A null view or context is a no-op.
	if(view == null || context == null){
		return;
	}
	
	 InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	 imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    
}

/**
 * Pares Lattitude Longitude
 * @param latStr
 * @param lngStr
 */
public LatLng parseLatLng(String latStr, String lngStr){
	
    // If either string is null, both stay 0.0. If only the longitude fails to parse, the rounded
    // latitude is kept and longitude stays 0.0.
    Double latDouble = 0.0; 
    Double lngDouble = 0.0;
    try{
    	if(latStr != null && lngStr != null){
		  latDouble = Double.parseDouble(latStr);
		  BigDecimal latBig = new BigDecimal(latDouble);
		  // Rounds half-up to 4 decimals on the exact binary value, e.g. 31.234567 becomes
		  // 31.2346.
		  latDouble = latBig.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
		  
		  lngDouble = Double.parseDouble(lngStr);
		  BigDecimal lngBig = new BigDecimal(lngDouble);
	      lngDouble = lngBig.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
		}
    }catch(NumberFormatException ex){
    	ex.printStackTrace();
    }
	return new LatLng(latDouble, lngDouble);
}

}
