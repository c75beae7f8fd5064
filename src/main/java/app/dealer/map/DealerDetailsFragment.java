/*
 * Shows one dealer taken from the cached search-dealer response and wires its buttons to dial the
 * phone, open the map screen, open the website, or send the address to the car. The dealer is
 * found by the "position" argument, which indexes the same cached list the dealer list shows, so
 * both must read the same response. Sending runs asynchronously: onClick attaches this fragment as
 * an observer through sendToCar and then executes serviceClient. update moves the result onto the
 * UI thread, and showResult detaches the observer and shows a dialog. While that request runs, the
 * back key is swallowed, and onDestroyView detaches the observer.
 */
package app.dealer.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.library.verizon.feature.searchdealer.SearchDealerResponse;
import com.library.verizon.feature.searchdealer.SearchDealerResponse.DealerLocation;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.util.ServiceLibraryConst.serviceName;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import app.common.AppUtils;
import app.core.Logger;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.BaseFragment;

public class DealerDetailsFragment extends BaseFragment implements View.OnClickListener, Observer {

	public final Logger log = new Logger(DealerDetailsFragment.class);
	public Context context = null;
	
	public TextView locationView;
	public Locale locale;
	/**
	 * Set only by loadDealer; it stays null when no search response or dealer list is cached.
	 */
	public DealerLocation dealerLocation;
	
	/**
	 * One client per fragment, reused for every send; results reach update only while this
	 * fragment is registered on it as an observer.
	 */
	public ServiceRequest serviceClient = new ServiceRequest(serviceName.SEND_TO_BENZ);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		log.logWarn("onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		log.logWarn("onCreateView");
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.dealerdetails, container, false);
		ViewGroup mainLayout = (ViewGroup) viewGroup.findViewById(R.id.Dealerdetails_Ll_root);
		TextView title_dealer = (TextView) viewGroup.findViewById(R.id.dealerTitle);
		// The address builders read context and locale, so both must be set before buildAddress or
		// buildLocalizedAddress runs below.
		context = this.getActivity().getApplicationContext();
		locale = context.getResources().getConfiguration().locale;
		app.common.AppUtils.applyBodyFontToGroup(context, mainLayout);
		app.common.AppUtils.applyHeadlineFont(context, title_dealer);

		Bundle bundle = this.getArguments();
		// Must run before any dealerLocation read below.
		loadDealer(bundle);
		
		if (dealerLocation != null)
		{
			if (dealerLocation.getInternalDivision() != null)
			{
				// locationView is reused for several text views; the name view is filled only when
				// a division is present, otherwise the layout's own text stays.
				locationView = (TextView) viewGroup.findViewById(R.id.dealer_name01);
				locationView.setText(dealerLocation.getInternalDivision());
			}
		}
		
		locationView = (TextView) viewGroup.findViewById(R.id.dealer_location);
		
		// A resource flag picks the address order, state, city and street then zip, instead of
		// street, city, state and zip.
		if (getResources().getBoolean(R.bool.isChineseLanguage)) {
    		locationView.setText(buildLocalizedAddress());
        }else {
        	locationView.setText(buildAddress());
        }

		locationView = (TextView) viewGroup.findViewById(R.id.dealer_homepage);
		// The homepage gets a click listener only when a website exists, so the homepage case in
		// onClick only runs for a non-null website.
		if (dealerLocation != null && dealerLocation.getWebsite() != null) {
			locationView.setText(dealerLocation.getWebsite());
			locationView.setOnClickListener(this);
		}else
			locationView.setText("");

