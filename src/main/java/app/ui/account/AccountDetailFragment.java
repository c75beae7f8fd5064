/*
 * Shows one account's details and lets the user call customer service or delete the account.
 * bindAccountDetails fills the inflated layout from the cached account-details service response
 * and from getAssetDetails(), and runs again on configuration changes. Deletion removes the
 * matching ACCOUNTS row through AccountDatabaseHelper and then removes the fragment. It is reached
 * either from a YES button handled in onClick or from the yes/no dialog shown for menu id 7. Menu
 * id 6 replaces this screen with AccountEditFragment.
 */
package app.ui.account;

import app.common.AppUtils;
import app.core.Logger;
import app.database.AccountDatabaseHelper;
import app.dialog2.ConfirmDialog;
import app.resources.phone.number.format.PhoneFormatter;
import app.service.ServiceRequest;
import app.ui.fragment.BaseFragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.library.verizon.feature.account.AccountDetailsResposne;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class
AccountDetailFragment extends BaseFragment implements android.view.View.OnClickListener{
	/**
	 * Maps raw account status values to string resource ids; the map is wrapped unmodifiable so
	 * code using this public field cannot change it.
	 */
	public static final Map<String, Integer> statusStringIds;
	static {
		Map<String, Integer> map = new HashMap<String, Integer>();
		map.put("Active", R.string.account_status_active);
		map.put("Closed", R.string.account_status_closed);
		map.put("ClosedOCUReplaced", R.string.account_status_ClosedOCUReplaced);
		map.put("Pending Cancellation", R.string.account_status_pending_cancellation);
		statusStringIds = Collections.unmodifiableMap(map);
	}
	
    /**
     * Localize the status, by looking up strings in R.string. If it doesn't find
     * it, it will just return the same string.
     */
    public final String localizeStatus(String status) {
        // Lookup is exact and case-sensitive: "Active" is localized, but "active" misses and is
        // returned unchanged. A null status also misses, because HashMap allows null keys, and
        // null is returned.
        Integer stringId = statusStringIds.get(status);
        if (stringId != null) {
            return getString(stringId);
        }
        return status;
    }
    
	/**
	 * Static, so the last dialed URI is shared by every instance; each call-button tap resets it
	 * to the bare scheme first.
	 */
	public static String telUri ;
    public ViewGroup rootView;
    public ConfirmDialog confirmDialog;
    public AccountDatabaseHelper dbHelper;
    public SQLiteDatabase database;
    public final Logger logger = new Logger(AccountDetailFragment.class);

	@Override
	public void onClick(View v) {

		if(v.getId()==R.id.customerServiceCall){
			telUri="tel://";
			if (getAssetDetails().getMBCustomerContact() !=null && getAssetDetails().getMBCustomerContact().trim().length()>0) {
				telUri= telUri.concat(getAssetDetails().getMBCustomerContact());
				logger.logError(telUri);

				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(telUri));
				startActivity(callIntent); 
			}		
		}
		// Dialog buttons are told apart by comparing their displayed text with the localized NO
		// and YES strings.
		if (v instanceof Button) {
			Button b=(Button)v;
			if(getString(R.string.NO).equals(b.getText())){
				if (confirmDialog != null && confirmDialog.isShowing()) {
					confirmDialog.dismiss();
				}
			}
			else if(getString(R.string.YES).equals(b.getText())){
				if (confirmDialog != null && confirmDialog.isShowing()) {
					confirmDialog.dismiss();
				}
				
				try{
					// A fresh helper and writable database are opened for each delete and closed
					// in finally. removeFragment follows the delete inside the try, so it is
					// skipped if the delete throws.
					dbHelper = AccountDatabaseHelper.create(getActivity().getApplicationContext());
					database = dbHelper.getWritableDatabase();
					
					String where = "accountId like ?";
					database.delete("ACCOUNTS", where, new String[] { String.valueOf(getAssetDetails().getAccountID()) });
					removeFragment();
				}catch (SQLiteException e){
					logger.logInfo(e.getMessage());
				}
				finally
				{
					// Closing runs even after an SQLiteException, which is only logged; the
					// screen then stays open.
					dbHelper.close();
					if (database != null) {
						database.close();
						database = null;
					}
				}
			}
		}
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebinding re-applies fonts and reloads every field into the existing rootView, so
        // rootView must already be inflated.
        bindAccountDetails();
    }


    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logger.logError("On create called");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		menu.removeItem(R.id.mbraceLogout);
		// Id 6 is the value onOptionsItemSelected maps to AccountEditFragment; the logout entry is
		// dropped from this screen's menu.
		menu.add(0,6,Menu.NONE,R.string.edit).setIcon(R.drawable.menu_about);

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);	
		logger.logError("onCreateView");
		rootView = (ViewGroup) inflater.inflate(R.layout.account_detail, container, false);
		bindAccountDetails();
		return rootView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		logger.logError("Item selected in  Menu");
		switch (item.getItemId()) {
		case 6:
			replaceFragment(new AccountEditFragment(), "tag_account_edit_fragment");
			return true;
		case 7:
			logger.logError("delete");
			// Labels are passed NO first, then YES; the message is the accountDelete text with the
			// account id appended and no separator added.
			showYesNoDialog(getString(R.string.NO),getString(R.string.YES), getResources().getText(R.string.accountDelete).toString() + getAssetDetails().getAccountID(), new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismissYesNoDialog();
					Button button = (Button)arg0;
					// Buttons are told apart here by their tags: the yesButtonTag button only
					// closes the dialog, while the noButtonTag button runs the same
					// delete-and-remove sequence as onClick.
					if (ConfirmDialog.yesButtonTag.equalsIgnoreCase(button.getTag().toString())) {
						
						dismissYesNoDialog();
						logger.logWarn("cancel button clicked when send failed");
					} else if (ConfirmDialog.noButtonTag.equalsIgnoreCase(button.getTag().toString())) {
						
						dismissYesNoDialog();
						try{
							dbHelper = AccountDatabaseHelper.create(getActivity().getApplicationContext());
							database = dbHelper.getWritableDatabase();
							
							String where = "accountId like ?";
							database.delete("ACCOUNTS", where, new String[] { String.valueOf(getAssetDetails().getAccountID()) });
							removeFragment();
						}catch (SQLiteException e){
							logger.logInfo(e.getMessage());
						}
						finally
						{
							dbHelper.close();
							if (database != null) {
								database.close();
								database = null;
							}
						}
					}
				}
			});
			
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Uses the account-details response stored by ServiceRequest under ACCOUNT_DETAILS directly,
	 * so a response must be stored before this screen binds.
	 */
	public final void bindAccountDetails() {
		final View b = rootView.findViewById(R.id.AccDet_Rl_root);	
		final TextView acctitle = (TextView) rootView.findViewById(R.id.accountTitle);
		final Button expand = (Button) rootView.findViewById(R.id.customerServiceCall);		
	
		AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(), (ViewGroup)b);
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), acctitle);		
		expand.setOnClickListener(this);
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), expand);
		
		AccountDetailsResposne accountDetails = ServiceRequest.getPreferenceObject(ServiceLibraryConst.serviceName.ACCOUNT_DETAILS, AccountDetailsResposne.class);
		// Joins year, OEM, model and exterior colour with single spaces; for example 2015, X, Y
		// and Black give "2015 X Y Black". A null part appears as the text null.
		String fullVehDescription = "";
		fullVehDescription += getAssetDetails().getModelYear() + " ";
		fullVehDescription += getAssetDetails().getOEM() + " ";
		fullVehDescription += getAssetDetails().getModel() + " ";
		fullVehDescription += getAssetDetails().getExteriorColor();
		
        ((TextView) rootView.findViewById(R.id.accountInfoAccountStatus)).setText(localizeStatus(accountDetails.getAccountStatus()));
        ((TextView) rootView.findViewById(R.id.accountInfoAccountNum)).setText(getAssetDetails().getAccountID());
        ((TextView) rootView.findViewById(R.id.accountInfoName)).setText(accountDetails.getAccountName());
         
        logger.logWarn("Account name:"+accountDetails.getAccountName());
        
        TextView vehicleView = (TextView) rootView.findViewById(R.id.accountInfoVehicle);
        if(fullVehDescription!=null){
        	vehicleView.setText(fullVehDescription);
        }
        
        ((TextView) rootView.findViewById(R.id.accountInfoEmail)).setText(accountDetails.getEmail());
        ((TextView) rootView.findViewById(R.id.accountInfoEmerContact)).setText(accountDetails.getEmergencyContact());
        // A null emergency number shows empty text instead of reaching the formatter. The primary
        // phone below does the same by clearing its view first and setting formatted text only
        // when a number exists.
        String accounteNumber = accountDetails.getEmergencyNumber() != null ? PhoneFormatter.format(accountDetails.getEmergencyNumber()) : "";
        ((TextView) rootView.findViewById(R.id.accountInfoEmerContactNum)).setText(accounteNumber);
        ((TextView) rootView.findViewById(R.id.accountInfoVIN)).setText(getAssetDetails().getVIN());
        
        final TextView PrimPhone = (TextView) rootView.findViewById(R.id.accountInfoPhone);
        PrimPhone.setText("");
        final String primPh = accountDetails.getPrimaryNumber();
        if(primPh!=null){
        	PrimPhone.setText(PhoneFormatter.format(primPh));  
        }
        logger.logWarn("phone num: "+PhoneFormatter.format(primPh));
        logger.logWarn("phone num: "+PhoneFormatter.format(accountDetails.getEmergencyNumber()));
	}
	

}
