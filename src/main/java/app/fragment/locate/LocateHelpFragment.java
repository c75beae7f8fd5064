/*
 * Builds the help screen shown when locating the vehicle fails. onCreateView fills the inherited
 * AssistanceFragment layout with a title, a heading, four possible reasons and two buttons. Try
 * again discards the top back stack entry and puts a new VehicleLocateFragment in this fragment's
 * container. Cancel pops back to the entry given by AppConstants.cachedAccount. The other
 * overrides log each lifecycle step at warn level, and a configuration change reapplies the locale
 * through AppUtils.
 */
package app.fragment.locate;

import app.ui.FragmentNavigator;
import app.ui.fragment.AssistanceFragment;
import app.common.AppConstants;
import app.common.AppUtils;
import app.core.Logger;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanmetor.mb.R;

public class LocateHelpFragment extends AssistanceFragment {

	public final Logger logger = new Logger(LocateHelpFragment.class);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		logger.logWarn("onAttach");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		logger.logWarn("LocateHelpActivity is been called");
		// Runs after the superclass has handled the change and passes the new configuration, with
		// the application context, to AppUtils.updateLocale.
		AppUtils.updateLocale(getActivity().getApplicationContext(), newConfig);
	
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logger.logWarn("onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		logger.logWarn("onCreateView");
		// The title, the reasons heading and the four reasons are set through inherited helpers
		// before the base view from super.onCreateView is returned. The reasons are added one call
		// each, from reason1 to reason4, and each call is given the activity and container.
		setTabTitleText(getString(R.string.locate_help_title));
		setPossibleErrorText(getString(R.string.locate_help_reasons));
		addPossibleError(getString(R.string.locate_help_reason1), getActivity(), container);
		addPossibleError(getString(R.string.locate_help_reason2), getActivity(), container);
		addPossibleError(getString(R.string.locate_help_reason3), getActivity(), container);
		addPossibleError(getString(R.string.locate_help_reason4), getActivity(), container);
		addButton(getString(R.string.try_again), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// popBackStack only queues removal of the top entry. The replacement is requested
				// after it and targets getId(), the container this fragment occupies.
				getActivity().getSupportFragmentManager().popBackStack();
				VehicleLocateFragment nextFragment = new VehicleLocateFragment();
				FragmentNavigator.replaceFragment(LocateHelpFragment.this, nextFragment, false,"tag_vehicle_locate_fragment", getId());
			}
		}, getActivity());
		addButton(getString(R.string.cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the entry identified by
				// AppConstants.cachedAccount is popped along with everything above it.
				getActivity().getSupportFragmentManager().popBackStack(AppConstants.cachedAccount, 1);
			}
		}, getActivity());
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logger.logWarn("onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		logger.logWarn("onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		logger.logWarn("onDetach");
	}

	@Override
	public void onPause() {
		super.onPause();
		logger.logWarn("onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		logger.logWarn("onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		logger.logWarn("onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		logger.logWarn("onStop");
	}
}
