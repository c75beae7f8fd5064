/*
 * Lists the accounts marked checked in the ACCOUNTS table, newest created first, and lets the user
 * pick, edit or delete one. Picking a row ends the hosting activity with the chosen id, and an
 * empty list ends it as cancelled. Edit and delete requests come from AccountListAdapter through
 * the InputValidator methods: isValid swaps in AccountEditFragment, while isEmpty asks for
 * confirmation, deletes the row, updates the stored default account and rebuilds this fragment.
 * Each database use creates and closes its own helper and connection.
 */
package app.accounts.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetor.mb.R;

import java.util.ArrayList;

import app.common.AppConstants;
import app.common.AppUtils;
import app.core.Logger;
import app.database.AccountDatabaseHelper;
import app.dialog2.ConfirmDialog;
import app.prefs.AccountPrefs;
import app.ui.fragment.BaseFragment;
import app.validation.InputValidator;

public class AccountsTabFragment extends BaseFragment implements InputValidator {
	
	public Logger log = new Logger(AccountsTabFragment.class);
	public View rootView; 
	/**
	 * Filled by loadAccounts and passed to the adapter, so positions reported by the list view
	 * index this same list.
	 */
	public ArrayList<AccountInfo> accounts = null;
	public Cursor cursor = null;
	public AccountDatabaseHelper dbHelper;
	public SQLiteDatabase database;
	
	@Override
	public void onCreateOptionsMenu(final Menu menu1, final MenuInflater inflater) {
         super.onCreateOptionsMenu(menu1, inflater);
         menu1.clear();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(false);
		rootView = inflater.inflate(R.layout.accounts_tab, container, false);
		bindTitle(rootView);
        setupTab();
        return rootView;
    }

	public final void bindTitle(final View rootView) {
		final TextView titleView = (TextView)rootView.findViewById(R.id.accountTitle);
		AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(), (ViewGroup)rootView);
		
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), titleView);
	}

	public final void setupTab() {

		containerId = R.id.accounts_fragment;
		AppConstants.cachedAccount = getActivity().getClass().getSimpleName();
		setupList();
	}
	
	public ListView listView;

	public final void setupList() {
		
		listView = (ListView) rootView.findViewById(R.id.accountsTabList);
		accounts = loadAccounts();
		// An empty result closes the whole activity with RESULT_CANCELED instead of showing an
		// empty list; this also happens when the list is rebuilt after a delete removes the last
		// checked account.
		if(accounts.size()>0){
			final AccountListAdapter adapter;
			adapter = new AccountListAdapter(this, R.layout.accounts_tab_list,
					accounts);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
		}
		else{
			getActivity().setResult(Activity.RESULT_CANCELED);
			getActivity().finish();
		}
		

	}
	
	public final ArrayList<AccountInfo> loadAccounts() {
		
		try{
		log.logError("database in readable mode ");
		dbHelper = AccountDatabaseHelper.create(getActivity().getApplicationContext());
		database = dbHelper.getReadableDatabase();
		// Only rows whose checked column is 'yes' are read, and under SQLite's LIKE that test
		// ignores case; the newest created_date comes first.
		cursor = database.query("ACCOUNTS", null, "checked like 'yes'", null, null, null, "created_date DESC");
		AccountInfo account;
		int columnIndex;
		int columnIndex2;
		// 24 is only the starting capacity; the list grows past it as needed.
		accounts = new ArrayList<AccountInfo>(24);
		log.logError("count : "+cursor.getCount());
	// Each row becomes one AccountInfo in query order, so list position 0 is the newest account.
	while (cursor.moveToNext()) {
		account = new AccountInfo();
			columnIndex = cursor.getColumnIndex("accountId");
			account.setAccountId(cursor.getString(columnIndex));
			log.logError("account number "+cursor.getString(columnIndex));
			columnIndex2 = cursor.getColumnIndex("nickname");
			account.setNickname(cursor.getString(columnIndex2));
			accounts.add(account);
			log.logError("account number: "+ accounts.get(0).getAccountId());
			
	}
	cursor.close();
		}
		catch(SQLException e){
			log.logInfo("sql exception: "+e.getMessage());
		}
		finally{
			database.close();
			dbHelper.close();
		}
	for(int i=0;i<accounts.size();i++){
		log.logError("account number from arrray: "+ accounts.get(i).getAccountId());
	}
		return accounts;
	}

	/*
	 * Please note the position and id is the corresponding index on the ListView adapter.
	 * This is not the row in database table
	 */
	public final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
			final Intent intent = new Intent();
			// position indexes accounts, the same list the adapter shows, so the "account" extra
			// holds the tapped row's id.
			intent.putExtra("account", accounts.get(position).getAccountId());
			getActivity().setResult(Activity.RESULT_OK,intent);
		    getActivity().finish();
		}
	};

	@Override
	public boolean isValid(final String accountId) {
		removeFragment();
		final Fragment fragment = new AccountEditFragment();
		final Bundle data = new Bundle();
		data.putString("accountId", accountId);
		fragment.setArguments(data);
		replaceFragment(fragment, "tag_account_edit_fragment");
		return false;
	}
	@Override
	public boolean isEmpty(final String accountId) {
		log.logError("delete: "+accountId);
		// The dialog message is the accountDelete text followed directly by the raw account id.
		showTitleMessageDialog(getString(R.string.NO), getString(R.string.YES), 
			    getResources().getText(R.string.accountDelete).toString()+accountId,
			    new View.OnClickListener() {
			        @Override
			        public void onClick(final View v) {
			            dismissYesNoDialog();
			            final Button b1 = (Button) v;
			            // The clicked button's tag picks the branch: a yesButtonTag match only
			            // logs, a noButtonTag match runs the delete, and any other tag just
			            // dismisses the dialog.
			            if (ConfirmDialog.yesButtonTag.equalsIgnoreCase(b1.getTag().toString())) {
			               log.logWarn("cancel button clicked when send failed");
			            } else if (ConfirmDialog.noButtonTag.equalsIgnoreCase(b1
			                    .getTag().toString())) {
			            	try{
			        			dbHelper = AccountDatabaseHelper.create(getActivity().getApplicationContext());
			        			database = dbHelper.getWritableDatabase();
			        			
			        			database.delete("ACCOUNTS", "accountId" + " like ?", new String[] { accountId });
			        			// If the deleted id was the stored default account, the default is
			        			// cleared and then set to the newest remaining checked account;
			        			// with none left it stays an empty string.
			        			if(AccountPrefs.getAccountId().equals(accountId)){
			        				AccountPrefs.setAccountId("");
			        				// The query reopens from the same helper after the delete, so
			        				// it no longer sees the removed row.
			        				database = dbHelper.getReadableDatabase();
			    					cursor = database.query("ACCOUNTS", null, "checked like 'yes'", null, null, null, "created_date DESC");
			    					if(cursor.moveToNext()){
			    					AccountPrefs.setAccountId(cursor.getString(cursor.getColumnIndex("accountId")));
			    					}
			    					cursor.close();
			        			    
			        			}
			        		}catch(SQLiteException e){
			        			log.logInfo(e.getMessage());
			        			
			        		}
			        		finally{
			        			dbHelper.close();
			        			database.close();
			        		}
			            	removeFragment();
			            	// A fresh AccountsTabFragment reloads the accounts from the database
			            	// and is placed with replaceFragmentNoBackStack.
			            	final AccountsTabFragment fragment = new AccountsTabFragment();
							replaceFragmentNoBackStack(fragment, "tag_account_fragment");
			            	
			            }

			        }

			    }, false);
		return false;
	}
	
}
