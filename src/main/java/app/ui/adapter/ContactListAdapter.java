/*
 * Feeds a list widget with contact rows, each showing a name and a phone number from a list of
 * Contact objects. getCount and getItem tolerate a null list, and getView inflates a row only when
 * no recycled view is given. The static getDisplayWidth estimates how wide a name renders, so
 * getView can decide whether the name and the number share a line or are split over two.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetor.mb.R;

import app.core.Contact;
import app.core.Logger;

import java.util.List;

public class ContactListAdapter extends BaseAdapter {

    public final Context context;
    /**
     * Not final, so it can be swapped for another list; a null list yields zero rows.
     */
    public List<Contact> contacts;
    public final Logger log = new Logger(ContactListAdapter.class);

    public ContactListAdapter(final Context context, final int listRowResId,
                              final List<Contact> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * Returns the display width of a string, counting characters outside Latin-1 as two columns.
     */
    public static int getDisplayWidth(final String value) {
        int displayWidth = 0;
        // Walks by code point, so a surrogate pair counts once: "Ann Lee" gives 7, and a name of
        // three CJK characters gives 6.
        for (int index = 0; index < value.length(); ) {
            final int codePoint = Character.codePointAt(value, index);
            index += Character.charCount(codePoint);
            if (codePoint >= 0 && codePoint <= 255) {
                displayWidth = displayWidth + 1;
            } else {
                displayWidth = displayWidth + 2;
            }
        }
        return displayWidth;
    }

    @Override
    public int getCount() {

        if (null != contacts)
            return contacts.size();
        else
            return 0;
    }

    @Override
    public Object getItem(final int position) {
        if (null != contacts)
            return contacts.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View newView = convertView;
        // With a null list or a position at or beyond the list size, the given view is returned
        // untouched.
        if (null != contacts && !(contacts.size() <= position)) {
            final Contact rowItem = contacts.get(position);
            if (null == newView) {
                final LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                newView = inflater.inflate(R.layout.hfc_contact_item, parent, false);

                if (null == newView) {
                    log.logInfo("Convert View Is Null!");
                }
            }

            final TextView displayContactName = (TextView) newView.findViewById(R.id.nameTextView);
            final TextView displayPhoneNumber = (TextView) newView.findViewById(R.id.phoneTextView);

            if (null != rowItem) {
                // A width over 10 puts a line break after the name and before the number, so they
                // appear on separate lines. Six CJK characters give a width of 12 and trigger
                // this, while "Ann Lee" at 7 does not.
                if (rowItem.getName() != null && ContactListAdapter.getDisplayWidth(rowItem.getName()) > 10) {
                    displayPhoneNumber.setText("\r\n" + rowItem.getPhoneNumber());
                    displayContactName.setText(rowItem.getName() + "\r\n");
                } else {
                    displayPhoneNumber.setText(rowItem.getPhoneNumber());
                    displayContactName.setText(rowItem.getName());
                }
            }
        }
        return newView;
    }
}
