/*
 * Restyles the screens that ErrorHelpFragment builds. The button and possible-error factories call
 * the parent first and then set fonts, sizes, margins and a pressed/focused background. After the
 * view exists, it styles the title and the possible-error view. Both click handlers pop the back
 * stack down to the entry named by AppConstants.cachedAccount, and callForAssistance first dials
 * the support number.
 */
package app.ui.fragment;

import app.common.AppConstants;
import app.common.AppUtils;
import app.ui.ErrorHelpFragment;

import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetor.mb.R;

/**
 * Assistance Fragment
 *
 */
public class AssistanceFragment extends ErrorHelpFragment {
	
	@Override
	public Button addButton(String tag, View.OnClickListener listener, FragmentActivity activity) {
		
		// The parent creates the button, and all styling below is applied to that instance before
		// it is returned.
		Button button = super.addButton(tag, listener, activity);
		
		AppUtils.applyHeadlineFont(activity, button);
		button.setTextSize(19);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		// Margins are converted from dp to pixels so that spacing stays the same across screen
		// densities; the bottom margin is left at zero.
		params.setMargins(AppUtils.dpToPx(getActivity(),10), AppUtils.dpToPx(getActivity(),10), AppUtils.dpToPx(getActivity(),10), 0);
		button.setLayoutParams(params);
		StateListDrawable states = new StateListDrawable();
		states.addState(new int[] {android.R.attr.state_pressed},
		    getResources().getDrawable(R.drawable.s2b_button_press));
		states.addState(new int[] {android.R.attr.state_focused},
			    getResources().getDrawable(R.drawable.s2b_button_press));
		// An empty state set matches every state, and StateListDrawable uses the first matching
		// entry, so this default must be added after the pressed and focused entries.
		states.addState(new int[] { },
			    getResources().getDrawable(R.drawable.s2b_button));
		 button.setBackgroundDrawable(states);
		 
		 return button;
		
	}
	
	@Override
	public TextView addPossibleError(String possibleError, FragmentActivity activity, ViewGroup rootView){
		
		TextView text = super.addPossibleError(possibleError, activity, rootView);
		AppUtils.applyBodyFont(activity, text);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, AppUtils.dpToPx(getActivity(), 5));
		text.setLayoutParams(params);
		text.setTextSize(16);
		text.setLineSpacing(5, 1);
		return text;
	}
	
	/**
	 * Call to Telematics Support Center click
	 * @param v
	 */
	public void callForAssistance(View v){
		AppUtils.dialNumber(getActivity().getApplicationContext(), getResources().getString(R.string.CALL_FOR_ASSISTANCE));
		try {
			// Blocks the calling thread for one second before popping the back stack; if
			// interrupted, it prints the trace and continues.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		 try{
			 // Flag 1 is POP_BACK_STACK_INCLUSIVE, so the entry named cachedAccount is popped
			 // together with everything above it; any exception is printed and swallowed.
			 getActivity().getSupportFragmentManager().popBackStack(AppConstants.cachedAccount, 1);
		 }catch(Exception ex){
			 ex.printStackTrace();
		 }
	}
	
	public void returnToRoot(View v){
		try{
			// Same pop as in callForAssistance, but only a NullPointerException, for example from
			// a detached activity, is caught here.
			getActivity().getSupportFragmentManager().popBackStack(AppConstants.cachedAccount, 1);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflate, ViewGroup container, Bundle savedState){
		
		 View view = super.onCreateView(inflate, container, savedState);
		 view.setBackgroundColor(getResources().getColor(R.color.black));
		 return view;
		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		
		super.onViewCreated(view, savedInstanceState);
		//Assigning Fonts for Main Title
		TextView tab_title = findTabTitle(getView());
		AppUtils.applyHeadlineFont(getActivity(), tab_title);
		//Styling the possible error view
		TextView eightySix = findRsErrorView(getView(),ErrorSlot.POSSIBLE_ERROR);
		
		// The possible-error view gets 16sp orange text at full width with 10dp above and below.
		eightySix.setTextSize(16);
		eightySix.setTextColor(getResources().getColor(R.color.orange));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, AppUtils.dpToPx(getActivity(),10), 0, AppUtils.dpToPx(getActivity(),10));
		eightySix.setLayoutParams(params);
		AppUtils.applyBodyFont(getActivity(), eightySix);
        View bottom = view.findViewById(R.id.linLayoutBottom);
		bottom.setPadding(0, AppUtils.dpToPx(getActivity(),25), 0, 0);
		 
	}

}
