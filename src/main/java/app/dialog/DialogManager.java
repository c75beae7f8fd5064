/*
 * Shows and dismisses three kinds of dialog fragment (progress, message and titled message)
 * through the FragmentManager passed to the constructor. Each show method builds a new fragment,
 * stores it in the matching field, and commits a transaction that adds it under a fixed tag. The
 * matching dismiss method closes the dialog held in that field and then sets the field to null. A
 * second show call before the earlier dialog of the same kind is dismissed overwrites the field,
 * so only the latest dialog can be dismissed here. IllegalStateException from committing or
 * dismissing is caught and logged or printed instead of being thrown.
 */
package app.dialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import app.core.Logger;
import app.dialogfragment.MessageDialogFragment;
import app.dialogfragment.ProgressDialogFragment;
import app.dialogfragment.TitleMessageDialogFragment;

import com.lanmetor.mb.activity.LoginPageActivity;

public class DialogManager {
    public final Logger logger = new Logger(LoginPageActivity.class);
    public Context context;
    public FragmentManager fragmentManager;
    /**
     * Set by showProgressDialog and cleared by dismissProgressDialog; null means no progress
     * dialog is tracked, and both setProgressMessage and dismissProgressDialog then do nothing.
     */
    public ProgressDialogFragment progressDialog;
    public MessageDialogFragment messageDialog;
    public TitleMessageDialogFragment titleDialog;

    /**
     * Ready-made click handler that closes the message dialog; callers can pass it as the listener
     * to showMessageDialog or showCancelableMessageDialog.
     */
    public View.OnClickListener dismissListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissMessageDialog();
        }
    };

    public DialogManager(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public void dismissMessageDialog() {
        try {
            logger.logInfo("Dismiss Message dialog");
            // Pending transactions run first. A message dialog that is not added is left alone,
            // and its reference is kept.
            fragmentManager.executePendingTransactions();
            // Because pending transactions ran just before, a dialog whose add was committed only
            // a moment earlier already counts as added here and is dismissed.
            if ((messageDialog != null) && messageDialog.isAdded()) {
                messageDialog.dismiss();
                messageDialog = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void showProgressDialog(String message) {
        try {
            logger.logError("custom progress Dialog Fragment: " + message);
            logger.logError("Launching Progress Dialog : " + message);

            progressDialog = ProgressDialogFragment.newInstance(context, message);
            // Not cancelable, so back press or an outside touch cannot close it; it stays until
            // dismissProgressDialog is called.
            progressDialog.setCancelable(false);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(progressDialog,
                    "tag_custom_progress_dialog");
            // commit() throws IllegalStateException once the activity's state has been saved; the
            // catch below only logs it, so the dialog is not shown, yet progressDialog still holds
            // it.
            transaction.commit();
        } catch (IllegalStateException e) {
            logger.logInfo(e.getLocalizedMessage());
        }
    }

    public void showMessageDialog(String title, String message, View.OnClickListener listener) {
        try {
            logger.logError("custom  Message Dialog Fragment: " + title);
            messageDialog = MessageDialogFragment.newInstance(context,
                    title, message);
            messageDialog.setCancelable(false);
            messageDialog.setListener(listener);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(messageDialog,
                    "tag_message_dialog_fragment");
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as showMessageDialog except that the caller chooses whether back press or an outside
     * touch can cancel the dialog.
     */
    public void showCancelableMessageDialog(String title, String message, View.OnClickListener listener, boolean cancelable) {
        try {
            logger.logError("custom  Message Dialog Fragment: " + title);
            messageDialog = MessageDialogFragment.newInstance(context,
                    title, message);
            messageDialog.setCancelable(cancelable);
            messageDialog.setListener(listener);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Uses the same tag and the same messageDialog field as showMessageDialog, so
            // dismissMessageDialog closes whichever of the two was shown last.
            transaction.add(messageDialog,
                    "tag_message_dialog_fragment");
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void showTitleMessageDialog(String title, String message,
                                       String buttonName, View.OnClickListener listener) {
        logger.logError("custom Title Message Dialog Fragment: " + message);
        try {
            titleDialog = TitleMessageDialogFragment.newInstance(context, title,
                    message, buttonName);
            titleDialog.setListener(listener);
            titleDialog.setCancelable(false);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(titleDialog,
                    "tag_message_title_dialog_fragment");
            transaction.commit();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        try {
            logger.logInfo("Dismiss progress dialog");
            if (progressDialog != null) {
                // dismissAllowingStateLoss lets the progress dialog close even after the
                // activity's state is saved, unlike the plain dismiss() used for the message and
                // title dialogs.
                progressDialog.dismissAllowingStateLoss();
                progressDialog = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the text of the tracked progress dialog in place, without creating a new fragment.
     */
    public void setProgressMessage(String message) {
        if (progressDialog != null) {
            progressDialog.setMessage(message);
        }
    }

    /**
     * Unlike dismissMessageDialog, this does not run pending transactions first, and it catches
     * any Exception rather than only IllegalStateException.
     */
    public void dismissTitleMessageDialog() {
        try {
            if (titleDialog != null) {
                logger.logInfo("Dismiss title message dialog");
                titleDialog.dismiss();
                titleDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
