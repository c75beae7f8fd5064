/*
 * Hosts the accounts list. onCreate inflates the stack layout, creates the logger and puts a new
 * AccountsTabFragment in its container. onResume then resets the title and the action bar font.
 */
package com.lanmetor.mb.activity;

import app.accounts.ui.AccountsTabFragment;
import app.common.AppUtils;
import app.core.Logger;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.ViewGroup;

import com.lanmetor.mb.R;

public class AccountNumbersListActivity extends FragmentActivity {

	public Logger logger;

	/**
	 * Uses replace rather than add, so when onCreate runs again after recreation the container
	 * holds one fresh fragment instead of a second copy.
	 */
	public final void showAccountsFragment() {
		AccountsTabFragment acfrg = new AccountsTabFragment();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.accounts_fragment, acfrg);
		ft.commit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.accounts_list_stack);
		// The logger is created here, before onStart and onResume use it.
		logger = new Logger(AccountNumbersListActivity.class);
		logger.logError("onCreate");
		showAccountsFragment();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		logger.logError("onStart");
	}
	
	@Override
	public void onResume() {
		
		super.onResume();
		logger.logError("onResume");
		this.setTitle(getString(R.string.app_name));
		AppUtils.applyHeadlineFontToGroup(getApplicationContext(), (ViewGroup) AppUtils.getActionBarView(this));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps any options menu from being shown.
		return false;	
	}

}
