/*
 * Host activity hooks the registration fragment uses to restart registration.
 */
package app.ui.registration.callback;

import android.support.v4.app.Fragment;

public interface RegistrationCallback {

	void onRetryRegistration();

	void showDialog(Fragment fragment, String message, String buttonText);
	
}
