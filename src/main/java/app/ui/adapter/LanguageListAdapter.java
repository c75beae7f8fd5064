/*
 * Lists language names, each with a check box that marks the language currently in effect. The
 * language list is a static field, so constructing any instance replaces the list seen by every
 * instance. getView checks the English row when the saved preference is en, or when no preference
 * is saved and the system locale is English. Every other row is checked for a zh preference, or
 * for a non-English system locale when none is saved.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanmetor.mb.R;

import app.common.AppUtils;
import app.prefs.LanguagePrefs;

import java.util.ArrayList;

public class LanguageListAdapter extends BaseAdapter {

    public final Context context;
    public static ArrayList<String> languages;

    public LanguageListAdapter(final Context context, final int listRowResId,
                               final ArrayList<String> languages) {
        this.context = context;
        LanguageListAdapter.languages = languages;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(final int position) {
        return languages.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        View newView = convertView;
        final String rowItem = languages.get(position);
        if (null == newView) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            newView = inflater.inflate(R.layout.listview_item, parent, false);
        }

        final CheckBox checkBox = (CheckBox) newView.findViewById(R.id.checkLanguage);
        // The check box ignores taps, leaving clicks to the list row itself.
        checkBox.setClickable(false);

        final TextView langTextView = (TextView) newView.findViewById(R.id.langTextView);

        if (null != rowItem) {
            langTextView.setText(rowItem);
        }

        // Example: with no saved preference and a system locale of fr, the English row is
        // unchecked and every other row is checked.
        if (rowItem.equalsIgnoreCase("English")) {
            if(LanguagePrefs.getLanguageName(context).equalsIgnoreCase("en") ||
                    (LanguagePrefs.getLanguageName(context).length() ==0 && context.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("en"))){
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // Each row gets a font that matches its own language, set on every bind because rows
            // are recycled.
            AppUtils.applyEnglishFont(context, langTextView);
        } else {
            if(LanguagePrefs.getLanguageName(context).equalsIgnoreCase("zh") ||
                    (LanguagePrefs.getLanguageName(context).length()==0 && !context.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("en"))){
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            AppUtils.applyChineseFont(context, langTextView);
        }

        return newView;
    }

}
