/*
 * Edits the nickname stored for the current account in the ACCOUNTS table. onCreateView inflates
 * the form, copies the matching row's account id and nickname into the views, and focuses the
 * nickname field. A save runs from the done button, or from releasing Enter in the nickname field
 * via a Handler. saveNickname writes the field back with an update keyed by account id, hides the
 * keyboard and removes the fragment.
 */
package app.ui.account;

import app.core.Logger;
import app.database.AccountDatabaseHelper;
import app.common.AppUtils;
import app.ui.about.AboutFragment;
import app.ui.fragment.BaseFragment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmetor.mb.R;

public class AccountEditFragment extends BaseFragment implements View.OnClickListener,View.OnKeyListener{

	public Button doneButton;
	public EditText nicknameEdit;
	public ViewGroup rootView;
	public TextView accountNumberView;
	/**
	 * Reopened for each load and save and closed in the matching finally, so these fields hold the
	 * last opened instances rather than a lasting connection.
	 */
	public AccountDatabaseHelper dbHelper;
	public SQLiteDatabase database;
    public Cursor cursor;
	public final Logger logger = new Logger(AccountEditFragment.class);
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = (ViewGroup) inflater.inflate(R.layout.account_edit, container, false);
		bindViews();
		doneButton = (Button) rootView.findViewById(R.id.accountEditDone);
		doneButton.setOnClickListener(this);
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), doneButton);
	    try
		{   
	        	dbHelper = AccountDatabaseHelper.create(getActivity().getApplicationContext());
				database = dbHelper.getReadableDatabase();

				// Reads all columns of the rows whose accountId matches. With several rows, the
				// loop leaves the last row's values in the views; with none, the views keep their
				// layout defaults and no key listener is attached.
				cursor = database.query("ACCOUNTS", null, "accountId like ?", new String[] { String.valueOf(getAssetDetails().getAccountID()) }, null, null, null);
				Integer size = cursor.getCount();
				logger.logWarn(size.toString());
				while(cursor.moveToNext())
				{
					 int columnIndexAccId = cursor.getColumnIndex("accountId");
					 
					 accountNumberView = (TextView) rootView.findViewById(R.id.accountEditAcNo);
					 					 
					 if (cursor.getString(columnIndexAccId)!=null) {
						 accountNumberView.setText(cursor.getString(columnIndexAccId));	
					}
					 
					int columnIndexNickName = cursor.getColumnIndex("nickname");
					nicknameEdit = (EditText) rootView.findViewById(R.id.accountEditNickname);
					nicknameEdit.setOnKeyListener(this);
					if (cursor.getString(columnIndexNickName)!=null) {
						nicknameEdit.setText(cursor.getString(columnIndexNickName));
					}
					nicknameEdit.requestFocus();
					
				}
		}
		finally
		{
			// Closing is safe at this point because the values are already copied into the views
			// and nothing later reads the cursor.
			dbHelper.close();
			database.close();
			cursor.close();
		}
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		logger.logError("onDestroyView");
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		logger.logWarn("onDestroy");
		
		if (handler != null) {
			handler = null;
		}
		if (dbHelper != null) {
			dbHelper = null;
		}
		
		if (doneButton !=null) {
			doneButton.setOnClickListener(null);
		}
	}
	@Override
	public void onClick(View v) {
		saveNickname();
	}

	public Handler handler =  new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			saveNickname();
		}
	};
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-up of Enter saves, so one press saves once rather than on both down and up.
		// The save is posted with zero delay and then sent as message 1, so it runs on a later
		// turn of the handler's looper, after this key event finishes. Returning false lets the
		// EditText still handle the key.
		if((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)){
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					handler.sendEmptyMessage(1);
					
				}
			}, 0);
			
		
		}
		return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		logger.logError("Item selected in  Menu");
		switch (item.getItemId()) {		
		case R.id.mbraceAbout:
			replaceFragment(new AboutFragment(), "tag_about_fragment");
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	public void saveNickname()
	{

		try
		{	        
	        dbHelper = AccountDatabaseHelper.create(getActivity().getApplicationContext());
			database = dbHelper.getWritableDatabase();
			
			ContentValues newValue = new ContentValues();
			nicknameEdit = (EditText) rootView.findViewById(R.id.accountEditNickname);
			// An empty field stores an empty nickname; the update changes only the nickname column
			// of rows whose accountId matches.
			if (nicknameEdit.getText().toString()!=null) {
				newValue.put("nickname", nicknameEdit.getText().toString());
				String where = "accountId like ?";
				database.update("ACCOUNTS", newValue, where, new String[] { String.valueOf(getAssetDetails().getAccountID()) });
					
			}

		}
		catch (Exception e) 
		{
			logger.logInfo("Sql Exception: "+ e.getMessage()); 
			return;
		}
		finally
		{
			// Closing runs even when the update throws; the keyboard is then left shown and the
			// fragment kept open so the nickname is not dropped.
			dbHelper.close();
			database.close();
			
		}
		final InputMethodManager inputManager = (InputMethodManager) getActivity()
		        .getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the nickname field's window token to close the keyboard before the screen is
		// removed.
		inputManager.hideSoftInputFromWindow(nicknameEdit.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		removeFragment();
	}

	public final void bindViews() {
		// The body font covers the whole root group and the title gets the headline font; the done
		// button gets its own font in onCreateView.
		final View b = rootView.findViewById(R.id.AccEdit_Ll_root);	
		final TextView accedittitle = (TextView) rootView.findViewById(R.id.accountEditTitle);	
	
		AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(), (ViewGroup)b);
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), accedittitle);
	}
}
