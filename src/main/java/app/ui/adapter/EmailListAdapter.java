/*
 * Shows email addresses as white text in the platform checked list row, inflating a new row only
 * when no recycled one is given.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.lanmetor.mb.R;
import com.library.verizon.feature.Layer7.commonLayer7.Email;

import java.util.ArrayList;

public class EmailListAdapter extends ArrayAdapter<Email> {
    public EmailListAdapter(Context context, ArrayList<Email> emails) {
        // Resource id 0 is passed because getView inflates its own layout instead of using the
        // base adapter's.
        super(context, 0, emails);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Email email = getItem(position);

        if (convertView == null) {
           final LayoutInflater inflater = LayoutInflater.from(getContext());
           convertView = inflater.inflate(android.R.layout.simple_list_item_checked, parent, false);
        }

        CheckedTextView label = convertView.findViewById(android.R.id.text1);
        label.setText(email.getAddress());
        // The colour is set on every bind, so recycled rows get it too.
        label.setTextColor(label.getContext().getResources().getColor(R.color.white));
        return convertView;
    }
}
