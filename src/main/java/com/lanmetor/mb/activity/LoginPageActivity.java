/*
 * Signs a user in with an account number and PIN, then routes to the next screen through a chain
 * of asynchronous service calls. The activity registers itself as an Observer on four
 * ServiceRequest objects, and update moves each notification onto the UI thread and dispatches on
 * the service name to a handler that switches on the result string. A submit runs a version check,
 * then a certificate lookup, then authorization. A successful authorization leads to an
 * asset-details call or a delivery-method call, depending on a certificate check. The real PIN and
 * account number are kept in fields while the input views show asterisks.
 */
package com.lanmetor.mb.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.common.AppUtils;
import app.common.SessionManager;
import app.core.Logger;
import app.core.PropertyHolder;
import app.database.AccountDao;
import app.database.AccountDatabaseHelper;
import app.dialog.DialogManager;
import app.dialogfragment.ErrorDialogFragment;
import app.dialogfragment.YesNoDialogFragment;
import app.prefs.AccountPrefs;
import app.prefs.AgreementPrefs;
import app.prefs.ForceUpgradePrefs;
import app.service.ServiceRequest;
import app.service.ServiceRequests;

import com.lanmetor.mb.R;
import com.library.verizon.common.CertificateManagerTask;
import com.library.verizon.feature.Layer7.assetDetails.GetAssetDetailsResponse;
import com.library.verizon.feature.Layer7.deliveryMethod.GetDeliveryMethodResponse;
import com.library.verizon.feature.forceupgrade.ForceUpgradeResponse;
import com.library.verizon.models.SecurityExceptionModel;
import com.library.verizon.models.ServiceModel;
import com.library.verizon.util.ServiceLibraryConst;

import java.util.Observable;
import java.util.Observer;

/**
 * Login screen that is both the key listener for the account and PIN fields and the Observer for
 * its service calls. initViews must run before onResume, because setupViews and the listener
 * wiring use the views that initViews looks up.
 */
