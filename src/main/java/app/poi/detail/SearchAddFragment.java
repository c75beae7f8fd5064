/*
 * Lists the stored SEARCH_POI results through SearchResultAdapter, also passing it the latitude
 * and longitude fields. Tapping a row opens PoiDetailFragment for that row's position, and the map
 * button removes this fragment.
 */
package app.poi.detail;

import app.common.AppUtils;
import app.core.Logger;
import app.service.ServiceRequest;
import app.ui.adapter.SearchResultAdapter;
import app.ui.fragment.BaseFragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.library.verizon.feature.searchpoi.SearchPOIResponse;
import com.library.verizon.util.ServiceLibraryConst.serviceName;

import java.util.ArrayList;

public class SearchAddFragment extends BaseFragment implements OnClickListener {

    private ArrayList<Double> sessionLatitudes = new ArrayList<Double>();
    private ArrayList<Double> sessionLongitudes = new ArrayList<Double>();

    private ArrayList<String> sessionCategories = new ArrayList<String>();

    /**
     * Read only when setupList builds the adapter; nothing shown here assigns them, so the adapter
     * gets null unless a caller sets them before the view is created.
     */
    public Double latitude;
    public Double longitude;

    private SearchResultAdapter adapter;

    private final Logger logger = new Logger(SearchAddFragment.class);

    /**
     * Applies the fonts, then binds the stored result list; if that list is null no adapter is set
     * and the list stays empty.
     */
    protected void setupList(ViewGroup view) {
        final ViewGroup root = (ViewGroup) view.findViewById(R.id.title_rl_root);
        TextView title = (TextView) view.findViewById(R.id.search_resultsadd);
        AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(), root);
        AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), title);

        final ListView results = (ListView) view.findViewById(R.id.result);

        SearchPOIResponse searchResponse = ServiceRequest.getPreferenceObject(serviceName.SEARCH_POI, SearchPOIResponse.class);
        ArrayList<com.library.verizon.feature.searchpoi.SearchPOIResponse.POIAddressCol> poiList = searchResponse.getPOIAddressColList();

        if (poiList != null) {
            adapter = new SearchResultAdapter(getActivity().getApplicationContext(), R.layout.search_add_list, poiList, latitude, longitude, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the adapter's current results rather than the list captured at setup,
                    // and opens the detail screen only when the row position is inside that list.
                    ArrayList<com.library.verizon.feature.searchpoi.SearchPOIResponse.POIAddressCol> poiList = adapter.getResults();

                    if (poiList != null && poiList.size() > position) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        Fragment f = new PoiDetailFragment();
                        f.setArguments(bundle);
                        replaceFragment(f, "tag_search_details_fragment");
                    }
                }
            });

            results.setAdapter(adapter);

            logger.logError("set adapter");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.logWarn("onAttach");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.logWarn("onCreate");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        logger.logWarn("onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);

        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.search_results_add, container, false);

        setupList(view);

        Button mapButton = (Button) view.findViewById(R.id.map01);
        mapButton.setOnClickListener(this);
        AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), mapButton);

        container.setBackgroundResource(R.color.black);

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the map button acts; other views are ignored.
        if (v.getId() == R.id.map01)
            removeFragment();
    }
}
