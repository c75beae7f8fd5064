/*
 * Lists the phone numbers or email addresses from the stored delivery-method response, lets the
 * user pick one, and sends a device pairing request for the chosen entry's communication token.
 * The Registration_Mode argument, read in onCreateView, sets the description text, the adapter,
 * and which adapter a row click reads the token from. requestCode shows a progress dialog and runs
 * pairingService. This fragment observes that service from onResume until onDestroyView, and
 * update turns the result string into a dialog or, on success, into a RegistrationFragment shown
 * through the host.
 */
package app.security.registration;

import app.ui.adapter.EmailListAdapter;
import app.ui.adapter.PhoneListAdapter;
import app.common.AppUtils;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.BaseFragment;
import app.ui.registration.callback.RegistrationCallback;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.library.verizon.feature.Layer7.deliveryMethod.GetDeliveryMethodResponse;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Fragment that handles sending registration request for email address or phone
 * number
 */
public class RegisteringNotificationFragment extends BaseFragment implements View.OnClickListener, Observer {

    public RegistrationCallback callbackHost = null;
    public ListView recipientList = null;
    public Button requestCodeButton = null;
    public TextView descriptionLabel = null;
    public String selectedToken = null;
    public EmailListAdapter emailAdapter;
    public GetDeliveryMethodResponse deliveryMethodResponse;
    public PhoneListAdapter phoneAdapter;
    /**
     * Created with the fragment and reused for every request; this fragment's observer
     * registration on it follows the resume and view lifecycle.
     */
    public ServiceRequest pairingService = new ServiceRequest(ServiceLibraryConst.serviceName.MOBILE_DEVICE_PAIRING);
    public String registrationMode;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement RegistrationCallback; update uses it to open the
        // confirmation screen after a successful pairing.
        callbackHost = (RegistrationCallback) activity;
        getActivity().getApplicationContext();
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.rn_btn_requestCode) {
            // A request needs both a checked row and a stored token; otherwise the error text
            // follows the mode, and any mode other than Phone gets the email message.
            if (((recipientList.getCheckedItemCount() > 0) && (selectedToken != null))) {
                requestCode();

            } else {
                showMessageDialog(getString(registrationMode.equalsIgnoreCase("Phone") ? R.string.INVALID_PHONE_SELECTION
                                : R.string.INVALID_EMAIL_SELECTION), getString(R.string.OK),
                        dismissClickListener);
            }

        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Fails if the fragment was created without arguments; case is ignored here and in
        // onClick, while onViewCreated compares the mode exactly.
        registrationMode = getArguments().getString("Registration_Mode");
        final boolean isEmail = registrationMode.equalsIgnoreCase("Email");
        final View view = inflater.inflate(R.layout.fragment_registering_notification, container, false);
        descriptionLabel = (TextView) view.findViewById(R.id.rn_label_description);
        descriptionLabel.setText(getString(isEmail ? R.string.EMAIL_LIST_TEXT
                : R.string.PHONE_NUMBER_LIST_TEXT));
        AppUtils.applyBodyFontToGroup(getActivity(), (ViewGroup) view);
        final TextView tv = (TextView) view.findViewById(R.id.rn_label_titleLabel);
        AppUtils.applyHeadlineFont(getActivity(), tv);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (pairingService != null) {
            pairingService.removeObserver(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Results reach update only while this fragment is registered, which lasts from here until
        // onDestroyView removes it.
        pairingService.addObserver(this);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requestCodeButton = (Button) view.findViewById(R.id.rn_btn_requestCode);
        AppUtils.applyHeadlineFont(getActivity(), requestCodeButton);
        requestCodeButton.setOnClickListener(this);
        recipientList = (ListView) view.findViewById(R.id.rn_lv_registeredNumbersList);

        recipientList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Stores the token of the tapped row from the adapter matching the mode; any other
                // mode leaves selectedToken unchanged.
                switch (registrationMode) {
                    case "Email":
                        selectedToken = emailAdapter.getItem(position).getCommunicationToken();
                        break;
                    case "Phone":
                        selectedToken = phoneAdapter.getItem(position)
                                .getCommunicationToken();
                        break;
                }
            }
        });
        deliveryMethodResponse = ServiceRequest
                .getPreferenceObject(ServiceLibraryConst.serviceName.GET_DELIVERY_METHOD,
                        GetDeliveryMethodResponse.class);
        final ArrayAdapter adapter;
        // Matches the mode exactly: any other value returns before an adapter is set, so the list
        // stays empty and row clicks give no token. A missing response or missing data passes a
        // null list to the adapter.
        switch (registrationMode) {
            case "Email":
                adapter = new EmailListAdapter(getActivity().getApplicationContext(),
                        deliveryMethodResponse == null || deliveryMethodResponse.getData() == null ? null : (ArrayList) deliveryMethodResponse.getData().getEmails().getEmailList());
                emailAdapter = (EmailListAdapter) adapter;
                break;
            case "Phone":
                adapter = new PhoneListAdapter(getActivity().getApplicationContext(),
                        deliveryMethodResponse == null || deliveryMethodResponse.getData() == null ? null : (ArrayList) deliveryMethodResponse.getData().getPhones().getPhoneList());
                phoneAdapter = (PhoneListAdapter) adapter;
                break;
            default:
                return;
        }
        recipientList.setAdapter(adapter);
    }

    public void requestCode() {
        showCustomProgressDialog(getString(R.string.REQUESTING_CODE_PROGRESS));
        // The request body is built from selectedToken at call time, which is why onClick checks
        // that the token is non-null before calling this.
        pairingService.setReqBody(ServiceRequests.buildRequest(ServiceLibraryConst.serviceName.MOBILE_DEVICE_PAIRING, selectedToken));
        pairingService.execute();

    }

    @Override
    public void update(final Observable observable, final Object data) {
        // The result is handled on the UI thread because the dialogs and fragment changes below
        // touch views; data is read as a String and the observable as a ServiceModel.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String eventResponse = (String) data;
                final ServiceModel server = (ServiceModel) observable;
                dismissProgressDialog();
                // "Network Error" and any unrecognised result share the network-failure dialog;
                // "Server error" shows the security exception held by the service model, and
                // success opens RegistrationFragment on the same back stack as this screen.
                switch (eventResponse) {
                    case "Network Error":
                    default:
                        showMessageDialog(getString(R.string.NETWORK_FAILURE),
                                getString(R.string.OK), getCancelListener());
                        break;
                    case "Response Success":
                        final RegistrationFragment registrationFragment = new RegistrationFragment();
                        getCallbackHost().showDialog(registrationFragment, "ConfirmRegistration",
                                "security_layer_stack");
                        break;
                    case "Response Failure":
                        showMessageDialog(
                                getString(R.string.PAIRING_SCREEN_ERROR_TITLE) + getString(R.string.PAIRING_SCREEN_ERROR_DESCRIPTION),
                                getString(R.string.OK), getCloseListener());
                        break;
                    case "Server error":
                        showSecurityException(server.getSecurityExceptionModel());
                        break;

                }
            }
        });

    }

    private RegistrationCallback getCallbackHost() {
        return callbackHost;
    }

    private View.OnClickListener getCloseListener() {
        return dismissClickListener;
    }

    private View.OnClickListener getCancelListener() {
        return dismissClickListener;
    }
}
