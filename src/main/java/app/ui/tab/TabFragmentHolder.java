/*
 * Drives one tab: it creates the tab's fragment on first use, attaches or detaches it, and clears
 * the fragment back stack as tabs change. All three callbacks share AppConstants.cachedAccount as
 * the back-stack name. onReselected stores this holder's tag there, and onSelected and
 * onUnselected pop everything up to and including that entry. For the tab tagged tag_phev_stack,
 * onReselected and onUnselected also send a fresh PHEV RCS data request.
 */
package app.ui.tab;

import app.common.AppConstants;
import app.core.Logger;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.tabs.TabChangeListener;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import com.library.verizon.util.ServiceLibraryConst;

public class TabFragmentHolder<T extends Fragment> implements TabChangeListener {
	public final Logger log = new Logger(TabFragmentHolder.class);

	/**
	 * Created on the first onReselected and reused afterwards; null until then.
	 */
	public Fragment fragment;
	public final Context context;
	public final String fragmentClassName;
	public final Class fragmentClass;
	public String tag, simpleName;

	public TabFragmentHolder(final Context context, final Class fragmentClass, final String tag) {
		this.context = context;
		this.fragmentClassName = fragmentClass.getName();
		log.logDebug(" Name of the Fragment is " + fragmentClassName);
		this.fragmentClass = fragmentClass;
		this.tag = tag;
		this.simpleName = fragmentClass.getSimpleName();
		log.logDebug(" Simple Name and Tag of the Fragment is " + simpleName);
	}

	@Override
	public Class getFragmentClass() {
		return fragmentClass;
	}

	@Override
	public void onSelected(ActionBar.Tab tab, FragmentTransaction ft, FragmentManager fm) {
		log.logDebug("onTabUnselected");

		Fragment frag = null;
		log.logDebug("The value of the Root Tag is " + AppConstants.cachedAccount);

		// Picks a known top-level fragment tag from the class's simple name; classes not listed
		// leave frag null and nothing extra is detached.
		if (simpleName.equalsIgnoreCase("HomeFragment")) {
			log.logDebug("satisfied home tab condition.");
			frag = fm.findFragmentByTag("tag_home_fragment");
		} else if (simpleName.equalsIgnoreCase("Send2CarFragment")) {
			log.logDebug("satisfied send2car tab condition.");
			frag = fm.findFragmentByTag("tag_send2benz_maps_fragment");
		} else if (simpleName.equalsIgnoreCase("DealerFragment")) {
			log.logDebug("satisfied dealer tab condition.");
			frag = fm.findFragmentByTag("tag_selling_dealer_details_fragment");
		} else if (simpleName.equalsIgnoreCase("PhevFragment")) {
			log.logDebug("satisfied PHEV tab condition.");
			frag = fm.findFragmentByTag("tag_phev_fragment");
		}else if (simpleName.equalsIgnoreCase("MoreFragment")) {
			log.logDebug("satisfied more tab condition.");
			frag = fm.findFragmentByTag("tag_more_fragment");
		}

		log.logDebug("frag = " + frag);

		if (null != frag) {
			// The found fragment is detached in its own transaction, committed separately from ft.
			final FragmentTransaction mFt = fm.beginTransaction();
			mFt.detach(frag);
			mFt.commit();
		}

		// Pop the tab's back stack
		fm.popBackStack(AppConstants.cachedAccount, 1);
		if (null != fragment) {
			log.logDebug("The value of the mFragment is not null and hence detaching.");
			ft.detach(fragment);
		}
		// The flag 1 passed to popBackStack above is FragmentManager.POP_BACK_STACK_INCLUSIVE, so
		// the entry named by cachedAccount is removed too; executePendingTransactions then runs
		// the queued pops and detaches at once.
		fm.executePendingTransactions();
	}

	@Override
	public void onUnselected(ActionBar.Tab tab, FragmentTransaction ft, FragmentManager fm) {
		log.logDebug("onTabReselected tag : " + tag);
		if (tag.equalsIgnoreCase("tag_phev_stack")) 
			fetchPhevData();
		
		// Pop the tab's back stack
		fm.popBackStack(AppConstants.cachedAccount, 1);
		fm.executePendingTransactions();

	}

	/**
	 * Requests fresh PHEV RCS data.
	 */
	public final void fetchPhevData() {
		ServiceRequest serviceRequest = new ServiceRequest(ServiceLibraryConst.serviceName.PHEV_RCS_DATA);
		serviceRequest.setReqBody(ServiceRequests.buildRequest(ServiceLibraryConst.serviceName.PHEV_RCS_DATA));
		serviceRequest.execute();
		
	}

	@Override
	public void onReselected(ActionBar.Tab tab, FragmentTransaction ft, FragmentManager fm) {
		log.logDebug("OnTabSelected");

		// Recorded before the transactions so the next onSelected or onUnselected pops this tab's
		// back stack.
		AppConstants.cachedAccount = tag;

		if (null == fragment) {
			// Fragment.instantiate builds the fragment from its class name, and replace puts it
			// into android.R.id.tabcontent tagged with the simple name.
			fragment = Fragment.instantiate(context, fragmentClassName);
			ft.replace(android.R.id.tabcontent, fragment, simpleName);
		} else {
			ft.attach(fragment);

		}
		if (tag.equalsIgnoreCase("tag_phev_stack")) {
			fetchPhevData();
		}
		fm.executePendingTransactions();
	}

}
