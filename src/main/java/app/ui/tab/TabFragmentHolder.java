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

/**
 * Holds one tab's fragment class and tag and reacts to tab changes. The fragment itself is only
 * created on the first onReselected call.
 */
public class TabFragmentHolder<T extends Fragment> implements TabChangeListener {
	public final Logger log = new Logger(TabFragmentHolder.class);

	public Fragment fragment;
	public final Context context;
	public final String fragmentClassName;
	public final Class fragmentClass;
	public String tag, simpleName;

	/**
	 * fragmentClass must be non-null. Its full name is used to instantiate the fragment, and its
	 * simple name chooses the lookup tag and becomes the fragment's tag.
	 */
	public TabFragmentHolder(final Context context, final Class fragmentClass, final String tag) {
		this.context = context;
		this.fragmentClassName = fragmentClass.getName();
		log.d(" Name of the Fragment is " + fragmentClassName);
		this.fragmentClass = fragmentClass;
		this.tag = tag;
		this.simpleName = fragmentClass.getSimpleName();
		log.d(" Simple Name and Tag of the Fragment is " + simpleName);
	}

	@Override
	public Class getFragmentClass() {
		return fragmentClass;
	}

	@Override
	public void onSelected(ActionBar.Tab tab, FragmentTransaction ft, FragmentManager fm) {
		log.d("onTabUnselected");

		Fragment frag = null;
		log.d("The value of the Root Tag is " + AppConstants.cachedAccount);

		// Matching is on the simple class name, ignoring case. A class not listed here leaves frag
		// null, and the extra transaction below is skipped.
		if (simpleName.equalsIgnoreCase("HomeFragmentStack")) {
			log.d("satisfied home tab condition.");
			frag = fm.a("tag_home_fragment");
		} else if (simpleName.equalsIgnoreCase("Send2CarFragmentStack")) {
			log.d("satisfied send2car tab condition.");
			frag = fm.a("tag_send2benz_maps_fragment");
		} else if (simpleName.equalsIgnoreCase("DealerFragmentStack")) {
			log.d("satisfied dealer tab condition.");
			frag = fm.a("tag_selling_dealer_details_fragment");
		} else if (simpleName.equalsIgnoreCase("PHEVFragmentStack")) {
			log.d("satisfied PHEV tab condition.");
			frag = fm.a("tag_phev_fragment");
		}else if (simpleName.equalsIgnoreCase("MoreFragmentStack")) {
			log.d("satisfied more tab condition.");
			frag = fm.a("tag_more_fragment");
		}

		log.d("frag = " + frag);

		if (null != frag) {
			final FragmentTransaction mFt = fm.a();
			mFt.b(frag);
			mFt.b();
		}

		// Pop the tab's back stack
		fm.a(AppConstants.cachedAccount, 1);
		// fragment stays null until the tab has been reselected once.
		if (null != fragment) {
			log.d("The value of the mFragment is not null and hence detaching.");
			ft.b(fragment);
		}
		fm.b();
	}

	@Override
	public void onUnselected(ActionBar.Tab tab, FragmentTransaction ft, FragmentManager fm) {
		log.d("onTabReselected tag : " + tag);
		// tag must be non-null. Only the stack tagged "tag_phev_stack", compared ignoring case,
		// requests data here.
		if (tag.equalsIgnoreCase("tag_phev_stack")) 
			fetchPhevData();
		
		// Pop the tab's back stack
		fm.a(AppConstants.cachedAccount, 1);
		fm.b();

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
		log.d("OnTabSelected");

		// The tag is stored globally, and later onSelected and onUnselected calls pass it to fm.a
		// as the back stack name.
		AppConstants.cachedAccount = tag;

		// The fragment is created once and then kept, so later reselections reuse the same
		// instance.
		if (null == fragment) {
			fragment = Fragment.instantiate(context, fragmentClassName);
			ft.b(android.R.id.tabcontent, fragment, simpleName);
		} else {
			ft.a(fragment);

		}
		// PHEV data is requested on every reselection of that tab, not only the first.
		if (tag.equalsIgnoreCase("tag_phev_stack")) {
			fetchPhevData();
		}
		fm.b();
	}

}