		locationView = (TextView) viewGroup.findViewById(R.id.phone_number);
		String phoneNo = dealerLocation.getPhoneNumber();
		Button callButton = (Button) viewGroup.findViewById(R.id.call_01);
		AppUtils.applyHeadlineFont(context, callButton);
		// An empty or missing number disables the call button and gives it the inactive
		// background, with no listener attached.
		if (phoneNo != null && phoneNo.length() > 0) {
			locationView.setText(phoneNo);
			callButton.setOnClickListener(this);
		}
		else {
			locationView.setText(getResources().getString(R.string.PHONE_NO_UNAVAILABLE));
			callButton.setEnabled(false);
			callButton.setBackgroundResource(R.drawable.button_green_inactive);
		}
		Button dealermap = (Button) viewGroup.findViewById(R.id.map01);
		dealermap.setOnClickListener(this);//registering the button
		AppUtils.applyHeadlineFont(context, dealermap);
		Button send2benz = (Button) viewGroup.findViewById(R.id.send2benz);
		AppUtils.applyHeadlineFont(context, send2benz);
		// The capability flag is a string; Boolean.parseBoolean gives true only for "true" in any
		// case, so null or any other text selects the inactive style.
		if (Boolean.parseBoolean(getAssetDetails().getIsPOICapable())) {
			send2benz.setBackgroundResource(R.drawable.send2_benz);
			send2benz.setTextColor(getResources().getColor(R.color.white));
		} else {
			send2benz.setBackgroundResource(R.drawable.send2benzbtn_inactive);
			send2benz.setTextColor(getResources().getColor(R.color.disable_gray));
		}
		// The listener is set even when inactive, so a tap still reaches onClick and shows the
		// "not supported" message.
		send2benz.setOnClickListener(this);//registering the button
		// A missing, empty or exactly zero coordinate greys out both map and send; for example
		// latitude "0" with longitude "121.4" takes this branch. The listeners stay attached, so a
		// tap shows the coordinates-unavailable dialog.
		if ((dealerLocation.getLatitude() == null || dealerLocation.getLongitude() == null)
					|| (dealerLocation.getLatitude().isEmpty() || dealerLocation.getLongitude().isEmpty())
					|| (Double.parseDouble(dealerLocation.getLatitude()) == 0 || Double
							.parseDouble(dealerLocation.getLongitude()) == 0)) {
			dealermap.setBackgroundResource(R.drawable.mapbtn_inactive);
			dealermap.setTextColor(getResources().getColor(R.color.disable_gray));
			dealermap.setOnClickListener(this);
			send2benz.setBackgroundResource(R.drawable.send2benzbtn_inactive);
			send2benz.setTextColor(getResources().getColor(R.color.disable_gray));
			send2benz.setOnClickListener(this);
		}
		
