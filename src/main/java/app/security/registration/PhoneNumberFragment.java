/*
 * Lets the user pick one of the phone numbers stored with the cached asset details, or type a
 * number, then saves it as the user id and moves on to the main menu. The constructor loads the
 * asset details, and onViewCreated fills and sizes the list and wires the field, the list and the
 * continue button. Pressing Enter in the field and tapping the button both lead to
 * proceedWithNumber. That method calls registerChosenNumber, which prefers a checked list row over
 * the typed text and passes the string to registerPhoneNumber for validation and storage. Picking
 * a row empties the field, and tapping the field clears the checked row.
 */
package app.security.registration;

import app.ui.adapter.PhoneListAdapter;
import app.common.AppUtils;
import app.prefs.AccountPrefs;
import app.prefs.AgreementPrefs;
import app.service.ServiceRequest;
import app.ui.fragment.BaseFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.library.verizon.feature.Layer7.assetDetails.GetAssetDetailsResponse;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.ArrayList;

public class PhoneNumberFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    public ListView registeredNumbersList = null;


    public Button continueButton = null;
    public EditText mobileNumberField = null;
    public PhoneListAdapter phoneAdapter;
    public String selectedNumber = null;


    /**
     * Loaded once in the constructor from the stored GET_ASSET_DETAILS preference, so the list
     * shows the numbers saved before this fragment was created; null leaves the list hidden.
     */
    public GetAssetDetailsResponse assetDetails;

    public PhoneNumberFragment() {
        assetDetails = ServiceRequest
                .getPreferenceObject(ServiceLibraryConst.serviceName.GET_ASSET_DETAILS, GetAssetDetailsResponse.class);
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Removes the about item from the options menu while this screen is showing.
        menu.removeItem(R.id.mbraceAbout);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_notification_phone, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        AppUtils.applyBodyFontToGroup(getActivity(), (ViewGroup) view);
        final TextView tv = (TextView) view.findViewById(R.id.mobile_number_titleLabel);
        AppUtils.applyHeadlineFont(getActivity(), tv);

        registeredNumbersList = (ListView) view.findViewById(R.id.mobile_number_registeredNumbersList);
        continueButton = (Button) view.findViewById(R.id.mobile_number_continue);
        AppUtils.applyHeadlineFont(getActivity(), continueButton);
        mobileNumberField = (EditText) view.findViewById(R.id.mobile_number);

        // Enter acts like the continue button; only the key-down event triggers it, so the
        // matching key-up falls through as unhandled and the number is not submitted twice.
        mobileNumberField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    proceedWithNumber();
                    return true;
                }
                return false;
            }
        });

        // Taps on the field and on the two containers around it go to onClick, which shows the
        // cursor for the field and hides both the cursor and the keyboard for anything else.
        mobileNumberField.setOnClickListener(this);
        view.findViewById(R.id.mobile_number_rootContainer).setOnClickListener(this);
        view.findViewById(R.id.mobile_number_contentContainer).setOnClickListener(this);

        registeredNumbersList.setOnItemClickListener(this);

        registeredNumbersList.setSmoothScrollbarEnabled(true);

        // The list and its border are shown only when the asset details carry a phones object;
        // otherwise both are gone and the typed number is the only input.
        if (assetDetails != null && assetDetails.getData() != null && assetDetails.getData().getPhones() != null) {
            phoneAdapter = new PhoneListAdapter(getActivity().getApplicationContext(),
                    (ArrayList) assetDetails.getData().getPhones()
                    .getPhone());
            registeredNumbersList.setVisibility(View.VISIBLE);
            view.findViewById(R.id.listview_border).setVisibility(View.VISIBLE);
            registeredNumbersList.setAdapter(phoneAdapter);
        } else {
            view.findViewById(R.id.listview_border).setVisibility(View.GONE);
            registeredNumbersList.setVisibility(View.GONE);
        }

        // Sets the list height to fit all its rows so the list does not scroll inside the screen;
        // when no adapter was set, the call returns at once.
        fitListToContent(registeredNumbersList);

        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                proceedWithNumber();
            }
        });
    }


    /**
     * Returns true only when isValidPhoneNumber accepts the text and the text parses as a long,
     * which is then stored as the user id. A parse failure, such as a number too large for a long,
     * is logged and yields false.
     */
    public final boolean registerPhoneNumber(final String phoneNumber) {
        if (isValidPhoneNumber(phoneNumber)) {
            try {
                final Long number = Long.parseLong(phoneNumber);
                AgreementPrefs.setUserId(getActivity().getApplicationContext(), number);
                return true;
            } catch (final Exception ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void onClick(final View v) {
        // Tapping the field clears the list's checked row so that registerChosenNumber uses the
        // typed number; notifyDataSetChanged redraws the rows without the check mark.
        if (v instanceof EditText) {
            mobileNumberField.setCursorVisible(true);
            if (phoneAdapter != null) {
                registeredNumbersList.clearChoices();
                phoneAdapter.notifyDataSetChanged();
            }

        } else {
            mobileNumberField.setCursorVisible(false);
            hideKeyboard(v, getActivity());
        }
    }


    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The tapped row view is read directly as a TextView, so the adapter's rows must be
        // TextViews; the field is emptied so that only the picked number counts.
        selectedNumber = ((TextView) view).getText().toString();
        mobileNumberField.setText("");
        mobileNumberField.setCursorVisible(false);
        hideKeyboard(view, getActivity());
    }


    public final boolean registerChosenNumber() {
        final String selectedUserID;
        // A checked row takes priority over the field; selectedNumber holds the text captured by
        // the last onItemClick.
        if (registeredNumbersList.getCheckedItemCount() > 0) {
            selectedUserID = selectedNumber;

        } else {
            if (mobileNumberField.getText() == null) {

                return false;
            }
            selectedUserID = mobileNumberField.getText().toString();

        }
        return registerPhoneNumber(selectedUserID);
    }


    public final void closeActivity() {
        getActivity().finish();
    }

    public void dismiss() {
        closeActivity();
    }

    public final void proceedWithNumber() {

        if (!registerChosenNumber()) {
            // The dialog text depends on the typed value: 2 to 11 characters, for example "12345",
            // gives the invalid-phone message, while an empty field, a single character, or 12 or
            // more characters gives the notification alert message.
            showMessageDialog(getString(((mobileNumberField.getText() != null)
                    && (mobileNumberField.getText().toString().length() > 1)
                    && (mobileNumberField.getText().toString().length() < 11)
                    && !mobileNumberField.getText().toString().matches("[0-9]")) ||

                    ((mobileNumberField.getText() != null)
                            && (mobileNumberField.getText().toString().length() > 1)
                            && (mobileNumberField.getText().toString().length() == 11)
                            && !mobileNumberField.getText().toString().matches("[0-9]")) ? R.string.INVALID_PHONE : R.string.INVALID_NOTIFICATION_ALERT_PHONE),
                    getString(R.string.OK), dismissClickListener);


        } else {
            // On success, the logout flag is cleared and the session timer restarts from now
            // before the menu opens.
            AccountPrefs.setLogoutStatus(false);
            AccountPrefs.setSessionTimeout(System.currentTimeMillis());

            final Intent intent = new Intent(getActivity().getApplicationContext(), MenuActivityChina.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses a MenuActivityChina already in the task and clears
            // the activities above it, instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            closeActivity();
        }
    }


    /**
     * Measures each row at the list's current width and adds up their heights, then sets the list
     * height to that sum plus one divider between each pair of rows; for example, 3 rows of 48 px
     * with a 1 px divider give 144 + 2 = 146 px.
     */
    public static void fitListToContent(final ListView lv) {
        final ListAdapter adapter = lv.getAdapter();
        if (adapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        final int bestWidth = View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.UNSPECIFIED);

        View listItem = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The previous row view is passed back as the convertView, so the adapter can reuse it
            // while measuring.
            listItem = adapter.getView(i, listItem, lv);
            if (i == 0) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(bestWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            listItem.measure(bestWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        final ViewGroup.LayoutParams layoutParam = lv.getLayoutParams();
        layoutParam.height = totalHeight + (lv.getDividerHeight() * (adapter.getCount() - 1));
        lv.setLayoutParams(layoutParam);
        lv.requestLayout();

    }


}
