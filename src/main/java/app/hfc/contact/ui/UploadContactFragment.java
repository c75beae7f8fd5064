/*
 * Shows one contact list in either of two modes, chosen by setUploadMode before the view is
 * created. In upload mode it reads device contacts into localContacts. Its button sends them as a
 * JSON array compressed through GzipBase64Util, parses the returned per-contact errors into
 * errorContacts, shows the counts and can open ErrorContactFragment. In the other mode it requests
 * the server's stored contacts into remoteContacts, and its button sends a Delete request after a
 * yes/no confirmation. Each request shows a progress dialog that both of its callbacks dismiss,
 * and the phone number sent with every call is read from preferences in onCreateView.
 */
package app.hfc.contact.ui;

import app.common.AppConstants;
import app.common.AppUtils;
import app.contact.vcyber.ContactJsonBuilder;
import app.contact.vcyber.GzipBase64Util;
import app.contact.vcyber.VcyberServiceUtil;
import app.core.Contact;
import app.core.ContactLoader;
import app.core.Logger;
import app.ui.adapter.ContactListAdapter;
import app.ui.fragment.BaseFragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.lanmetor.mb.preference.MBChinaPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class UploadContactFragment extends BaseFragment implements View.OnClickListener {

	// 日志记录
	public final Logger logger = new Logger(UploadContactFragment.class);

	/**
	 * Read from preferences in onCreateView, empty when nothing is stored, and sent with the
	 * Check, Upload and Delete requests alike.
	 */
	public String telephone;

	// 根视图
	public ViewGroup rootView;
	// List 类型的判断
	public boolean uploadMode = true;
	// 本地联系人列表
	public List<Contact> localContacts = new ArrayList<Contact>();
	// 服务器端联系人列表
	public List<Contact> remoteContacts = new ArrayList<Contact>();
	// 处理过的错误联系人列表
	public List<Contact> errorContacts = new ArrayList<Contact>();

	// ListView 构造中的数据类
	public ContactListAdapter localAdapter;
	/**
	 * Set only once a server check returns contacts, so the delete callback and onResume test it
	 * for null before notifying.
	 */
	public ContactListAdapter remoteAdapter;

	/**
	 * 上次点击时间
	 */
	public long lastClickTime = 0;

	public void setUploadMode(boolean uploadMode) {
		// Must be called before onCreateView, which uses the flag to pick the loading task, and
		// initViews uses it to pick the button label.
		this.uploadMode = uploadMode;
	}

	/**
	 *  处理本地联系人数据
	 */
	public Runnable loadLocalContactsTask = new Runnable() {

		@Override
		public void run() {

			// 获取本地联系人
			localContacts = ContactLoader.loadContacts(getActivity().getApplicationContext());
			// 渲染本地数据
			localAdapter = new ContactListAdapter(getActivity().getApplicationContext(), R.layout.hfc_contact_item, localContacts);
			// 设置本地联系人摘要
			((ListView) rootView.findViewById(R.id.hfcContactList)).setAdapter(localAdapter);
		}
	};

	public final void parseContactInfo(Contact contact, SoapObject contactInfo) {
		Object name = VcyberServiceUtil.findSoapValue(contactInfo, "Name");
		if (name != null) {
			contact.setName(name.toString());
		}

		SoapObject tels = (SoapObject) VcyberServiceUtil.findSoapValue(contactInfo, "Tel");
		if (tels != null) {

			int count = tels.getPropertyCount();
			for (int i = 0; i < count; i++) {
				// Each entry is cast to SoapObject. A null value is skipped, but any other type
				// throws.
				SoapObject tel = (SoapObject) tels.getPropertyInfo(i).getValue();
				if (tel != null) {
					Object phoneNum = VcyberServiceUtil.findSoapValue(tel, "PhoneNum");
					if (phoneNum != null) {
						// Only all-digit values are kept, so "12345" is added while "+12345",
						// "123-45" or an empty string are dropped; a Tel entry without PhoneNum
						// adds nothing.
						if (phoneNum.toString().matches("\\d+")) {
							contact.addPhoneNumber(phoneNum.toString());
						}
					}
				}
			}
		}
	}

	/**
	 * 处理服务器端联系人数据
	 */
	public Runnable checkRemoteTask = new Runnable() {

		@Override
		public void run() {

			Map<String, Object> params = new HashMap<>();
			params.put("Param", VcyberServiceUtil.buildCredentials());
			params.put("inTelephone", telephone);
			params.put("inDateTime", AppUtils.formatCurrentDate("yyyy/MM/dd HH:mm:ss SS"));
			// Both callbacks dismiss the progress dialog, which is shown before the request is
			// issued, since a missing URL calls onError at once.
			showCustomProgressDialog(getResources().getString(R.string.hfcContactRetrive));
			VcyberServiceUtil.invokeService(VcyberServiceUtil.ServiceType.Check, params, new VcyberServiceUtil.ServiceCallback() {

				@Override
				public void onSuccess(SoapObject responseList) {

					dismissProgressDialog();

					// The list is rebuilt only when the response holds a SoapObject under this
					// name; otherwise remoteContacts keeps what it held before, and the emptiness
					// check below decides what is shown.
					Object list = VcyberServiceUtil.findSoapValue(responseList, "ListEntityUserContact");
					if (list instanceof SoapObject) {
						// Reused and cleared so that a repeated check does not append to the
						// earlier results.
						if (remoteContacts == null) {
							remoteContacts = new ArrayList<Contact>();
						} else {
							remoteContacts.clear();
						}

						SoapObject contacts = (SoapObject) list;

						int count = contacts.getPropertyCount();
						for (int i = 0; i < count; i++) {
							SoapObject contactInfo = (SoapObject) contacts.getPropertyInfo(i).getValue();
							Contact contact = new Contact();
							// 解析联系人信息
							parseContactInfo(contact, contactInfo);
							// Every entry is added, even when no name or valid number was found in
							// it.
							remoteContacts.add(contact);
						}
					}

					// An empty result only shows a notice; the list view keeps whatever adapter it
					// already had.
					if (remoteContacts == null || remoteContacts.isEmpty()) {
						showMessageDialog(
								getResources().getString(R.string.hfcRemoteEmpty),
								getResources().getString(R.string.OK),
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dismissMessageDialog();
									}
								}
						);
					} else {
						// 渲染远程联系人
						remoteAdapter = new ContactListAdapter(getActivity().getApplicationContext(), R.layout.hfc_contact_item, remoteContacts);
						// 设置远程联系人摘要
						((ListView) rootView.findViewById(R.id.hfcContactList)).setAdapter(remoteAdapter);
					}
				}

				@Override
				public void onError(Exception e) {
					dismissProgressDialog();

					showMessageDialog(
							e.getMessage(),
							getResources().getString(R.string.OK),
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dismissMessageDialog();
								}
							}
					);
				}
			});
		}
	};

	/**
	 * 点击按钮的效果
	 */
	@Override
	public void onClick(View v) {
		// Clicks less than 500 ms after the last accepted one are ignored. With an accepted click
		// at 1000 ms, a click at 1300 is dropped (300 < 500) and one at 1600 goes through; dropped
		// clicks do not move the timestamp.
		if (System.currentTimeMillis() - lastClickTime < 500) {
			return;
		}
		lastClickTime = System.currentTimeMillis();

		if (v.getId() == R.id.HfcUploadOrCleanBtn) {
			// 上传联系人
			if (uploadMode) {
				// The catch below dismisses this dialog if building or starting the request
				// throws.
				showCustomProgressDialog(getResources().getString(R.string.hfcUploading));

				try {
					// Serialises every loaded local contact into one JSON array string, which is
					// compressed to become the Base64String parameter.
					String jsonString = ContactJsonBuilder.toJsonArray(localContacts).toString();
					String compressedJsonString = GzipBase64Util.compress(jsonString);

					String param = VcyberServiceUtil.buildCredentials();

					Map<String, Object> params = new HashMap<>();
					params.put("Param", param);
					params.put("Telephone", telephone);
					params.put("Base64String", compressedJsonString);
					params.put("AddType", 1);

					VcyberServiceUtil.invokeService(VcyberServiceUtil.ServiceType.Upload, params, new VcyberServiceUtil.ServiceCallback() {

						@Override
						public void onSuccess(SoapObject responseList) {
							// T_obj holds the compressed JSON array that is parsed into
							// errorContacts; when it is absent, errorContacts keeps its previous
							// contents for the counts below.
							Object tobj = VcyberServiceUtil.findSoapValue(responseList, "T_obj");
							if (tobj == null) {
								logger.logInfo("找不到T_obj属性，请确认接口方返回数据的规范性。");
							} else {
								// T_obj属性存在
								String encodedString = tobj.toString();
								String base64DecodeString = GzipBase64Util.decompress(encodedString);

								try {
									JSONObject json;
									JSONArray errors = new JSONArray(base64DecodeString.toString());
									// Replaced before parsing, so if an entry lacks a field and
									// getString throws, the silent catch leaves only the contacts
									// parsed up to that point.
									errorContacts = new ArrayList<Contact>();
									int count = errors.length();
									for (int i = 0; i < count; i ++) {
										json = errors.getJSONObject(i);
										Contact error = new Contact();
										error.setContactId(json.getString("C_contactid"));
										error.setName(json.getString("C_name"));
										error.setNote(json.getString("C_error"));  // 联系人错误信息，即总结出来的Note信息

										// 获取此联系人的号码错误信息
										JSONArray numbers = json.getJSONArray("Number");
										int numberCount = numbers.length();
										for (int j = 0; j < numberCount; j ++) {
											json = numbers.getJSONObject(j);
											String number                     = json.getString("C_number");   // 错误的号码
											String phoneError                 = json.getString("C_error");    // 错误信息，即号码Note信息
											// Each number is stored joined to its error text by a
											// colon, so "123" and "bad" give "123:bad", the form
											// that ErrorContactFragment trims at the first colon.
											error.addPhoneNumber(number + ":" + phoneError); // 号码错误Note信息
										}
										errorContacts.add(error);
									}
								} catch (Exception e) {
									// do nothing
								}
							}

							dismissProgressDialog();

							// 显示上传结果
							int total = localContacts.size();
							int error = errorContacts.size();
							// The good count is derived, not reported: 120 local contacts with 3
							// errors gives 117, and total, good and error fill the completion
							// message in that order.
							int good = total - error;

							String title = getResources().getString(R.string.hfcUploadCompleted);
							String message = getResources().getString(R.string.hfcUploadCompletedMsg, total, good, error);
							String yes = getResources().getString(R.string.OK);
							View.OnClickListener yesClick = null;
							// Only when errors exist does OK also open ErrorContactFragment with
							// the parsed list; otherwise it just closes the dialog.
							if (error > 0) {
								yesClick = new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dismissTitleMessageDialog();

										ErrorContactFragment errorContactFragment = new ErrorContactFragment();
										errorContactFragment.setErrorContacts(errorContacts);
										addFragment(errorContactFragment, "tag_hfc_error_contact_list_fragment");
									}
								};
							} else {
								yesClick = new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dismissTitleMessageDialog();
									}
								};
							}

							showTitleMessageDialog(
									title,
									message,
									yes,
									yesClick
							);
						}

						@Override
						public void onError(Exception e) {
							dismissProgressDialog();

							String title = getResources().getString(R.string.hfcUploadFailed);
							String message = e.getMessage();
							String yes = getResources().getString(R.string.OK);

							showTitleMessageDialog(
									title,
									message,
									yes,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dismissTitleMessageDialog();
										}
									}
							);
						}
					});
				} catch (Exception e) {
					// Any exception while building the payload or starting the request ends here;
					// the progress dialog is dismissed and no message is shown.
					e.printStackTrace();
					dismissProgressDialog();
				}
			} else {
				showYesNoDialog(
						getResources().getString(R.string.OK),
						getResources().getString(R.string.cancel),
						getResources().getString(R.string.hfcConfirmClearRemote),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Object tag = v.getTag();
								// One listener serves both dialog buttons, which are told apart by
								// the view tag; any view without the yes tag just closes the
								// dialog.
								if (tag != null && tag.equals("yes_button_tag")) {
									dismissYesNoDialog();

									showCustomProgressDialog(getResources().getString(R.string.hfcCleaning));

									String param = VcyberServiceUtil.buildCredentials();
									Map<String, Object> params = new HashMap<>();
									params.put("param", param);
									params.put("telephone", telephone);
									VcyberServiceUtil.invokeService(VcyberServiceUtil.ServiceType.Delete, params, new VcyberServiceUtil.ServiceCallback() {

										@Override
										public void onSuccess(SoapObject responseList) {
											dismissProgressDialog();
											// A successful delete empties the in-memory server
											// list and, if a check has already created the
											// adapter, notifies it so the list view can refresh.
											remoteContacts.clear();
											if (remoteAdapter != null) {
												remoteAdapter.notifyDataSetChanged(); // remoteContacts为空
											}
										}

										@Override
										public void onError(Exception e) {
											dismissProgressDialog();

											String title = getResources().getString(R.string.hfcDeleteFailed);
											String message = e.getMessage();
											String yes = getResources().getString(R.string.OK);

											showTitleMessageDialog(
													title,
													message,
													yes,
													new View.OnClickListener() {

														@Override
														public void onClick(View v) {
															dismissTitleMessageDialog();
														}
													}
											);
										}
									});
								} else {
									dismissYesNoDialog();
								}
							}
						}
				);
			}
		}
	}

	/**
	 * 重新InitViews
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		initViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 获取视图，并在UI线程处理数据，最后通过{@link #initViews()}初始化视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Read on every view creation, so a number stored later is picked up when the screen is
		// rebuilt.
		telephone = MBChinaPreferences.getString(AppConstants.msisdnKey, "");

		logger.logError("onCreateView");

		rootView = (ViewGroup) inflater.inflate(R.layout.hfc_contact_list, container, false);

		if (uploadMode) {
			// onCreateView runs on the UI thread, so runOnUiThread executes the chosen task at
			// once, before initViews; the task needs rootView to be inflated already.
			getActivity().runOnUiThread(loadLocalContactsTask);
		} else {
			getActivity().runOnUiThread(checkRemoteTask);
		}

		initViews();

		return rootView;
	}

	/**
	 * 更新Notify或Adapter过的ListView
	 */
	@Override
	public void onResume() {
		super.onResume();

		// Either adapter may still be null, for example remoteAdapter in upload mode or
		// localAdapter in check mode.
		if (localAdapter != null) {
			localAdapter.notifyDataSetChanged();
		}
		if (remoteAdapter != null) {
			remoteAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化视图
	 */
	public final void initViews() {
		// 子布局
		ViewGroup rlRootLayout = (ViewGroup) rootView.findViewById(R.id.AccDet_Rl_root);
		// 抬头
		TextView title = (TextView) rootView.findViewById(R.id.hfcTitle);
		AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(), rlRootLayout);
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), title);

		Button hfcUploadOrCleanBtn = ((Button) rootView.findViewById(R.id.HfcUploadOrCleanBtn));
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), hfcUploadOrCleanBtn);
		hfcUploadOrCleanBtn.setOnClickListener(this);

		// 选择UI上传联系人还是删除联系人
		hfcUploadOrCleanBtn.setText(uploadMode ? R.string.hfcUpload : R.string.hfcClean);
	}
}