		viewGroup.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK)  && (event.getAction() == KeyEvent.ACTION_UP) )
				{
					// On key release, back is consumed while the send request is running, keeping
					// the user on this screen until the result arrives.
					if(serviceClient.isOperationRunning())
					{
						return true;	
					}
					else
					{
						return false;
					}
				}
				else
				{
					return false;
				}
			}
		});
		return viewGroup;//returning the layout file after inflating  
		
	}
	public final void loadDealer(Bundle bundle)
	{
		// Bundle.getInt returns 0 when "position" is absent; the index must match the cached list
		// order the list screen used.
		int p = bundle.getInt("position");
		SearchDealerResponse bbResponse = ServiceRequest.getPreferenceObject(serviceName.SEARCH_DEALER,SearchDealerResponse.class);	

		if (bbResponse != null && bbResponse.getDealerLocationCol() != null)
		{
			dealerLocation =  bbResponse.getDealerLocationCol().get(p);
		}
	}
	
	/**
	 * Detaches first so no further notification reaches this fragment. Success and failure show
	 * their own text with a Close button; every other string, known or not, shows the
	 * network-failure text with OK.
	 */
	public void showResult(String res) {
		detachObserver();
		String message = null;
		int button1 = R.string.close;
		switch (res)
      {
  		case "Response Success":
			message = getString(R.string.successful2);
			break;
  		case "Response Failure":
			message = getString(R.string.failed);
			break;
  		case "Network Error":  
  		case "Timeout":  
  		case "Server error":
  		default:
  			message = getString(R.string.NETWORK_FAILURE);
  			button1 = R.string.OK;
  			break;
  		}
		showMessageDialog(message,getString(button1), dismissClickListener);
	}
	
	@Override
    public void onClick(View v) {
		// The same arguments are forwarded to the map fragment, so it resolves the same dealer by
		// position.
		Bundle bundle = this.getArguments();
		String message = null;
		String phoneNumber;
		switch(v.getId()) {
		case R.id.call_01:
			phoneNumber = dealerLocation.getPhoneNumber();
			if (phoneNumber != null && phoneNumber.length() > 0)
			{
				app.common.AppUtils.dialNumber(getActivity(), phoneNumber);
					
			}
			break;
		
		case R.id.map01:
			String latitude = dealerLocation.getLatitude();
			String longitude = dealerLocation.getLongitude();
			// Rechecks the coordinates at tap time with the same rule used for styling the button.
			if ((latitude != null && longitude != null) && (latitude.length() > 0 && longitude.length() > 0) 
					&& (Double.parseDouble(latitude) != 0 && Double.parseDouble(longitude) != 0))
			{			
				Fragment dealermaps = new DealerMapFragment();	
				dealermaps.setArguments(bundle);			
				replaceFragment(dealermaps, "tag_local_dealer_selected_map__fragment");
			}
			else
			{
				message = getResources().getString(R.string.LAT_LONG_UNAVAILABLE);	
				showMessageDialog(message,getString(R.string.OK),dismissClickListener);
			}
			break;  
		
		case R.id.send2benz:
			// Checks run in order (capability, session, coordinates); the first failure sets
			// message, which is shown after the checks.
			if (!Boolean.parseBoolean(getAssetDetails().getIsPOICapable())) {
				message = getResources().getString(R.string.send2car_not_supported);
			} else if (!this.isSessionValid()) {
				message = getString(R.string.NETWORK_FAILURE);
			} else {
			latitude = dealerLocation.getLatitude();
			longitude = dealerLocation.getLongitude();	
			if ((latitude != null && longitude != null) && (!latitude.isEmpty() && !longitude.isEmpty()) 
					&& (Double.parseDouble(latitude) != 0 && Double.parseDouble(longitude) != 0))
				{				
					showCustomProgressDialog(getResources().getString(R.string.address_send));
					// The observer is attached before execute so the result notification is not
					// missed; the request body lists name, street, city, state, country, zip,
					// latitude and longitude.
					sendToCar();
					serviceClient.setReqBody(ServiceRequests.buildRequest(serviceName.SEND_TO_BENZ, 
							dealerLocation.getInternalDivision(),
							dealerLocation.getAddress1(),
							dealerLocation.getCity(),
							dealerLocation.getState(),
							dealerLocation.getCountry(),
							dealerLocation.getZipcode(),
							dealerLocation.getLatitude(),
							dealerLocation.getLongitude()));
				serviceClient.execute();
				}
				else
			{
				message = getResources().getString(R.string.LAT_LONG_UNAVAILABLE);			
			}
			}
			if (message != null) {
				showMessageDialog(message, getString(R.string.OK), dismissClickListener);
			}
			break;

  	 
		case R.id.dealer_homepage:		
			if(dealerLocation.getWebsite().contains("http://") || dealerLocation.getWebsite().contains("https://"))
			{
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(dealerLocation.getWebsite())));
			}
			else
			{
				StringBuilder strBuilder = new StringBuilder();
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(strBuilder.append("http://").append(dealerLocation.getWebsite()).toString())));
			}
			break;
		}
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops result callbacks once the view is gone.
		detachObserver();
	}

	/**
	 * Builds address string with "State, City Street <space> Zip" format.
	 * @return address
	 */
	public final String buildLocalizedAddress() {
		StringBuilder addrBuilder = new StringBuilder();

		String state = dealerLocation.getState();
		AppUtils.appendAddressPart(context, locale, addrBuilder, state);
		AppUtils.appendPart(addrBuilder, dealerLocation.getCity());
		AppUtils.appendPart(addrBuilder, dealerLocation.getAddress1());
		// This space is always added between street and zip, even when the zip is empty.
		addrBuilder.append(" ");
		AppUtils.appendPart(addrBuilder, dealerLocation.getZipcode());

		return addrBuilder.toString();
	}

	/**
	 * Builds address string with "Street, City, State Zip" format.
	 * @return address
	 */
	public final String buildAddress() {
		StringBuilder addrBuilder = new StringBuilder();

		// A boolean, starting at false, is passed through the chain; each call's return value is
		// handed to the next call.
		boolean state = AppUtils.appendPartWithSeparator(addrBuilder, this.dealerLocation.getAddress1(), false);
		state = AppUtils.appendPartWithSeparator(addrBuilder, this.dealerLocation.getCity(), state);
		state = AppUtils.appendAddressPartIfNew(context, locale, addrBuilder, this.dealerLocation.getState(), state);
		AppUtils.appendPartWithSeparator(addrBuilder, this.dealerLocation.getZipcode(), state);

		return addrBuilder.toString();
	}

    /**
     * Only registers the observer; the caller still has to set the request body and execute the
     * client.
     */
    public final void sendToCar() {
        serviceClient.addObserver(this);
    }

    public final void detachObserver() {
        // Stop observing the service client
        if (serviceClient != null) {
            serviceClient.removeObserver(this);
        }
    }

    @Override
    public void update(final Observable observable, final Object data) {
        // The notification can come from another thread, so all dialog work is posted to the UI
        // thread. data is cast to the result string and observable to the service model.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
            	String result = (String) data;
                ServiceModel serviceModel = (ServiceModel) observable;
                serviceName name = serviceModel.getServiceName();
                switch (name) {
                case SEND_TO_BENZ:
                    dismissProgressDialog();
                    showResult(result);
                    break;

                default:
                    // No action required for all cases other than send2benz service
                    break;
                }
            }
        });
    }

}
