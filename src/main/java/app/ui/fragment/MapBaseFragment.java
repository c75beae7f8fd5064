package app.ui.fragment;

import app.core.Logger;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.lanmetor.mb.R;

/**
 * Map Base Fragment which inherits BaseFragment
 *
 */
public abstract class MapBaseFragment extends BaseFragment implements AMap.OnMarkerClickListener, View.OnClickListener{
	
	/**
	 * Logger 
	 */
	public static final Logger LOG2 = new Logger(MapBaseFragment.class);
	
	/**
	 * Map View
	 */
	public MapView mapView;

	/**
	 * Object of map present in the layout
	 */
	public AMap map;
	
	/**
	 * Map Container
	 */
	public ViewGroup mapContainer;
	
	/**
	 * Flag to enable the map.
	 */
	public boolean mapReady = false;
	
	// --------------------------------------------------------------------------
	
	/**
	 * Called when the view previously created by onCreateView has been detached from the fragment.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		if (mapView != null)
			mapView.removeAllViews();
	}
	
	// --------------------------------------------------------------------------
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		
		if (mapView != null) {
			mapView.onLowMemory();
		}
	}
	
	
	
	/**
	 * Called when the fragment's view hierarchy has been created. 
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// mapView must be set before this point, or getMap throws.
		setupMap();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// mapView is used here and in onPause without a guard, so it must be non-null while the
		// fragment is resumed.
		mapView.onResume();
		LOG2.logWarn("onResume");
	}
	
	@Override
	public void onPause() {
		// The map pauses before super.onPause, mirroring onResume, where it resumes after super.
		mapView.onPause();
		super.onPause();
		LOG2.logWarn("onPause");
	}
	
	// All the onDestroy tasks
	@Override
	public void onDestroy() {
		super.onDestroy();
		LOG2.logWarn("onDestroy");
		
		if (mapView != null) {
			mapView.onDestroy();
		}
		
		if (map != null) {
			// Clears the listener set in configureMap, so the map no longer holds a reference to
			// this fragment.
			map.setOnMarkerClickListener(null);
		}
		// After this, the guards in onDestroyView and onLowMemory skip the map.
		mapView = null;
	}
	
	/**
	 * Prepare the Options menu
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu){
		/* Logging */
		LOG2.logWarn(" on prepare options menu");
        // Clearing before inflating keeps the common menu from appearing twice, since
        // onCreateOptionsMenu already inflated it.
        menu.clear();
		
        /* Get Complete Menu Bar and Inflate */
        getActivity().getMenuInflater().inflate(R.menu.menu, menu);
}
	
		
	/**
	 * This hook is called whenever an item in your options menu is selected.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		/* Log */
		LOG2.logError("Item selected in  Menu");
		
		return super.onOptionsItemSelected(item);
		
	}
	
	// ----------------------------- SETUP MAP ------------------------------
	
	/**
	 * Setup the map.
	 */
	public void setupMap() {
		map = mapView.getMap();
		
		// When getMap returns null, no listener or settings are applied and map stays null.
		if (map != null)
			configureMap();
		else {
			LOG2.logWarn("mMap is null");
		}
	}
	
	/**
	 * Configure the map.
	 */
	public final void configureMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
		// The location dot is hidden even though location is enabled further down.
		myLocationStyle.showMyLocation(false);
		map.setMyLocationStyle(myLocationStyle);
		
		/* Add the click listener */
		map.setOnMarkerClickListener(this);
		
		/* set location optimizaitons */
		map.getUiSettings().setAllGesturesEnabled(true);
		map.getUiSettings().setMyLocationButtonEnabled(true);
		
		/* Configure Compass */
		map.getUiSettings().setCompassEnabled(false);
		
		/* Set the map location enabled */
        map.setMyLocationEnabled(true);
        /* initialise the map */
        try {
            MapsInitializer.initialize(getActivity());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
		
	}
	
	// Marker is clicked
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning true consumes the click, so the map's default marker behaviour does not run.
		return true;
	}
	
}
