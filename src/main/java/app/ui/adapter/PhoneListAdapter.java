/*
 * Shows phone numbers as white text in the platform checked list row. The row's text view is
 * cached in a ViewHolder, which is stored as the view's tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.lanmetor.mb.R;
import com.library.verizon.feature.Layer7.commonLayer7.Phone;

import java.util.ArrayList;

public class PhoneListAdapter extends ArrayAdapter<Phone> {
    public PhoneListAdapter(Context context, ArrayList<Phone> phones) {
        super(context, 0, phones);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Phone phone = getItem(position);
        ViewHolder viewHolder = null;

        if (convertView == null) {
           final LayoutInflater inflater = LayoutInflater.from(getContext());
           convertView = inflater.inflate(android.R.layout.simple_list_item_checked, parent, false);

            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
         } else {
            // A recycled view already carries its holder, so the view lookup is not repeated; the
            // tag must only ever hold a ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.label.setText(phone.getNumber());
        return convertView;
    }

    public static class ViewHolder {
        public CheckedTextView label;

        public ViewHolder(View v) {
        	CheckedTextView label = (CheckedTextView) v.findViewById(android.R.id.text1);
        	this.label= label;
        	// The colour is set once, when the holder is built, and recycled rows keep it.
        	this.label.setTextColor(label.getContext().getResources().getColor(R.color.white));
        }
    }

}
