/*
 * Shows a no-title error dialog for a SecurityExceptionModel and picks its text and button action
 * from the model's error code. The caller sets the exception, and optionally a dismiss listener,
 * before the dialog is shown. onCreateView then inflates the layout, binds the OK button and calls
 * showErrorForCode, which fills the message field and attaches one of four click listeners. The
 * back key is swallowed and cancelling is off, so the button is the only way to close it. Some
 * listeners also end the host activity and clear the session through finishActivity.
 */
package app.dialogfragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.common.AppUtils;
import app.common.SessionManager;

import com.lanmetor.mb.R;
import com.lanmetor.mb.activity.MenuActivityChina;
import com.lanmetor.mb.activity.SecurityLayerActivity;
import com.library.verizon.common.CertificateManagerTask;
import com.library.verizon.controllers.errormanagement.ErrorManager;
import com.library.verizon.models.SecurityExceptionModel;
import com.library.verizon.util.ServiceLibraryConst;

public class ErrorDialogFragment extends DialogFragment implements ErrorManager, OnKeyListener, OnTouchListener {

    /**
     * Holds the fragment from the latest newInstance call; each call overwrites it.
     */
    public static ErrorDialogFragment instance;
    /**
     * Must be set through setSecurityException before the view is created, because onCreateView
     * reads its error code.
     */
    public SecurityExceptionModel securityException;
    public OnDismissListener dismissListener;
    /**
     * Filled by showErrorForCode and copied into the text view right after that call.
     */
    public String message;
    public Button okButton;

    public static ErrorDialogFragment newInstance(Context context) {
        instance = new ErrorDialogFragment();
        return instance;
    }

    /**
     * Plain close, used for most error codes and for any code not listed.
     */
    public View.OnClickListener dismissClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Closes the dialog, then ends the host activity and clears the session through
     * finishActivity.
     */
    public View.OnClickListener finishClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
            finishActivity();
        }
    };


    public View.OnClickListener closeClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Starts a certificate task for the current account number with a null third argument, then
     * closes the dialog and ends the host activity as finishClickListener does.
     */
    public View.OnClickListener updateCertClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
          new CertificateManagerTask(getActivity().getApplicationContext(), SessionManager.getAccountNumber(), null, ServiceLibraryConst.database.UPDATE_CERT).execute();
            dismiss();
            finishActivity();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title style here and FEATURE_NO_TITLE in onCreateView both keep the dialog free
        // of a title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Dialog);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Window features must be requested before the window's content is set, so this runs
        // before the layout is attached.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.customdialog, container, false);

        TextView txtView = (TextView) root.findViewById(R.id.customDialogText);
        AppUtils.applyBodyFont(getActivity(), txtView);

        // okButton has to be bound before showErrorForCode runs, since that method sets its click
        // listener.
        okButton = (Button) root.findViewById(R.id.customDialogOkButton);
        okButton.setText(getString(R.string.OK));
        AppUtils.applyHeadlineFont(getActivity(), okButton);

        // With Back consumed in onKey and cancelling disabled, neither Back nor a tap outside
        // closes the dialog.
        getDialog().setOnKeyListener(this);
        setCancelable(false);

        // Sets this.message as a side effect; the text view is filled only afterwards, so swapping
        // these two lines would show a null message.
        showErrorForCode(securityException.getErrorCode());
        txtView.setText(message);

        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }

    }

    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void setSecurityException(SecurityExceptionModel securityException) {
        this.securityException = securityException;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes Back on both its down and up events, so the dialog never sees
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    public String getResponseDescription(Context context, int error) {
        // Ignores both arguments and returns the description carried by the stored exception.
        return securityException.getErrorDescription();
    }

    public final void showErrorForCode(int errorCode) {
        String message = "";
        // Every code listed above 4230003 falls through to it and gets the pairing error text with
        // a plain close. Cases that return set the message and listener themselves; cases that
        // break reach the shared tail, which stores the message and attaches dismissClickListener.
        // For example 4330004 sets max_limit_reached, breaks and closes plainly, while 4230001
        // attaches finishClickListener and returns.
        switch (errorCode) {
            case 4130001:
            case 4130002:
            case 4130003:
            case 4130004:
            case 4130005:

            case 4230006:

            case 4330001:
            case 4330002:
            case 4330003:
            case 4330006:
            case 4330010:
            case 4330011:
            case 4330012:
            case 4330013:
            case 4330014:
            case 4330015:
            case 4330016:
            case 4330017:

            case 5230001:

            case 5130001:
            case 5130002:

            case 6130001:
            case 6330001:

            case 4230003:
                message = getString(R.string.PAIRING_SCREEN_ERROR_TITLE) + getString(R.string.PAIRING_SCREEN_ERROR_DESCRIPTION);
                this.message = message;
                okButton.setOnClickListener(dismissClickListener);
                return;
            // Same text as the first group but with closeClickListener, which, like
            // dismissClickListener, only dismisses.
            case 4330007:
            case 4330008:
            case 4330009:
                message = getString(R.string.PAIRING_SCREEN_ERROR_TITLE) + getString(R.string.PAIRING_SCREEN_ERROR_DESCRIPTION);
                this.message = message;
                okButton.setOnClickListener(closeClickListener);
                return;
            case 5330001:
                message = getString(R.string.LOGIN_UNSUCESS);
                break;
            case 4330004:
            case 4330005:
                message = getString(R.string.max_limit_reached);
                break;
            case 4230001:
                message = getString(R.string.LOGIN_UNSUCESS);
                this.message = message;
                okButton.setOnClickListener(finishClickListener);
                return;
            // Both codes close the dialog, start the certificate task and end the host activity.
            case 4230002:
            case 4230005:
                message = getString(R.string.DEVICE_REPAIRING_ERROR);
                this.message = message;
                okButton.setOnClickListener(updateCertClickListener);
                return;

            case 4230004:
                message = getString(R.string.expired_session);
                this.message = message;
                okButton.setOnClickListener(finishClickListener);
                return;

            case 4230007:
                message = getString(R.string.LOGGING_AGAIN_ERROR);
                break;
            // Any code not listed gets the same pairing error text as the first group.
            default:
                message = getString(R.string.PAIRING_SCREEN_ERROR_TITLE) + getString(R.string.PAIRING_SCREEN_ERROR_DESCRIPTION);
                break;
        }
        // Shared tail for every case that breaks, default included.
        this.message = message;
        okButton.setOnClickListener(dismissClickListener);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so no touch is consumed here.
        return false;
    }


    public final void finishActivity() {
        // Does nothing when the fragment is detached. Only the two named activities are finished,
        // but the session is cleared for any attached host.
        if (null != getActivity()) {
            if (getActivity() instanceof MenuActivityChina || getActivity() instanceof SecurityLayerActivity ) {
                getActivity().finish();
            }
            SessionManager.clearSession();
        }
    }

}
