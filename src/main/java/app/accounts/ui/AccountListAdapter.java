/*
 * Turns a list of AccountInfo into account rows, each showing a masked account number, the
 * nickname, and edit and delete controls. Each control carries its row position as a string tag.
 * The shared click listener turns that tag back into an account id and passes it to the owning
 * fragment through InputValidator: edit calls isValid and delete calls isEmpty. The list is kept
 * in a static field, so the list from the most recently constructed adapter is the one every
 * instance reads.
 */
package app.accounts.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetor.mb.R;

import java.util.ArrayList;

import app.common.AppUtils;
import app.core.Logger;
import app.validation.InputValidator;

public class AccountListAdapter extends BaseAdapter {

	public final Context context;
	public static ArrayList<AccountInfo> accounts;
	private final Logger log = new Logger(AccountListAdapter.class);
	public final InputValidator callback;

	public AccountListAdapter(final AccountsTabFragment accountsTabFragment, final int resource, final ArrayList<AccountInfo> accounts) {
		context = accountsTabFragment.getActivity();
		// Because the field is static, any older adapter still attached now shows rows and
		// resolves positions against this new list.
		AccountListAdapter.accounts = accounts;
		
		// The fragment itself is the InputValidator that receives edit and delete requests.
		callback = accountsTabFragment;
	}
	
	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public AccountInfo getItem(final int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The position doubles as the id, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final AccountInfo account = getItem(position);

		// Rows are recycled: a reused view skips inflation, but every binding below is redone, so
		// nothing from its earlier position carries over.
		if (convertView == null) {
			final LayoutInflater accountView = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final int viewToInflate = R.layout.accounts_tab_list;
			
			convertView = accountView.inflate(viewToInflate, parent, false);
			
		}
		
		// Bind the Fonts for the views
		TextView tv = (TextView)convertView.findViewById(R.id.accountTabAcNo);
		// Style 0 is Typeface.NORMAL; the value views are light gray and the two title views below
		// are orange.
		tv.setTypeface(Typeface.DEFAULT,
				0);
		tv.setTextColor(Color.LTGRAY);

		TextView tv1 = (TextView)convertView.findViewById(R.id.accountTabNickname);
		tv1.setTypeface(Typeface.DEFAULT,
				0);
		tv1.setTextColor(Color.LTGRAY);
		 
		TextView tv2 = (TextView)convertView.findViewById(R.id.accountTabAcNoTitle);
		tv2.setTypeface(Typeface.DEFAULT,
				0);
		tv2.setTextColor(context.getResources().getColor(R.color.orange));
		
		TextView tv3 = (TextView)convertView.findViewById(R.id.accountTabNicknameTitle);
		tv3.setTypeface(Typeface.DEFAULT,
				0);
		tv3.setTextColor(context.getResources().getColor(R.color.orange));
		if (account != null) {
			
			((TextView) convertView.findViewById(R.id.accountTabAcNo)).setText(AppUtils.maskAccountNumber(account.getAccountId()));
			((TextView) convertView.findViewById(R.id.accountTabNickname)).setText(account.getNickname());
			
			final TextView editBtn = (TextView) convertView.findViewById(R.id.accountEditBtn);
			// Example: the fourth row gets the tag "3", and a tap on its delete control parses 3
			// back and reads accounts.get(3).
			final String id = String.valueOf(position);
			editBtn.setTag(id);
			editBtn.setOnClickListener(clickListener);
			final TextView deleteBtn = (TextView) convertView.findViewById(R.id.accountDeleteBtn);
			deleteBtn.setTag(id);
			deleteBtn.setOnClickListener(clickListener);
			
		}
		final View vi= convertView.findViewById(R.id.AccTabList_Ll_root);
		AppUtils.applyBodyFontToGroup(context, (ViewGroup)vi);
		return convertView;
	}
	
	/**
	 * Needs a view whose tag was set in getView; a view without a tag makes the parse throw.
	 */
	public final String accountIdOf(final View v){
		return accounts.get(Integer.parseInt((String) v.getTag())).getAccountId();
		
	}
	public final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View view) {

            // Both buttons share this listener and the same tag, so the view id is what tells edit
            // from delete.
            switch (view.getId()) {
            case R.id.accountEditBtn:
		            callback.isValid(accountIdOf(view));
		            break;
            case R.id.accountDeleteBtn:
		            callback.isEmpty(accountIdOf(view));
		            break;
            }

        }
    };
}
