/*
 * Shows the registration screen where the user chooses text message or email as the way to receive
 * a registration code. When either label is tapped, onClick reloads the stored delivery-method
 * response and checks that it holds at least one phone or email entry for the chosen channel. If
 * it does, it asks the hosting activity, through the RegistrationCallback saved in onAttach, to
 * show a RegisteringNotificationFragment with the mode passed in its arguments. If the data is
 * missing or empty, the flow stops with a customer-care error dialog. Clicks only arrive after
 * onViewCreated, because that is where both labels are wired to this listener.
 */
package app.security.registration;

import app.common.AppUtils;
import app.ui.fragment.BaseFragment;
import app.service.ServiceRequest;
import app.ui.registration.callback.RegistrationCallback;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.library.verizon.feature.Layer7.deliveryMethod.GetDeliveryMethodResponse;
import com.library.verizon.util.ServiceLibraryConst;

/**
 * Fragment that handles option to select for registration to send request for
 * Email address or Phone Number
 */
public class DeliveryMethodFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach by casting the activity, so the hosting activity must implement
     * RegistrationCallback or attaching fails with a ClassCastException; onClick relies on it
     * being non-null.
     */
    public RegistrationCallback host = null;
    public TextView textMessageLabel, emailLabel;
    public GetDeliveryMethodResponse deliveryMethodResponse;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        host = (RegistrationCallback) activity;
    }

    @Override
    public void onClick(final View view) {
        final int id = view.getId();
        final Bundle args = new Bundle();

        // Read again on every click from the stored preference object rather than once at
        // creation, so the checks below see whatever response was last saved under
        // GET_DELIVERY_METHOD.
        deliveryMethodResponse = ServiceRequest
                .getPreferenceObject(ServiceLibraryConst.serviceName.GET_DELIVERY_METHOD,
                        GetDeliveryMethodResponse.class);


        // Guards both branches below: with no response or no data there is nothing to offer, so
        // the user only sees the customer-care message and no screen is opened.
        if ((deliveryMethodResponse == null) || (deliveryMethodResponse.getData() == null)) {
            showMessageDialog(getString(R.string.DELIVERY_METHOD_ERROR_CUST_CARE),
                    getString(R.string.OK), dismissClickListener);
            return;
        }

        switch (id) {
            case R.id.sr_label_textMessage:

                // A null phones wrapper, a null list or an empty list all count as no phone on
                // file; only a list with at least one entry lets the text-message flow continue.
                if ((deliveryMethodResponse.getData().getPhones() == null)
                        || (deliveryMethodResponse.getData().getPhones().getPhoneList() == null)
                        || (deliveryMethodResponse.getData().getPhones().getPhoneList().size() <= 0)) {
                    showMessageDialog(
                            getString(R.string.DELIVERY_METHOD_ERROR_CUST_CARE),
                            getString(R.string.OK), dismissClickListener);
                    return;
                }

                // RegisteringNotificationFragment reads this key and matches "Phone" and "Email"
                // exactly in its switch statements, so these values must keep this exact spelling.
                args.putString("Registration_Mode", "Phone");
                final Fragment popup = new RegisteringNotificationFragment();
                popup.setArguments(args);
                host.showDialog(popup, "RegisteringNotificationFragment",
                        "security_layer_stack");
                break;
            case R.id.sr_label_eMail:

                if ((deliveryMethodResponse.getData().getEmails() == null)
                        || (deliveryMethodResponse.getData().getEmails().getEmailList() == null)
                        || (deliveryMethodResponse.getData().getEmails()
                        .getEmailList().size() <= 0)) {
                    showMessageDialog(
                            getString(R.string.DELIVERY_METHOD_ERROR_CUST_CARE),
                            getString(R.string.OK), dismissClickListener);
                    return;
                }

                args.putString("Registration_Mode", "Email");
                final Fragment popupFragment = new RegisteringNotificationFragment();
                popupFragment.setArguments(args);
                host.showDialog(popupFragment,
                        "tag_registration_notification_fragment",
                        "security_layer_stack");
                break;
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_security_registration, container, false);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils.applyBodyFontToGroup(getActivity(), (ViewGroup) view);
        final TextView tv = (TextView) view.findViewById(R.id.sr_label_titleLabel);
        AppUtils.applyHeadlineFont(getActivity(), tv);

        textMessageLabel = (TextView) view.findViewById(R.id.sr_label_textMessage);
        textMessageLabel.setOnClickListener(this);
        emailLabel = (TextView) view.findViewById(R.id.sr_label_eMail);
        emailLabel.setOnClickListener(this);

    }

}
