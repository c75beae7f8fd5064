package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.Logger;

/**
 * Base class for showing a UI presented within a dialog.
 *
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public DialogInterface.OnDismissListener dismissListener;
    public final String cancelTouchOutsideKey = "key_cancel_touch_outside";
    public Logger log = new Logger(BaseDialogFragment.class);

    /**
     * Sets a dismiss listener.
     *
     * @param ds
     *            the dismiss listener.
     */
    public void setDismissListener(DialogInterface.OnDismissListener ds) {
        dismissListener = ds;
    }

    /**
     * Sets the Bundle with the key cancelTouchOutsideKey true/false and sets
     * dialog to cancel when touched outside
     *
     * @param cancelOnTouchOutside
     *            true/false value for cancel when touched outside
     */
    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        // This replaces the whole arguments bundle, so any earlier arguments are lost. It must be
        // called before the view is created, because onCreateView reads the flag from these
        // arguments.
        Bundle bundle = new Bundle();
        bundle.putBoolean(cancelTouchOutsideKey, cancelOnTouchOutside);
        setArguments(bundle);

    }

    /**
     * Clears the dismiss listener.
     */
    public void clearDismissListener() {
        setDismissListener((DialogInterface.OnDismissListener) null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        log.logInfo("onAttach");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        log.logInfo("onCreate");

        // by using the below constant, the dialog is shown without a title bar.
        int style = DialogFragment.STYLE_NO_TITLE;
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(style, android.R.style.Theme_Dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        log.logInfo("onCreateView");
        // getArguments() is read without a null check, so setCancelOnTouchOutside must have been
        // called first. getDialog() is only non-null when the fragment is shown as a dialog.
        getDialog().setCanceledOnTouchOutside(
                getArguments().getBoolean(cancelTouchOutsideKey));

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log.logInfo("onDestroy");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log.logDebug("onDestroyView");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.logInfo("onDetach");

    }

    @Override
    public void onDismiss(DialogInterface di) {
        super.onDismiss(di);
        // The listener runs after the framework's own dismiss handling. It stays set across
        // dismissals until it is cleared.
        if (dismissListener != null) {
            dismissListener.onDismiss(di);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        log.logInfo("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        log.logInfo("onResume");
    }

    @Override
    public void onStart() {
        super.onStart();
        log.logInfo("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        log.logInfo("onStop");
    }
}
