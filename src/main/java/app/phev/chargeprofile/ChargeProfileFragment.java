package app.phev.chargeprofile;

import app.ui.fragment.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The charge profile screen, opened from the PHEV screen while charging. Its chart is added with
 * the chart code.
 */
public class ChargeProfileFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return new FrameLayout(getActivity());
	}
}
