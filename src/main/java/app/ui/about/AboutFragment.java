/*
 * Builds a static about screen: two text views are filled from HTML string resources with tappable
 * links, and the app's body and headline fonts are applied. The about entry is removed from the
 * options menu while this screen shows. onDestroy detaches the link handlers set in onCreateView.
 */
package app.ui.about;

import app.common.AppUtils;
import app.core.Logger;
import app.ui.fragment.BaseFragment;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmetor.mb.R;

public class AboutFragment extends BaseFragment{

	public TextView aboutText3, aboutText5;
	public final Logger logger = new Logger(AboutFragment.class);
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Runs after the base class prepares the menu, so the about entry is dropped from the
		// final menu; removeItem has no effect when no item has that id.
		menu.removeItem(R.id.mbraceAbout);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		ViewGroup view;
		
		view = (ViewGroup) inflater.inflate(R.layout.about, container, false);
		logger.logError("On createView Called");
		
		aboutText3 = (TextView) view.findViewById(R.id.about_text3);
		// Html.fromHtml turns the resource markup into styled text, and LinkMovementMethod on the
		// next line makes its links respond to taps instead of only rendering.
		aboutText3.setText(Html.fromHtml(getResources().getString(R.string.about_text3)));
		aboutText3.setMovementMethod(LinkMovementMethod.getInstance());
		
		aboutText5 = (TextView) view.findViewById(R.id.about_text5);
		aboutText5.setText(Html.fromHtml(getResources().getString(R.string.about_text5)));
		aboutText5.setMovementMethod(LinkMovementMethod.getInstance());
        
		
		final View b = view.findViewById(R.id.abt_Rl_root);	
		final TextView abttitle = (TextView) view.findViewById(R.id.aboutTitle);
	
		AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(), (ViewGroup)b);
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(),abttitle);
		
		return view;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	    // The null checks cover the case where onDestroy runs without onCreateView having run,
	    // which leaves both fields unset.
	    if (aboutText3 !=null) {
	    	aboutText3.setMovementMethod(null);
		}
	    
	    if (aboutText5 !=null) {
	    	aboutText5.setMovementMethod(null);
		}
	    
	}
}
