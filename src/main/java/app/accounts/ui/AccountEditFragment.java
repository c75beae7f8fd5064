/*
 * Shows one stored account's number and nickname from the ACCOUNTS table and writes an edited
 * nickname back. The account id arrives through the fragment arguments in onCreate, onCreateView
 * reads the matching row into the views, and saveAccount updates that row. A save starts either
 * from the done button or from releasing Enter in the nickname field, which goes through the
 * handler h; after each save the keyboard is hidden and removeFragment is called. Each database
 * use creates its own helper and connection and closes them in a finally block.
 */
package app.accounts.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmetor.mb.R;

import app.ui.about.AboutFragment;
import app.common.AppUtils;
import app.core.Logger;
import app.database.AccountDatabaseHelper;
import app.ui.fragment.BaseFragment;

public class AccountEditFragment extends BaseFragment implements View.OnClickListener, View.OnKeyListener {
	public final Logger log = new Logger(AccountEditFragment.class);
	/**
	 * dbHelper, database and cursor are set anew by each load or save and closed in that method's
	 * finally block, so no connection is meant to stay open between calls.
	 */
	public AccountDatabaseHelper dbHelper;
	public Cursor cursor;
	public SQLiteDatabase database;
	public ViewGroup rootView;
	public Button doneButton;
	public EditText nicknameView;
	public TextView acNoView;
	/**
	 * Filled from the "accountId" argument in onCreate; both the load query and the update match
	 * rows against this value.
	 */
	public String accountId= "";
	

	@Override
    public void onCreate(final Bundle b) {
        super.onCreate(b);
        log.logWarn("onCreate");
        // getArguments() must have been set by whoever created the fragment, as
        // AccountsTabFragment.isValid does; with no arguments this call throws.
        accountId = getArguments().getString("accountId");
        
    }

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Empties the menu that is handed in, so this screen adds no options items of its own.
		menu.clear();
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(false);
        rootView = (ViewGroup) inflater.inflate(R.layout.account_edit, container, false);
        // The done button gets the headline font after applyStyles has run, so that later call
        // decides the button's font.
        applyStyles();
        doneButton = (Button)rootView.findViewById(R.id.accountEditDone);
        doneButton.setOnClickListener(this);
        AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), doneButton);
        
        
		try {
			dbHelper = AccountDatabaseHelper.create(getActivity().getApplicationContext());
			database = dbHelper.getReadableDatabase();
			int columnIndex;
			int columnIndex1;
			// With a bound argument, LIKE matches the id exactly unless it contains % or _
			// wildcards; SQLite's LIKE also ignores case for ASCII letters.
			String whereClause = "accountId" + " like ?";
			String count = "";
			cursor = database.query("ACCOUNTS", null, whereClause, new String[] { accountId }, null, null, null);
			// The row count is only logged and plays no part in filling the views.
			count = ((Integer)cursor.getCount()).toString();
			log.logWarn(count);
			
			// Every matching row writes into the same two views, so with several matches the last
			// row's values remain; with no match, the views keep their layout text and the
			// nickname field gets no key listener.
			while (cursor.moveToNext()) {
				columnIndex = cursor.getColumnIndex("accountId");
				acNoView = (TextView) rootView.findViewById(R.id.accountEditAcNo);
				if(cursor.getString(columnIndex)!=null)
					acNoView.setText(cursor.getString(columnIndex));
				
				columnIndex1 = cursor.getColumnIndex("nickname");
				nicknameView = (EditText) rootView.findViewById(R.id.accountEditNickname);
				// This listener is what makes Enter in the nickname field start a save through
				// onKey.
				nicknameView.setOnKeyListener(this);
				if(cursor.getString(columnIndex1)!= null)
					nicknameView.setText(cursor.getString(columnIndex1));
				nicknameView.requestFocus();
			}
		} finally {
			// All reading happens inside the loop above, so closing here loses nothing the views
			// need; the close runs even if the query throws.
			dbHelper.close();
			database.close();
			cursor.close();
		}
       
        return rootView;
    }
	@Override
    public void onDestroy() {
        super.onDestroy();
        log.logWarn("onDestroy");
        // Detaching the listener means the button can no longer call saveAccount once the fragment
        // is destroyed.
        if (doneButton != null) {
        	doneButton.setOnClickListener(null);
        }
    }
	/**
	 * Built without a Looper argument, so handleMessage runs on the thread that constructs this
	 * fragment; any message, whatever its what value, triggers saveAccount.
	 */
	public Handler h = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			saveAccount();
		}
	};
	@Override
	public void onClick(final View v) {
		saveAccount();
		
	}
	@Override
	public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
		// Only the key-up half of Enter counts, so one press leads to one save and not two.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
		    // The zero-delay post and the message it then sends both queue behind the current
		    // event, so saveAccount runs only after this key dispatch has returned.
		    h.postDelayed(new Runnable() {
		        @Override
		        public void run() {
		        	h.sendEmptyMessage(1);
		        }
		    }, 0);
		}
		// Returning false leaves the key event unconsumed, so the field still gets its normal
		// handling of it.
		return false;
	}
	@Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        log.logError("Item selected in  Menu");
        // mbraceAbout swaps in AboutFragment; any other id falls through to the base class.
        switch (item.getItemId()) {       
        case R.id.mbraceAbout:
            final AboutFragment aboutFragment = new AboutFragment();
            replaceFragment(aboutFragment, "tag_about_fragment");
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }
	/**
	 * Any exception from the database work is logged and swallowed, and the keyboard is hidden and
	 * the fragment removed whether or not the update succeeded.
	 */
	public void saveAccount(){
		try{
			dbHelper = AccountDatabaseHelper.create(getActivity().getApplicationContext());
			database = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			// The view is looked up again because onCreateView assigns nicknameView only when a
			// row matched.
			nicknameView = (EditText) rootView.findViewById(R.id.accountEditNickname);
			String nickname = "";
			if(nicknameView.getText().toString()!= null){
				nickname = nicknameView.getText().toString();
				// An empty field stores an empty string as the nickname; the update hits every row
				// the LIKE clause matches, the same rows the load query read.
				values.put("nickname", nickname);
				database.update("ACCOUNTS", values, "accountId" + " like ?", new String[] { accountId });
			}
		}catch(Exception e){
			log.logInfo("Sql Exception: " + e.getMessage());
		}
		finally{
			dbHelper.close();
			database.close();
		}
		// The nickname field's window token is used, so the keyboard tied to that window is the
		// one hidden.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(nicknameView.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	   
	    removeFragment();
	}
	/**
	 * The body font is applied to the whole group under the root first and the headline call comes
	 * after, so the headline call decides the title's font if the group call also set it.
	 */
	public final void applyStyles() {
    	// Now Bind the Fonts
		final View vi= rootView.findViewById(R.id.AccEdit_Ll_root);
    	final TextView textView = (TextView)rootView.findViewById(R.id.accountEditTitle);
		AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(), (ViewGroup)vi);
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), textView);
	}

}
