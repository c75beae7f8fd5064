package app.phev.about;

import app.common.AppUtils;
import app.core.Logger;
import app.ui.fragment.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmetor.mb.R;

/**
 * About PHEV: a title and a description of the PHEV screen. Opened from the PHEV screen's About
 * image and from the menu's About while the PHEV screen shows.
 */
public class AboutPhevFragment extends BaseFragment {

	public final Logger logger = new Logger(AboutPhevFragment.class);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		logger.logWarn("onCreateView");

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_phev_about, container, false);

		TextView title = (TextView) rootView.findViewById(R.id.phevAboutTitle);
		title.setText(R.string.about_phev);
		TextView description = (TextView) rootView.findViewById(R.id.aboutPhevDescription);
		description.setText(R.string.about_phev_description);

		AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(),
				(ViewGroup) rootView.findViewById(R.id.phevAbout_ll_root));
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), title);
		return rootView;
	}
}
