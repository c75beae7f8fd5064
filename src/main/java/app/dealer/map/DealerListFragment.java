/*
 * Lists the dealers from the cached search-dealer response. Tapping a row opens
 * DealerDetailsFragment with only the row position as its argument. The details and map screens
 * then look the dealer up again in the same cached list, so the order of that list must not change
 * in between.
 */
package app.dealer.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.library.verizon.feature.searchdealer.SearchDealerResponse;
import com.library.verizon.feature.searchdealer.SearchDealerResponse.DealerLocation;
import com.library.verizon.util.ServiceLibraryConst.serviceName;

import java.util.ArrayList;

import app.core.Logger;
import app.service.ServiceRequest;
import app.ui.adapter.DealerListAdapter;
import app.ui.fragment.BaseFragment;

public class DealerListFragment extends BaseFragment {// shows the list of dealers to the user

	public final Logger log = new Logger(DealerListFragment.class);
	public ArrayList<DealerLocation> dealers;
	public SearchDealerResponse searchResponse;
	/**
	 * Also supplies the dealer list read in the item click handler.
	 */
	public DealerListAdapter adapter;//links the list view with its data source

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		log.logWarn("onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		log.logWarn("onCreateView");
		ViewGroup searchView = (ViewGroup) inflater.inflate(R.layout.searchresults, container, false);
		ViewGroup mainLayout = (ViewGroup) searchView.findViewById(R.id.title_rl_root);
		app.common.AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(), mainLayout);
		TextView searchresultText = (TextView) searchView.findViewById(R.id.search_results);
		app.common.AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), searchresultText);
		searchresultText.setText(getResources().getString(R.string.dealer));
		ListView resultsView = (ListView) searchView.findViewById(R.id.results);
		// Reads the cached response saved by the dealer search request; this screen issues no
		// request of its own.
		searchResponse = ServiceRequest.getPreferenceObject(serviceName.SEARCH_DEALER,SearchDealerResponse.class);
		dealers = searchResponse.getDealerLocationCol();

		// With no dealer list, no adapter is set and the container background is left unchanged,
		// so the list stays empty.
		if (dealers != null) {
			adapter = new DealerListAdapter(getActivity(), R.layout.dealerlist, dealers, new AdapterView.OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
				
					ArrayList<DealerLocation> dealers = adapter.getDealers();
					// The bounds check skips taps whose position is past the end of the adapter's
					// list.
					if (dealers != null && dealers.size() > position)
					{
						DealerLocation info = dealers.get(position);
						Bundle bundle = new Bundle();
						// Only the index is passed, so the next screen depends on the cache still
						// holding the same list.
						bundle.putInt("position", position);
						Fragment dealerdetails = new DealerDetailsFragment();	
						dealerdetails.setArguments(bundle);			
						replaceFragment(dealerdetails, "tag_local_dealer_details_fragment");		
					}
	
				}

			});
			resultsView.setAdapter(adapter);
			// The black background is applied only when results are shown.
			container.setBackgroundResource(R.color.black);
		}
		return searchView;
	}

}
