/*
 * Builds the door-lock help page on top of AssistanceFragment. It takes the base view, then adds a
 * title, a heading, three sub-headings and two buttons through the inherited helpers. The other
 * lifecycle overrides only call super and log, except that a configuration change also updates the
 * locale.
 */
package app.ui.doorlock;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmetor.mb.R;

import app.common.AppUtils;
import app.core.Logger;
import app.ui.fragment.AssistanceFragment;

public class DoorLockHelpFragment extends AssistanceFragment  {

	public final Logger log = new Logger(DoorLockHelpFragment.class);
	 
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		log.logWarn("onAttach");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		log.logError("onConfigurationChanged");
		// Reapplies the locale from the new configuration to the application context.
		AppUtils.updateLocale(getActivity().getApplicationContext(), newConfig);
	}
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The base view is created before the inherited setters below are called, and it is the
		// view this method returns.
		View v = super.onCreateView(inflater, container, savedInstanceState);

		//title at top
		super.setTabTitleText(getString(R.string.doorLock_help));
		
		//first heading
		super.setPossibleErrorText(getString(R.string.doorLock_heading02));

		//add a sub heading
		super.addPossibleError(getString(R.string.doorLock_subHeading04), getActivity(), container);

		
		//add a sub heading
		super.addPossibleError(getString(R.string.doorLock_subHeading05), getActivity(), container);

		 
		//add a sub heading
		super.addPossibleError(getString(R.string.doorLock_subHeading06), getActivity(), container);

 
		//add a button that calls for assistance
		super.addButton(getString(R.string.call_for_assistance),new View.OnClickListener(){
			 @Override
			 public void onClick(View v) {
				 // Delegates to the inherited callForAssistance with the tapped view.
				 callForAssistance(v);
			 }		
		},getActivity());

		//add cancel button
		super.addButton(getString(R.string.cancel),new View.OnClickListener(){
			 @Override
			 public void onClick(View v) {
			 	// Delegates to the inherited returnToRoot with the tapped view.
			 	returnToRoot(v);
			 }		
		},getActivity());

 		return v;

	}
 

	@Override
	public void onDestroy() {
		super.onDestroy();
		log.logWarn("onDestroy");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		log.logError("onDestroyView");
	 
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		log.logWarn("onDetach");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		log.logWarn("onPause");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		log.logWarn("onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		log.logWarn("onStart");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		log.logWarn("onStop");
	}

}
