/*
 * Hosts fragments in one container and holds back fragment transactions while instance state is
 * saved. addFragment and showDialog build transactions and pass them to commitTransaction. That
 * method commits at once or, while stateSaved is set, queues them in pendingTransactions.
 * onSaveInstanceState sets the flag; onRestoreInstanceState and onResumeFragments clear it and
 * commit the queue.
 */
package com.lanmetor.mb.activity;

import app.ui.registration.callback.RegistrationCallback;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;

import com.lanmetor.mb.R;

import java.util.ArrayList;

/**
 * MBRACE activity
 */
public class MbraceActivity extends ActionBarActivity implements RegistrationCallback {

	public boolean stateSaved = false;
	public ArrayList<FragmentTransaction> pendingTransactions = new ArrayList<FragmentTransaction>();
	/**
	 * Stays -1 until onCreate reads getContainerId, so addFragment and showDialog need onCreate to
	 * have run first.
	 */
	public int containerId = -1;
	public Fragment initialFragment = new Fragment();

	@Override
	public void onRetryRegistration() {
		// Pops the latest back-stack entry, such as one pushed by showDialog, going back to the
		// fragment shown before it.
		getSupportFragmentManager().popBackStack();
	}

	public void addFragment(Fragment f, String tag) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(containerId, f, tag);
		commitTransaction(ft);
	}

	public void onFragmentAdded(Fragment f, String tag) {
	}

	@Override
	public void showDialog(Fragment f, String tag, String backStackName) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(containerId, f, tag);
		// Unlike addFragment, this puts an entry on the back stack under backStackName, so back or
		// onRetryRegistration undoes the replace.
		ft.addToBackStack(backStackName);
		commitTransaction(ft);
	}

	public final void queueTransaction(FragmentTransaction ft) {
		pendingTransactions.add(ft);
	}

	// Transactions made after the state was saved are kept until it is restored or fragments resume
	public final void commitTransaction(FragmentTransaction ft) {
		if (!isStateSaved()) {
			ft.commit();
		} else {
			queueTransaction(ft);
		}
	}

	public final void setStateSaved(boolean stateSaved) {
		this.stateSaved = stateSaved;
	}

	public final void commitPendingTransactions() {
		if (pendingTransactions != null) {
			for (FragmentTransaction transaction : pendingTransactions) {
				transaction.commit();
			}
			// Queued transactions commit in the order they were queued; the list is then cleared
			// so none is committed twice.
			pendingTransactions.clear();
		}
	}

	public int getContainerId() {
		return R.id.mbrace_fragmentContainer;
	}

	public final boolean isStateSaved() {
		return stateSaved;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_container);
		containerId = getContainerId();
		// onFragmentAdded runs only on a fresh start and is skipped when the activity is recreated
		// from saved state.
		if (savedInstanceState == null) {
			onFragmentAdded(initialFragment, null);
		}


	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		setStateSaved(false);
		commitPendingTransactions();
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		setStateSaved(false);
		commitPendingTransactions();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// From here until the state is restored or fragments resume, commitTransaction queues
		// transactions instead of committing them.
		setStateSaved(true);
	}
}
