/*
 * Shows the entry screen for contact backup, with two buttons that each open an
 * UploadContactFragment, one in upload mode and one in server-check mode. initViews looks up views
 * in rootView, so it relies on onCreateView having inflated the layout first. A configuration
 * change runs it again on the same view. Uploading first asks for the contacts-read runtime
 * permission and opens the upload screen only once it is granted, while checking the server opens
 * it straight away.
 */
package app.hfc.contact.ui;

import app.common.AppUtils;
import app.core.Logger;
import app.ui.fragment.BaseFragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanmetor.mb.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * @class ContactCheckFragment
 * @description 联系人备份列表，
 * {@link #onCreate(Bundle)}
 * {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
 * {@link #onConfigurationChanged(Configuration)}
 */
public class ContactCheckFragment extends BaseFragment implements View.OnClickListener {

	// 日志记录
	public final Logger logger = new Logger(ContactCheckFragment.class);

	// 根视图
	public ViewGroup rootView;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reapplies fonts and click listeners to the views already held in rootView; no new layout
		// is inflated here, so rootView must already be set.
		initViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logger.logError("On create called");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		logger.logError("onCreateView");
		// Inflated with attachToRoot false because the framework attaches the returned view
		// itself; initViews below needs this field already set.
		rootView = (ViewGroup) inflater.inflate(R.layout.hfc, container, false);
		initViews();
		return rootView;
	}

	/**
	 * 初始化视图
	 */
	public final void initViews() {
		// get the root relative layout
		ViewGroup rlRootLayout = (ViewGroup) rootView.findViewById(R.id.AccDet_Rl_root);
		// title
		TextView title = (TextView) rootView.findViewById(R.id.hfcTitle);
		AppUtils.applyBodyFontToGroup(getActivity().getApplicationContext(), rlRootLayout);
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), title);

		// upload contact button
		Button hfcUploadBtn = (Button) rootView.findViewById(R.id.hfcUploadBtn);
		hfcUploadBtn.setOnClickListener(this);
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), hfcUploadBtn);

		// check remote button
		Button hfcCheckRemoteBtn = (Button) rootView.findViewById(R.id.hfcCheckRemoteBtn);
		hfcCheckRemoteBtn.setOnClickListener(this);
		AppUtils.applyHeadlineFont(getActivity().getApplicationContext(), hfcCheckRemoteBtn);
	}

	@Override
	public void onClick(View view) {
		UploadContactFragment uploadContactFragment;

		switch (view.getId()) {
		case R.id.hfcCheckRemoteBtn:
			uploadContactFragment = new UploadContactFragment();
			// False makes the new screen fetch the server-side list instead of loading device
			// contacts, and labels its single button for clearing instead of uploading.
			uploadContactFragment.setUploadMode(false);
			// Both branches pass this same tag, so the check screen and the upload screen go into
			// the same slot.
			replaceFragment(uploadContactFragment, "tag_hfc_contact_list_fragment");
			break;
		case R.id.hfcUploadBtn:
			// Only the granted path has a callback, so the upload screen is created only after the
			// user allows reading contacts.
			logger.logWarn("Check onClick inside");
			// 申请访问联系人权限，获得授权后进入上传页面
			AndPermission.with(getActivity()).runtime().permission("android.permission.READ_CONTACTS")
					.onGranted(new Action<List<String>>() {

						@Override
						public void onAction(List<String> permissions) {
							UploadContactFragment uploadFragment = new UploadContactFragment();
							uploadFragment.setUploadMode(true);
							replaceFragment(uploadFragment, "tag_hfc_contact_list_fragment");
						}
					}).start();
			break;
		}
	}
}
