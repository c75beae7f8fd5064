package app.fragment.more;

import app.ui.adapter.LanguageListAdapter;
import app.ui.fragment.BaseFragment;
import app.common.AppUtils;
import app.core.Logger;
import app.prefs.LanguagePrefs;
import app.service.ServiceRequest;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The LanguageSettingsFragment shows the available languages that can be
 * selected and handles setting the selected language. Upon language
 * selection, the language preference is saved.
 */
public class LanguageSettingsFragment extends BaseFragment implements
		AdapterView.OnItemClickListener {
	public ViewGroup rootView;
	public ArrayList<String> languageNames;
	public String languageCode = "en";
	public final Logger logger = new Logger(LanguageSettingsFragment.class);
	/**
	 * Order must match the positions in onItemClick: 0 is English, 1 is Chinese.
	 */
	public final int[] languageLabels = new int[] { R.string.language_english,
			R.string.language_chinese

	};

	/**
	 * Language changed
	 * 
	 * @param language
	 */
	public final void changeLanguage(String language) {
		logger.logWarn("changeLanguage");
		Locale myLocale = new Locale(language);
		// Also sets the JVM default locale, so code formatting with Locale.getDefault() follows
		// the choice.
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		// Pushes the locale into the base context's resources and keeps the existing display
		// metrics.
		getActivity()
				.getBaseContext()
				.getResources()
				.updateConfiguration(
						config,
						getActivity().getBaseContext().getResources()
								.getDisplayMetrics());
		// Saves the field languageCode, not the parameter. The two agree only because onItemClick
		// passes the field.
		LanguagePrefs.setLanguageName(getActivity().getApplicationContext(),
				languageCode);
		Intent intent = new Intent();
		intent.setAction("com.hti.activity.LANGUAGE_CHANGED");
		getActivity().sendBroadcast(intent);
		// Clears the stored selling-dealer object after every language change.
		ServiceRequest.savePreferenceObject(ServiceLibraryConst.serviceName.SELLING_DEALER, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		/** Parse the layout file and initialize the component. */
		rootView = (ViewGroup) inflater.inflate(
				R.layout.language_settings, container, false);

		populateLanguageList(); 
		return rootView;
	}

	/**
	 * Handles the clicking of the language you want to select.
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions other than 0 and 1 keep the previous languageCode ("en" at first) and still
		// apply it. Case 1 continues into default, which only breaks.
		switch (position) {
		case 0:
			languageCode = "en";
			break;
		case 1:
			languageCode = "zh";
		default:
			break;
		}
		changeLanguage(languageCode);
		// Removed only after the new locale and preference are in place.
		removeFragment();

	}

	/**
	 * Populates the list of languages you want to select and sets the following
	 * parameters - - Text - Font
	 */
	public final void populateLanguageList() {
		ViewGroup view = (ViewGroup) rootView
				.findViewById(R.id.settings_root);
		TextView titleTextView = (TextView) rootView
				.findViewById(R.id.settingsTitle);
		AppUtils.applyBodyFontToGroup(getActivity()
				.getApplicationContext(), view);
		AppUtils.applyHeadlineFont(getActivity()
				.getApplicationContext(), titleTextView);
		languageNames = new ArrayList<String>();
		// One name per label, in array order, so list positions match languageLabels.
		for (int i = 0; i < languageLabels.length; i++) {
			languageNames.add(getString(languageLabels[i]));
		}
		LanguageListAdapter adapter = new LanguageListAdapter(getActivity()
				.getApplicationContext(), R.layout.listview_item, languageNames);
		ListView listView = (ListView) rootView
				.findViewById(R.id.languageList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
}
