/*
 * Inflates drabero_unsuccess, applies body and headline fonts, and registers this fragment as the
 * click listener of both buttons, so every click arrives in onClick and is dispatched by view id.
 */
package app.drabero;

import app.common.AppUtils;
import app.core.Logger;
import app.ui.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetor.mb.R;

/**
 * Shown by DrabeRoFragment when the service answers "Response Failure". It offers only help
 * (middle button) and close (bottom button). It has no send button, so another attempt means going
 * back to the horn screen. It observes no service, and its lifecycle overrides only call super and
 * log.
 */
public class DrabeRoUnsuccessFragment extends BaseFragment implements View.OnClickListener {
    public final Logger logger = new Logger(DrabeRoUnsuccessFragment.class);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The parent's result is discarded; this method returns its own inflated view.
        super.onCreateView(inflater, container, savedInstanceState);
        logger.logWarn("onCreateView");
        // Inflated with attachToRoot false, so the fragment machinery attaches the returned view,
        // not inflate.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.drabero_unsuccess, container, false);
        final Context context = getActivity().getApplicationContext();
        View hornunsuc_root = view.findViewById(R.id.HornLightsUnsuccess_Rl_root);
        // Same title id as in the horn screen's layout, looked up here inside drabero_unsuccess.
        TextView title = (TextView) view.findViewById(R.id.DrabeRoTitle);
        // The body font is applied to the whole root group before the headline font goes on the
        // title and buttons, so for those views the headline font is the one set last.
        AppUtils.applyBodyFontToGroup(context, (ViewGroup) hornunsuc_root);
        AppUtils.applyHeadlineFont(context, title);
        Button middleButton = (Button) view.findViewById(R.id.customMiddleButton);
        middleButton.setOnClickListener(this);
        AppUtils.applyHeadlineFont(context, middleButton);
        Button bottomButton = (Button) view.findViewById(R.id.customBottomButton);
        bottomButton.setOnClickListener(this);
        AppUtils.applyHeadlineFont(context, bottomButton);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.logError("onDestroyView");
    }

    @Override
    public void onClick(View v) {
        // Only the middle and bottom ids are handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.customMiddleButton:
                onHornHelpbtnClk(v);
                break;
            case R.id.customBottomButton:
                onHornCancelbtnClk(v);
                break;
            default:
                break;
        }
    }

    public void onHornHelpbtnClk(View v) {
        // Uses the same tag DrabeRoFragment uses for its help screen, so both entry points open
        // help under one tag.
        replaceFragment(new DrabeRoHelpFragment(), "tag_horn_light_help_fragment");
    }

    public void onHornCancelbtnClk(View v) {
        // Removes this screen; there is no request or observer to undo, since this fragment starts
        // none.
        removeFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.logWarn("onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logger.logWarn("onDetach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.logWarn("onCreate");
    }

    @Override
    public void onStart() {
        super.onStart();
        logger.logWarn("onStart");
    }

    @Override
    public void onPause() {
        super.onPause();
        logger.logWarn("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.logWarn("onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        logger.logWarn("onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.logWarn("onDestroy");
    }

}
