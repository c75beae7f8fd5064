/*
 * Shows the stored SEARCH_POI results as an address list, with duplicates removed by state, city,
 * district and address. Tapping a row sends that address, under the name passed in the
 * "get_poi_name" argument, through a ServiceRequest and reports the outcome in a dialog. The
 * fragment observes the request from view creation until the view is destroyed, and update handles
 * only SEND_TO_BENZ results on the UI thread.
 */
package app.poi.list;

import app.common.AppUtils;
import app.core.Logger;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.adapter.PoiAddressAdapter;
import app.ui.fragment.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.library.verizon.feature.searchpoi.SearchPOIResponse;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.util.ServiceLibraryConst.serviceName;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class PoiListFragment extends BaseFragment implements Observer {

    private final Logger logger = new Logger(PoiListFragment.class);

    private String poiName;

    private ArrayList<SearchPOIResponse.POIAddressCol> poiList;
    /**
     * One request object is reused for every row tap; the observer stays registered across sends.
     */
    private ServiceRequest service = new ServiceRequest(serviceName.SEND_TO_BENZ);

    private PoiAddressAdapter adapter;

    /**
     * Keeps the first entry of each group that matches on state, city, district and address, in
     * the original order, by checking every earlier kept entry. Example: A, B, C where C matches A
     * on all four fields gives A, B. A null list gives null and an empty list gives an empty list.
     */
    private ArrayList<SearchPOIResponse.POIAddressCol> removeDuplicates(ArrayList<SearchPOIResponse.POIAddressCol> poiList) {
        if (poiList == null) {
            return null;
        }
        ArrayList<SearchPOIResponse.POIAddressCol> newList = new ArrayList<SearchPOIResponse.POIAddressCol>();
        for (int i = 0; i < poiList.size(); i++) {
            SearchPOIResponse.POIAddressCol searchPOI1 = poiList.get(i);
            boolean isExist = false;
            for (int j = 0; j < newList.size(); j++) {
                SearchPOIResponse.POIAddressCol searchPOI2 = newList.get(j);
                if (searchPOI2.getStateProvince().equals(searchPOI1.getStateProvince()) &&
                        searchPOI2.getCity().equals(searchPOI1.getCity()) &&
                        searchPOI2.getDistrictName().equals(searchPOI1.getDistrictName()) &&
                        searchPOI2.getAddress().equals(searchPOI1.getAddress())) {
                    isExist = true;
                }
            }
            if (isExist == false) {
                newList.add(searchPOI1);
            }
        }

        return newList;
    }

    /**
     * Success and failure both use dismissAndRemoveListener, while network errors, timeouts and
     * unrecognised statuses use dismissClickListener; unlike the map screen, failure offers no
     * retry.
     */
    protected void handleResponse(String responseStatus, ServiceModel model) {
        dismissProgressDialog();
        switch (responseStatus) {
            case "Response Success":
                showMessageDialog(getString(R.string.address_successful2), getString(R.string.close), dismissAndRemoveListener);
                break;
            case "Response Failure":
                showMessageDialog(getString(R.string.failed), getString(R.string.close), dismissAndRemoveListener);
                break;
            case "Server error":
                showSecurityException(model.getSecurityExceptionModel());
                break;
            case "Network Error":
            case "Timeout":
            default:
                showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK), dismissClickListener);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Registering here pairs with the removal in onDestroyView, so each view lifetime adds and
        // removes the observer once.
        registerObserver();
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.address_results, container, false);
        final ViewGroup root = (ViewGroup) v.findViewById(R.id.title_rl_root);
        TextView title = (TextView) v.findViewById(R.id.search_results);
        AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(), root);
        AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), title);

        final ListView list = (ListView) v.findViewById(R.id.results);

        SearchPOIResponse searchRes = ServiceRequest.getPreferenceObject(serviceName.SEARCH_POI, SearchPOIResponse.class);
        // The adapter gets the deduplicated list, so row positions index into it, not into the
        // stored list.
        poiList = removeDuplicates(searchRes.getPOIAddressColList());
        if (poiList != null) {
            adapter = new PoiAddressAdapter(getActivity().getApplicationContext(), R.layout.address_list, poiList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<SearchPOIResponse.POIAddressCol> results = adapter.getAddresses();
                    // The position is checked against the adapter's current list before an entry
                    // is read.
                    if (results != null && results.size() > position) {
                        SearchPOIResponse.POIAddressCol addrRes = results.get(position);

                        showCustomProgressDialog(getResources().getString(R.string.address_send));
                        // The name comes from the fragment arguments at tap time, so the fragment
                        // must be created with arguments holding "get_poi_name".
                        poiName = getArguments().getString("get_poi_name");

                        // The request uses the passed name rather than the entry's own title, with
                        // the tapped entry's address fields and coordinates.
                        service.setReqBody(ServiceRequests.buildRequest(serviceName.SEND_TO_BENZ, poiName, addrRes.getAddress(), addrRes.getCity(),
                                addrRes.getStateProvince(), addrRes.getCountryRegion(), addrRes.getPostalCode(), addrRes.getLatitude(), addrRes.getLongitude()));
                        service.execute();
                    }
                }
             });
            list.setAdapter(adapter);
        }

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.logWarn("onDestroy");
        adapter = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterObserver();
    }

    private void unregisterObserver() {
        service.removeObserver(PoiListFragment.this);
    }

    private void registerObserver() {
        service.addObserver(this);
    }

    @Override
    public void update(Observable objectObserver, final Object arg) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String responseStatus = (String) arg;
                ServiceModel serviceModel = (ServiceModel) objectObserver;

                final serviceName serviceName = serviceModel.getServiceName();
                switch (serviceName) {
                    case SEND_TO_BENZ:
                        PoiListFragment.this.handleResponse(responseStatus, serviceModel);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
