/*
 * Runs the horn-and-lights screen: it inflates the layout, applies fonts and routes three buttons
 * to help, cancel and send. Send checks the session, shows a progress dialog and executes
 * hornService. The reply comes back through the Observer callback update, which dismisses the
 * progress dialog and turns the result string into a dialog or a screen change. The fragment
 * observes hornService only between onCreateView and onDestroyView, so a reply delivered after the
 * view is gone does not reach it.
 */
package app.drabero;

import app.common.AppUtils;
import app.core.Logger;
import app.service.ServiceRequest;
import app.service.ServiceRequests;
import app.ui.fragment.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.Observable;
import java.util.Observer;

public class DrabeRoFragment extends BaseFragment implements View.OnClickListener, Observer {
    public final Logger logger = new Logger(DrabeRoFragment.class);
    public Button topButton;

    /**
     * The one request object for this screen: it is both the observable that update listens to and
     * the request that requestHornLights fills and runs.
     */
    public ServiceRequest hornService = new ServiceRequest(ServiceLibraryConst.serviceName.HORN_LIGHTS);

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        logger.logWarn("onCreateView");
        // Registered before inflating and paired with unregisterObserver in onDestroyView; a send
        // click can only come after this point, so the observer is in place before any request
        // runs.
        registerObserver();
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.drabero_view, container, false);
        final Context context = getActivity().getApplicationContext();
        View horn_ll_root = view.findViewById(R.id.DrabeRo_Rl_root);
        TextView title = (TextView) view.findViewById(R.id.DrabeRoTitle);
        // Body font goes on the whole root group first; the headline font calls that follow are
        // the last ones set on the title and the three buttons.
        AppUtils.applyBodyFontToGroup(context, (ViewGroup) horn_ll_root);
        AppUtils.applyHeadlineFont(context, title);
        Button middleButton = (Button) view.findViewById(R.id.customMiddleButton);
        middleButton.setOnClickListener(this);
        AppUtils.applyHeadlineFont(context, middleButton);
        Button bottomButton = (Button) view.findViewById(R.id.customBottomButton);
        bottomButton.setOnClickListener(this);
        AppUtils.applyHeadlineFont(context, bottomButton);
        topButton = (Button) view.findViewById(R.id.customTopButton);
        topButton.setOnClickListener(this);
        AppUtils.applyHeadlineFont(context, topButton);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logger.logError("onDestroyView");
        unregisterObserver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customMiddleButton:
                onHornHelpbtnClk(v);
                break;
            case R.id.customBottomButton:
                onHornCancelbtnClk(v);
                break;
            case R.id.customTopButton:
                onHornSendbtnClk(v);
                break;
            default:
                break;
        }
    }

    public void onHornHelpbtnClk(View v) {
        replaceFragment(new DrabeRoHelpFragment(), "tag_horn_light_help_fragment");
    }

    public void onHornCancelbtnClk(View v) {
        removeFragment();
    }

    public void onHornSendbtnClk(View v) {
        // Without a valid session no request is built; the dialog uses dismissAndRemoveListener,
        // the same listener update uses for network failures.
        if (!isSessionValid()) {
            showMessageDialog(getString(R.string.NETWORK_FAILURE), getString(R.string.OK), dismissAndRemoveListener);
        } else {
            String message = getResources().getString(R.string.horn_light_sending);
            showCustomProgressDialog(message);
            requestHornLights();
        }
    }

    public final void requestHornLights() {
        logger.logDebug("Calling the FlashLight service.");
        // A fresh request body is built on every send and then executed; the result is delivered
        // through update, not returned here.
        hornService.setReqBody(ServiceRequests.buildRequest(ServiceLibraryConst.serviceName.HORN_LIGHTS));
        hornService.execute();
    }

    public final void registerObserver() {
        hornService.addObserver(DrabeRoFragment.this);
    }

    public final void unregisterObserver() {
        hornService.removeObserver(DrabeRoFragment.this);
    }

    @Override
    public void update(Observable observableType, Object data) {
        logger.logDebug("");
        // Dismissed first so that every outcome, including the two early returns below, clears the
        // sending progress dialog.
        dismissProgressDialog();
        String message = "";
        String tagButton = "";
        // Defaults for the cases that fall through to showMessageDialog at the end; the Server
        // error and Response Failure cases return before it.
        View.OnClickListener listener = dismissClickListener;

        // The data is cast to String and switched on, so a null would throw NullPointerException
        // and a non-String would throw ClassCastException; any unknown string is handled like a
        // network failure.
        switch ((String) data) {

            case "Network Error":
                message = getString(R.string.NETWORK_FAILURE);
                tagButton = getString(R.string.OK);
                listener = dismissAndRemoveListener;
                break;
            case "Timeout":
                message = getString(R.string.NETWORK_FAILURE);
                tagButton = getString(R.string.OK);
                listener = dismissAndRemoveListener;
                break;
            case "Server error":
                showSecurityException(((ServiceModel) observableType).getSecurityExceptionModel());
                return;
            case "Response Failure":
                logger.logError("Horn Light Request Unsuccessful");
                replaceFragment(new DrabeRoUnsuccessFragment(), "tag_horn_light_unsuccessful_fragment");
                return;
            case "Response Success":
                // This screen is removed before the success dialog is built; unlike the failure
                // cases, the dialog's button gets dismissClickListener.
                removeFragment();
                message = getResources().getString(R.string.hornRequestSuccess);
                tagButton = getString(R.string.OK);
                listener = dismissClickListener;
                break;
            default:
                message = getString(R.string.NETWORK_FAILURE);
                tagButton = getString(R.string.OK);
                listener = dismissAndRemoveListener;
                break;
        }
        showMessageDialog(message, tagButton, listener);
    }
}