public class LoginPageActivity extends FragmentActivity implements
		View.OnKeyListener, Observer {

	/**
	 * Holds the real PIN digits; the PIN field itself only ever shows one asterisk per digit. It
	 * starts empty so the length checks in the watcher and in submitLogin work before any input.
	 */
	private String pin = "";
	/**
	 * Holds the unmasked account number that is sent to SessionManager, even while accountField
	 * shows the masked form produced by maskAccount.
	 */
	private String accountNumber;
	private EditText pinField;
	private EditText accountField;
	private CheckBox rememberCheckBox;

	private TextView forgotText;

	private ErrorDialogFragment messageDialog;

	private final int maxPinLength = 9;

	private final Logger logger = new Logger(
			LoginPageActivity.class);

	private DialogManager alertHelper = null;

	/**
	 * One request object per service. Each is created once per activity instance, so observers
	 * added to it in one method must be removed in unobserveServices or in update.
	 */
	private ServiceRequest assetDetailsCall = new ServiceRequest(
			ServiceLibraryConst.serviceName.GET_ASSET_DETAILS);
	private ServiceRequest forceUpgradeCall = new ServiceRequest(
			ServiceLibraryConst.serviceName.FORCE_UPGRADE);
	private ServiceRequest deliveryMethodCall = new ServiceRequest(
			ServiceLibraryConst.serviceName.GET_DELIVERY_METHOD);
	private ServiceRequest authorizationCall = new ServiceRequest(
			ServiceLibraryConst.serviceName.AUTHORIZATION_SERVICE);

	private final PropertyHolder appSettings = PropertyHolder.getInstance();
	private final String authenticateUrl = appSettings.getProperty("authenticate_url");

	/**
	 * Runs on the UI thread from update. On success it checks whether a certificate exists for the
	 * session account and starts the next call. Failure and network results close the progress
	 * dialog and show a message.
	 */
	private void handleAuthorizationResponse(String receivedData,
			ServiceModel cbc) {
		switch (receivedData) {
		case "Response Success":
			AccountPrefs.setAccountId(accountNumber);
			pinField.setText("");

			// The anonymous task sends its result to handleCertificateResult. That method first
			// runs the base post-execute step and then chooses between asset details and delivery
			// method, based on a case-insensitive "true" result.
			new CertificateManagerTask(getApplicationContext(),
					SessionManager.getAccountNumber(), null,
					ServiceLibraryConst.database.CERT_AVAILABLE) {
				protected void handleCertificateResult(String certSubject) {
					super.onPostExecute(certSubject);
					if (certSubject.equalsIgnoreCase("true")) {
						logger.logDebug("certificate available for account number");
						assetDetailsCall.addObserver(LoginPageActivity.this);
						assetDetailsCall
								.setReqBody(ServiceRequests
										.buildRequest(ServiceLibraryConst.serviceName.GET_ASSET_DETAILS));
						assetDetailsCall.execute();
					} else {
						deliveryMethodCall.addObserver(LoginPageActivity.this);
						alertHelper
								.setProgressMessage(getResources()
										.getString(
												R.string.RETRIEVING_INFO_PROGRESS));
						deliveryMethodCall
								.setReqBody(ServiceRequests
										.buildRequest(ServiceLibraryConst.serviceName.GET_DELIVERY_METHOD));
						deliveryMethodCall.execute();
					}
				}

				@Override
				protected void onPostExecute(String certResult) {
					handleCertificateResult(certResult);
				}
			}.execute();
			break;
		case "Response Failure":
			alertHelper.dismissProgressDialog();
			alertHelper.showMessageDialog(getString(R.string.LOGIN_UNSUCESS),
					getString(R.string.OK), alertHelper.dismissListener);
			break;
		case "Server error":
			// For these two error codes only, the certificate is updated and the user is asked to
			// retry. Any other server error, including a null exception model, goes to
			// showSecurityError.
			if (cbc.getSecurityExceptionModel() != null
					&& (cbc.getSecurityExceptionModel().getErrorCode() == 4230002
					|| cbc.getSecurityExceptionModel().getErrorCode() == 4230005)) {
				new CertificateManagerTask(getApplicationContext(), SessionManager.getAccountNumber(), null,
						ServiceLibraryConst.database.UPDATE_CERT){
					protected void handleCertificateResult(String certSubject){
						super.onPostExecute(certSubject);
						alertHelper.dismissProgressDialog();
						alertHelper.showMessageDialog(getString(R.string.AUTHENTICATE_DEVICE_REPAIRING_ERROR),
								getString(R.string.OK), new View.OnClickListener() {
									@Override
									public void onClick(final View v) {
										alertHelper.showProgressDialog(getString(R.string.authenticate));
										requestAuthorization();
									}
								});
					}

					@Override
					protected void onPostExecute(String certResult) {
						handleCertificateResult(certResult);
					}
				}.execute();

			} else {
				alertHelper.dismissProgressDialog();
				showSecurityError(cbc.getSecurityExceptionModel());
			}

			break;
		case "Network Error":
			alertHelper.dismissProgressDialog();
			alertHelper.showMessageDialog(getString(R.string.NETWORK_FAILURE),
					getString(R.string.OK), alertHelper.dismissListener);
			break;
		default:
			alertHelper.dismissProgressDialog();
			alertHelper.showMessageDialog(getString(R.string.NETWORK_FAILURE),
					getString(R.string.OK), alertHelper.dismissListener);
		}
	}

	/**
	 * Dismisses the progress dialog first, so every branch below shows its dialog or starts its
	 * activity with no spinner left open.
	 */
	private void handleAssetDetailsResponse(String receivedData,
			ServiceModel cbc) {
		GetAssetDetailsResponse response;

		alertHelper.dismissProgressDialog();

		switch (receivedData) {
		case "Response Success":
			// On success the account is flagged as checked in the database, which makes
			// countCheckedAccounts non-zero the next time initViews runs and switches the screen
			// to the account picker.
			AccountDao.markAccountChecked(SessionManager.getAccountNumber(), getApplicationContext());
			AccountPrefs.setSessionTimeout(0L);
			AccountPrefs.setLogoutStatus(false);
			pinField.setText("");
			rememberCheckBox = (CheckBox) findViewById(R.id.remember);

			logger.logDebug(AccountPrefs.getAccountId() + "");

			Long lastOobCheckSuccess = AgreementPrefs.getUserId(getApplicationContext());
			// A stored value of zero sends the user to SecurityLayerActivity with CLEAR_TOP and a
			// notification extra; any other value goes straight to MenuActivityChina.
			if (lastOobCheckSuccess == 0) {
				Intent oobLoginIntent = new Intent(
						getApplicationContext(),
						SecurityLayerActivity.class);
				oobLoginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				oobLoginIntent.putExtra("tag_message_notification_add_fragment",
						true);

				startActivity(oobLoginIntent);
			} else {
				Intent passcodeActivityLaunchIntent = new Intent(
						getApplicationContext(),
						MenuActivityChina.class);
				startActivity(passcodeActivityLaunchIntent);
			}
			break;

		case "Response Failure":
			// The failed response is read back from the stored preference copy, not from the
			// ServiceModel passed in. If it is missing or its code does not match, the generic
			// failure path clears the PIN.
			response = ServiceRequest.getPreferenceObject(
					ServiceLibraryConst.serviceName.GET_ASSET_DETAILS,
					GetAssetDetailsResponse.class);
			if (response != null
					&& response.getResponse()
					.getResponseCode()
					.equalsIgnoreCase(
							getString(R.string.response_code_invalid_credentials))) {

				// The exact, case-sensitive description "User Locked" picks the locked dialog,
				// whose close listener logs out and finishes. Other invalid-credential responses
				// only show a retry message.
				if (response.getResponse()
						.getResponseDescription()
						.equals("User Locked")) {
					logger.logDebug("User Locked");

					alertHelper.showTitleMessageDialog(getString(R.string.app_locked),
							getText(R.string.user_lock)
									.toString(),
							getString(R.string.close),
							createCloseListener());
				} else {

					alertHelper
							.showMessageDialog(getString(R.string.INVALID_ACCT_PIN),
									getString(R.string.try_again),
									alertHelper.dismissListener);

				}

			}else{
				pinField.setText("");
				pinField.requestFocus();
				alertHelper.showMessageDialog(getString(R.string.LOGIN_UNSUCESS),getString(R.string.OK),alertHelper.dismissListener);
			}
			break;

		case "Server error":
			showSecurityError(cbc.getSecurityExceptionModel());
			break;

		case "Network Error":
			alertHelper.showMessageDialog(getString(R.string.NETWORK_FAILURE),
					getString(R.string.OK), alertHelper.dismissListener);
			break;

		default:
			alertHelper.showMessageDialog(getString(R.string.NETWORK_FAILURE),
					getString(R.string.OK), alertHelper.dismissListener);

		}
	}

	/**
	 * Called from onResume. It re-applies localized text and fonts to views that initViews already
	 * found, so it would throw if rememberCheckBox, accountField, pinField or forgotText were
	 * still null.
	 */
	private void setupViews() {
		TextView titleText =(TextView) findViewById(R.id.mbraceTitle2);
		TextView loginLabel = (TextView) findViewById(R.id.login01);
		Button loginButton = (Button) findViewById(R.id.loginButton);;

		titleText.setText(getResources().getString(R.string.mb_mbrace));
		loginLabel.setText(getResources().getString(R.string.login));
		rememberCheckBox.setText(getResources().getString(
				R.string.remember_me));
		accountField.setHint(getResources().getString(
				R.string.Account));
		pinField.setHint(getResources().getString(
				R.string.pin));
		forgotText.setText(Html.fromHtml(getResources().getString(
				R.string.forgot_text1)));
		forgotText.setMovementMethod(LinkMovementMethod.getInstance());
		loginButton.setText(getResources().getString(
				R.string.login));

		View common_menu_title = findViewById(R.id.Login_title);
		AppUtils.applyHeadlineFontToGroup(getApplicationContext(),
				(ViewGroup) common_menu_title);

		AppUtils.applyHeadlineFont(getApplicationContext(),loginLabel);

		AppUtils.applyHeadlineFont(getApplicationContext(),titleText);

		AppUtils.applyHeadlineFont(getApplicationContext(),loginButton);

		AppUtils.applyBodyFont(getApplicationContext(),accountField);

	}

	/**
	 * Inflates the layout and chooses which of two account inputs to use. Then it attaches the
	 * masking watchers and fills the account from, in order, the launch extras and then the
	 * remember-me preference. The remembered account therefore replaces an extra-supplied one
	 * whenever remember-me is on.
	 */
	private void initViews() {
		logger.logDebug("OnCreate Called");
		setContentView(R.layout.login);
		// With at least one checked account, account_no is hidden and account_numbers, which has a
		// picker icon, becomes accountField. With none, the reverse happens. accountField always
		// ends up as the visible input.
		if (countCheckedAccounts() > 0) {
			accountField = (EditText) findViewById(R.id.account_no);
			accountField.setVisibility(View.GONE);
			accountField = (EditText) findViewById(R.id.account_numbers);
			accountField.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// getCompoundDrawables returns drawables in left, top, right, bottom order, so
					// index 2 is the right-hand icon.
					final int DRAWABLE_RIGHT = 2;

					if (event.getAction() == MotionEvent.ACTION_UP) {
						// A release within one icon width of the view's right edge opens the
						// account list with request code 10. onActivityResult handles that code
						// and fills the field with the chosen account.
						if (event.getRawX() >= (accountField.getRight() - accountField
								.getCompoundDrawables()[DRAWABLE_RIGHT]
								.getBounds().width())) {

							Intent callAccountList = new Intent(
									getApplicationContext(),
									AccountNumbersListActivity.class);
							startActivityForResult(callAccountList, 10);
							return true;
						}
					}
					return false;
				}
			});

		} else {
			accountField = (EditText) findViewById(R.id.account_numbers);
			accountField.setVisibility(View.GONE);
			accountField = (EditText) findViewById(R.id.account_no);

		}
		accountField.setRawInputType(InputType.TYPE_CLASS_PHONE);
		accountField.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(final CharSequence charSequence,
					final int arg1, final int arg2, final int arg3) {

				logger.logDebug("text before: " + charSequence + " :  : " + arg1
						+ " : " + arg3 + " : " + arg2);

				// Editing a masked account number clears the field.
				if (charSequence.toString().contains("*")) {

					// The third and fourth arguments are the count of replaced and inserted
					// characters, so a single-character delete or insert counts as an edit. For
					// example, removing one character from "****567" clears the whole field.
					if (arg2 == 1 || arg3 == 1) {
						logger.logDebug("text changed after mask");
						accountField.setText("");
						accountField.requestFocus();
					}

				}

			}

			@Override
			public void beforeTextChanged(final CharSequence arg0,
					final int arg1, final int arg2, final int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		// The PIN watcher replaces the typed text with asterisks and keeps the real digits in pin.
		// For example, with pin "12" the field shows "**"; typing 3 makes it "**3", cursorPos is
		// 3, "3" is appended so pin becomes "123", and the field is reset to "***". Deleting back
		// to "**" trims pin to "12".
		pinField = (EditText) findViewById(R.id.pin_no);
		pinField.addTextChangedListener(new TextWatcher() {

			// Set to 1 while setText runs, so the nested onTextChanged caused by writing the mask
			// does nothing. It is reset to 0 at the end of each call.
			int guard = 0;

			@Override
			public void onTextChanged(final CharSequence charSequence,
					final int arg1, final int arg2, final int arg3) {

				if (guard == 0) {
					guard = 1;

					if (pinField.getText().toString() != null
							&& pinField.getText().toString().length() > 0) {
						final int cursorPos = pinField.getText().toString()
								.length();
						// Only the last character is read when the text grows, so the logic
						// assumes one character is typed at the end per change. A shorter text is
						// treated as a truncation of pin.
						if (pin.length() < cursorPos) {
							pin = pin
									+ pinField
											.getText()
											.toString()
											.substring(cursorPos - 1, cursorPos);
						} else {
							pin = pin.substring(0, cursorPos);
						}
						String mask = "";
						for (int i = 0; i < cursorPos; i++) {
							mask += "*";
						}
						pinField.setText(mask);
						pinField.setSelection(pinField.getText().length());
						// Reaching four masked characters submits automatically, without waiting
						// for the login button or Enter.
						if (pinField.getText().toString().length() == 4) {
							submitLogin();
						}
					}
				}
				guard = 0;
			}

			@Override
			public void beforeTextChanged(final CharSequence arg0,
					final int arg1, final int arg2, final int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Clearing the field, for example by selecting all and deleting, resets pin.
				// Without this the zero-length case is skipped in onTextChanged, which leaves
				// stale digits behind.
				if (pinField.getText().toString().length() == 0) {
					pin = "";
				}
			}
		});

		if (pin.length() > 0) {
			pinField.setText(pin);
		}

		// Pick the account number.

		Bundle extras = getIntent().getExtras();
		rememberCheckBox = (CheckBox) findViewById(R.id.remember);
		rememberCheckBox.setChecked(true);
		if (extras != null) {

			accountNumber = extras.getString("account");

			accountField.setText(maskAccount(accountNumber));
			pinField.requestFocus();


		}
		// Adds 10 density-independent pixels of left padding. With a density of 2.0 that is
		// (int)(20.5), so 20 extra pixels.
		final float scale = LoginPageActivity.this.getResources()
				.getDisplayMetrics().density;
		rememberCheckBox.setPadding(
				(int) (10 * scale + 0.5f) + rememberCheckBox.getPaddingLeft(),
				rememberCheckBox.getPaddingTop(),
				rememberCheckBox.getPaddingRight(),
				rememberCheckBox.getPaddingBottom());

		// The remember-me preference is read here and written only in submitLogin, so it reflects
		// the checkbox state from the last submit, while the checkbox itself is always shown
		// checked.
		if (AccountPrefs.getAccountId().equals("")
				|| AccountPrefs.isRememberMe() == false) {
			accountField.setText("");
			accountField.requestFocus();
		} else {
			logger.logDebug("test :" + AccountPrefs.getAccountId());
			accountNumber = AccountPrefs.getAccountId();
			accountField.setText(maskAccount(AccountPrefs.getAccountId()));
			pinField.requestFocus();
		}

		forgotText = (TextView) findViewById(R.id.forgotText1);
		forgotText.setText(Html.fromHtml(getResources().getString(
				R.string.forgot_text1)));
		forgotText.setMovementMethod(LinkMovementMethod.getInstance());

		View common_menu_title = findViewById(R.id.Login_title);
		AppUtils.applyHeadlineFontToGroup(getApplicationContext(),
				(ViewGroup) common_menu_title);

		TextView loginLabel = (TextView) findViewById(R.id.login01);
		AppUtils.applyHeadlineFont(getApplicationContext(),loginLabel);

		TextView loginTitle = (TextView)findViewById(R.id.mbraceTitle2);
		AppUtils.applyHeadlineFont(getApplicationContext(),loginTitle);

		Button loginButton = (Button)findViewById(R.id.loginButton);
		AppUtils.applyHeadlineFont(getApplicationContext(),loginButton);

		AppUtils.applyBodyFont(getApplicationContext(),accountField);

	}

	/**
	 * Reads the account from the field. A leading asterisk means the field holds the masked
	 * remembered number, so the stored account id is used instead. Otherwise the typed number is
	 * saved as the account id before authenticating. An empty account or PIN shows an error
	 * instead.
	 */
	private void submitLogin() {
		accountNumber = accountField.getText().toString();
		logger.logDebug("account number: " + accountNumber);

		if (!(accountField.getText().toString().length() == 0)
				&& !(pin.length() == 0)) {
			if (accountNumber.substring(0, 1).equals("*")) {
				accountNumber = AccountPrefs.getAccountId();
			} else {
				AccountPrefs.setAccountId(accountNumber);
			}

			logger.logDebug("account number: " + accountNumber);
			if (AppUtils.isNetworkConnected(LoginPageActivity.this)) {
				authenticate();
			} else {
				// Network is unavailable.
				alertHelper.showMessageDialog(getString(R.string.NETWORK_FAILURE),
						getString(R.string.OK), alertHelper.dismissListener);
			}

		} else {
			alertHelper.showMessageDialog(getString(R.string.invalid_accountnumber),
					getString(R.string.OK), alertHelper.dismissListener);

		}
			// The remember-me preference is written on every submit, even when validation failed
			// or the network check stopped the login.
			rememberCheckBox = (CheckBox) findViewById(R.id.remember);
		if (rememberCheckBox.isChecked()) {

			AccountPrefs.setRememberMe(true);
		} else {
			AccountPrefs.setRememberMe(false);
		}
	}

	/**
	 * Shows the progress dialog that later handlers dismiss. If no force-upgrade operation is
	 * running, the cached result is checked right away; otherwise the activity observes that call,
	 * and update runs checkVersion once it reports.
	 */
	private void authenticate() {
		alertHelper.showProgressDialog(getString(R.string.authenticate));
		if (needsVersionCheck()) {
			checkVersion();
		} else {
			observeForceUpgrade();
		}
	}

	private boolean needsVersionCheck() {
		return !forceUpgradeCall.isOperationRunning();
	}

	private void checkVersion() {
		// Uses the force-upgrade response already held by the request object. A null response or
		// null data counts as ERROR, which still goes on to authorization.
		ForceUpgradeResponse response = (ForceUpgradeResponse) forceUpgradeCall
				.getModelData();
		if (response != null && response.getData() != null) {
			ForceUpgradeResponse.Data data = response.getData();
			UpgradeStatus result = compareVersions(
					data.getLastSupportedVersionBuiltDate(),
					data.getCurrentVersionBuiltDate());
			logger.logInfo("VersionCheckResult : " + result
					.toString());

			handleVersionStatus(result);
		} else {
			logger.logError("error message: server returns null data!!!");
			handleVersionStatus(UpgradeStatus.ERROR);
		}
	}

	/**
	 * Only MUST_UPDATE stops the login. UPDATE_AVAILABLE also stores UPDATE_UNAVAILABLE as the
	 * saved check result, and continues through the optional dialog.
	 */
	private void handleVersionStatus(final UpgradeStatus status) {
		switch (status) {
		case MUST_UPDATE:
			showForceUpgradeDialog();
			break;
		case UPDATE_AVAILABLE:
			showOptionalUpgradeDialog();
			ForceUpgradePrefs.setVersionCheckResult(this,
					UpgradeStatus.UPDATE_UNAVAILABLE.toString());
			break;
		case UPDATE_UNAVAILABLE:
		case ERROR:
			requestAuthorization();
			break;
		default:
			break;
		}
	}

	private void showForceUpgradeDialog() {
		alertHelper.dismissProgressDialog();
		alertHelper.showMessageDialog(getString(R.string.force_upgrade_message),
				getString(R.string.OK), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	/**
	 * If the user chose not to be asked again, authorization starts at once. Otherwise either
	 * dialog button dismisses the dialog and starts authorization, and only the button tagged
	 * "no_button_tag" also saves the opt-out.
	 */
	private void showOptionalUpgradeDialog() {
		boolean disableShowUpgradeDialog = ForceUpgradePrefs
				.isDontAskAgain(this);
		if (disableShowUpgradeDialog) {

			requestAuthorization();
		} else {
			final YesNoDialogFragment messageDialog = YesNoDialogFragment
					.newInstance(getApplicationContext(),
							getString(R.string.OK),
							getString(R.string.dont_show_me_again_text),
							getString(R.string.optional_upgrade_message));
			messageDialog.setListener(new View.OnClickListener() {

								@Override
								public void onClick(View clickedButton) {
									messageDialog.dismiss();
									requestAuthorization();
									if ("no_button_tag".equals(clickedButton.getTag())) {
										ForceUpgradePrefs.setDontAskAgain(
												LoginPageActivity.this, true);
									}
								}
							});
			if (messageDialog != null) {
				getSupportFragmentManager().beginTransaction().add(messageDialog, "tag_optional_upgrade")
						.commit();
			}
		}

	}

	/**
	 * Used by the locked-account dialog. Marking logout before finishing means a later
	 * onActivityResult with code 8 and result 9 does not finish this screen again.
	 */
	private View.OnClickListener createCloseListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertHelper.dismissMessageDialog();
				AccountPrefs.setLogoutStatus(true);
				finish();
			}
		};
	}

	private void observeAuthorization() {
		authorizationCall.addObserver(LoginPageActivity.this);
	}

	private void observeForceUpgrade() {
		forceUpgradeCall.addObserver(LoginPageActivity.this);
	}

	/**
	 * Detaches this activity from all four requests, so a notification arriving after destruction
	 * does not reach views that are gone.
	 */
	private void unobserveServices() {

		if (forceUpgradeCall != null) {
			forceUpgradeCall.removeObserver(LoginPageActivity.this);
		}
		if (authorizationCall != null) {
			authorizationCall.removeObserver(LoginPageActivity.this);
		}
		if (assetDetailsCall != null) {
			assetDetailsCall.removeObserver(LoginPageActivity.this);
		}
		if (deliveryMethodCall != null) {
			deliveryMethodCall.removeObserver(LoginPageActivity.this);
		}

	}

	/**
	 * The result of compareVersions, which handleVersionStatus uses to decide whether login
	 * continues.
	 */
	public enum UpgradeStatus {
		MUST_UPDATE, UPDATE_AVAILABLE, UPDATE_UNAVAILABLE, ERROR
	}

	/**
	 * Stores the credentials and account number in SessionManager before the request body is
	 * built. The authorization call runs only after the certificate lookup for this account
	 * finishes, whatever result the lookup returns.
	 */
	private void requestAuthorization() {

		SessionManager.setCredentials(accountNumber, pin);
		SessionManager.setAccountNumber(accountNumber);
		logger.logDebug("accountNumber" + accountNumber);

		new CertificateManagerTask(getApplicationContext(), accountNumber, null,
				ServiceLibraryConst.database.GET_CERT) {
			protected void handleCertificateResult(String certSubject) {
				super.onPostExecute(certSubject);
				authorizationCall
						.setReqBody(ServiceRequests.buildRequest(
								ServiceLibraryConst.serviceName.AUTHORIZATION_SERVICE));
				authorizationCall.execute();
			}

			@Override
			protected void onPostExecute(String certResult) {
				handleCertificateResult(certResult);
			}
		}.execute();
	}

	/**
	 * Creates the error dialog fragment once. showSecurityError reuses the same instance after
	 * that.
	 */
	private boolean initMessageDialog() {
		messageDialog = ErrorDialogFragment.newInstance(getApplicationContext());
		return true;
	}

	/**
	 * Compares the application's build date (yyyymmdd) with the minimum and
	 * current build dates supported by the server.
	 */
	public UpgradeStatus compareVersions(
			int minVersionSupport,
			int maxVersionSupport) {
		// ERROR is kept unless both server values are positive. For example, a minimum of 0 gives
		// ERROR whatever the other value is. When the built-in value is below the minimum the
		// result is MUST_UPDATE; when it is below only the current value the result is
		// UPDATE_AVAILABLE; otherwise UPDATE_UNAVAILABLE.
		UpgradeStatus upgradeStatus = UpgradeStatus.ERROR;
		logger.logInfo("MinVersion : "
				+ minVersionSupport);
		logger.logInfo("CurrVersion : "
				+ maxVersionSupport);
		logger.logInfo("BuildVersion : "
				+ 20170822);
		if ((minVersionSupport > 0 && maxVersionSupport > 0)) {
			if (20170822 < minVersionSupport) {
				upgradeStatus = UpgradeStatus.MUST_UPDATE;
			} else if (20170822 < maxVersionSupport) {
				upgradeStatus = UpgradeStatus.UPDATE_AVAILABLE;
			} else {
				upgradeStatus = UpgradeStatus.UPDATE_UNAVAILABLE;
			}
		} else {
			logger.logError("NullDataError : " + "minVersionSupport = "
					+ minVersionSupport + ", " + "maxVersionSupport = "
					+ maxVersionSupport);
		}
		return upgradeStatus;
	}

	/**
	 * Gives the exception model to the shared error dialog and adds the fragment under a fixed
	 * tag. The model may be null, for example when a server error carries none.
	 */
	public void showSecurityError(SecurityExceptionModel model) {
		if (messageDialog == null) {
			initMessageDialog();
		}
		messageDialog.setSecurityException(model);
		getSupportFragmentManager().beginTransaction().add(messageDialog, "tag_message_dialog_fragment").commit();
	}

	/**
	 * Replaces every character except the last three with an asterisk: "1234567" becomes
	 * "****567". A value of three characters or fewer is returned unchanged. A null argument would
	 * throw on length.
	 */
	private String maskAccount(String accountNumber) {
		String maskedAccountNumber = "";
		if (accountNumber.length() > 3) {
			logger.logInfo("THE ACCOUNT NUMBER BEFORE MASKIN IS "
					+ accountNumber);
			for (int i = 0; i < accountNumber.length() - 3; i++) {
				maskedAccountNumber += "*";
			}
			maskedAccountNumber += accountNumber.substring(accountNumber
					.length() - 3);
		} else {
			maskedAccountNumber = accountNumber;
		}
		return maskedAccountNumber;
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	private AccountDatabaseHelper dbHelper;
	private SQLiteDatabase database;
	private Cursor cursor;

	/**
	 * Counts rows in ACCOUNTS whose checked column matches 'yes'. An SQLException is printed and
	 * the count stays 0, so the single-field layout is used.
	 */
	public int countCheckedAccounts() {
		int cnt = 0;
		try {
			dbHelper = AccountDatabaseHelper.create(getApplicationContext());
			database = dbHelper.getReadableDatabase();
			cursor = database.query("ACCOUNTS", null,
					"checked like 'yes'", null, null,
					null, null);

			cnt = cursor.getCount();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			database.close();
			dbHelper.close();
			cursor.close();
		}
		return cnt;

	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		logger.logDebug("THE ONACTIVITY RESULT HAS BEEN CALLED");

		// Code 8 with result 9 finishes the screen unless the user has logged out. Code 10 is the
		// account picker started from the account field's icon, and -1 is RESULT_OK.
		switch (requestCode) {
			case 8:
				logger.logDebug("THE RESULT CODE THAT HAS BEEN RECEIVED IS"
						+ resultCode);
				if ((resultCode == 9)
						&& (!AccountPrefs.isLogout())) {
					logger.logDebug("THE ONACTIVITY RESULT "
							+ "FINISH REQUEST CODE HAS BEEN CALLED");
					finish();
				}
				break;
			case 10:
				logger.logDebug("THE ONACTIVITY RESULT "
						+ "ACCOUNT NUMBER REQUEST CODE HAS BEEN CALLED");
				if (resultCode == -1) {
					// The picked account is saved as the account id and shown masked, so
					// submitLogin sees the leading asterisk and uses this saved id.
					Bundle extras = data.getExtras();
					accountNumber = extras.getString("account");
					AccountPrefs.setAccountId(accountNumber);
					rememberCheckBox = (CheckBox) findViewById(R.id.remember);

					rememberCheckBox.setChecked(true);
					accountField.setText(maskAccount(accountNumber));
					pinField.requestFocus();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		logger.logDebug("onBackPressed Called");
	}

	public void onClickPhoneNumber(final View v) {
		AppUtils.dialNumber(getApplicationContext(), this.getResources().getString(
				R.string.FORGOT_PASSWORD_PHONE_NUMBER));
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A launch that brought an existing task to the front finishes this new instance at once,
		// so its views and dialogs are never created.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
		} else {
			logger.writeLog2(false, false);
			logger.createLogFile2("MBrace.txt");
			logger.logInfo("starting application.............");
			// The dialog helper is created before initViews, because handlers installed there,
			// such as the PIN watcher's automatic submit, show dialogs through it.
			alertHelper = new DialogManager(getApplicationContext(), getSupportFragmentManager());
			initViews();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (forgotText != null) {
			forgotText.setMovementMethod(null);
		}

		unobserveServices();

		logger.logInfo("The Loginpage activity has been destroyed..");

	}

	@Override
	public boolean onKey(final View arg0, final int arg1, final KeyEvent arg2) {
		// Action 0 is ACTION_DOWN, so each key press is handled once and its release is ignored.
		if (arg2.getAction() == 0) {
			switch (arg1) {
			case KeyEvent.KEYCODE_DEL:

				if (arg0.getId() == R.id.account_no) {
					accountNumber = accountField.getText().toString();
					if (!(accountNumber == null) && accountNumber.length() > 0) {
						if (accountNumber.substring(0, 1).equals("*")) {
							accountField.setText("");
						}
					}
				}

				break;
			case KeyEvent.KEYCODE_ENTER:

				if (arg0.getId() == R.id.pin_no) {
					submitLogin();
				} else if (arg0.getId() == R.id.account_no) {
					pinField.requestFocus();
				}
				// Enter is consumed for both fields, so the default action does not run as well as
				// the submit or the focus move.
				return true;
			default:
				break;
			}
		}
		return false;
	}

	public void onLoginBtnClk(final View v) {
		logger.logInfo("The login button has been clicked");
		submitLogin();
	}

	@Override
	protected void onResume() {
		super.onResume();

		View mainRl = AppUtils.getActionBarView(this);
		AppUtils.applyHeadlineFontToGroup(getApplicationContext(),(ViewGroup) mainRl);
		setTitle(getString(R.string.app_name));
		setupViews();
		accountField.setOnKeyListener(this);
		pinField.setOnKeyListener(this);

		// Authorization is observed from onResume onward. The observer is removed only in
		// onDestroy, so resuming again calls addObserver again on the same request.
		observeAuthorization();
	}

	@Override
	public boolean onSearchRequested() {
		return false;
	}

	@Override
	public void update(final Observable observable, final Object data) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The observable is expected to be the ServiceModel that finished and data its
				// result string. Work runs on the UI thread because the handlers touch views and
				// dialogs.
				ServiceModel responseRequest = (ServiceModel) observable;
				ServiceLibraryConst.serviceName serviceName = responseRequest.getServiceName();
				String responseResult = (String) data;
				switch (serviceName) {
				case FORCE_UPGRADE:
					checkVersion();
					break;

				case AUTHORIZATION_SERVICE:

					handleAuthorizationResponse(responseResult, responseRequest);
					// The session timeout is set to the current time after every authorization
					// result, including failures.
					AccountPrefs.setSessionTimeout(System.currentTimeMillis());
					break;

				case GET_ASSET_DETAILS:

					// Observed for this sign-in's request only: later screens (RegistrationFragment)
					// send the same service while this screen is in the back stack.
					assetDetailsCall.removeObserver(LoginPageActivity.this);
					handleAssetDetailsResponse(responseResult, responseRequest);
					break;

				case GET_DELIVERY_METHOD:

					// The observer is removed before handling, like asset details, so later
					// requests for the same service do not reach this screen.
					deliveryMethodCall.removeObserver(LoginPageActivity.this);
					handleDeliveryResponse(responseResult,responseRequest);
					break;
				default:
					break;

				}

			}

		});

	}

	/**
	 * Success with data opens SecurityLayerActivity. Success without data, or a failure, shows the
	 * pairing error as one combined message. Network errors and timeouts only close the progress
	 * dialog.
	 */
	private void handleDeliveryResponse(String responseResult, ServiceModel responseRequest) {
		alertHelper.dismissProgressDialog();
		switch (responseResult) {
			case "Response Success":
				GetDeliveryMethodResponse response = (GetDeliveryMethodResponse)responseRequest.getData(getApplicationContext());
				if(response!=null && response.getData()!=null){
					Intent i = new Intent(getApplicationContext(), SecurityLayerActivity.class);
					startActivity(i);
				}else{
					alertHelper.showMessageDialog(getString(R.string.PAIRING_SCREEN_ERROR_TITLE)
							+getString(R.string.PAIRING_SCREEN_ERROR_DESCRIPTION), getString(R.string.OK),alertHelper.dismissListener);
				}

				break;
			case "Response Failure":

				alertHelper.showMessageDialog(getString(R.string.PAIRING_SCREEN_ERROR_TITLE)
						+getString(R.string.PAIRING_SCREEN_ERROR_DESCRIPTION), getString(R.string.OK),alertHelper.dismissListener);
				break;

			case "Network Error":
				break;
			case "Timeout":
				break;
			case "Server error":
				showSecurityError(responseRequest.getSecurityExceptionModel());
				break;
			default:
				break;
		}
	}
}
