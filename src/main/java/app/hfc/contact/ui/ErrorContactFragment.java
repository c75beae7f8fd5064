/*
 * Lists contacts that a previous upload reported as failing, with each phone entry trimmed to the
 * text after its first colon. The list must be handed in through setErrorContacts before the view
 * is created, because onCreateView runs the formatting task, which iterates the list and binds the
 * adapter. Since onCreateView already runs on the UI thread, runOnUiThread executes that task
 * immediately, before initViews styles the title and body.
 */
package app.hfc.contact.ui;

import app.common.AppUtils;
import app.core.Contact;
import app.core.Logger;
import app.ui.adapter.ContactListAdapter;
import app.ui.fragment.BaseFragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetor.mb.R;

import java.util.List;

public class ErrorContactFragment extends BaseFragment {

	// 日志记录
	public final Logger logger = new Logger(ErrorContactFragment.class);

	// 根视图
	public ViewGroup rootView;

	// 处理过的错误联系人列表
	public List<Contact> errorContacts;

	public void setErrorContacts(List<Contact> errorContacts) {
		this.errorContacts = errorContacts;
	}

	/**
	 * 处理错误联系人数据
	 */
	public Runnable formatErrorsTask = new Runnable() {

		@Override
		public void run() {

			// errornote修复处理
			for (Contact contact : errorContacts) {
				// The lazy pattern stops at the first colon and keeps everything after it, so
				// "a:b:c" becomes "b:c"; a value with no colon does not match and is left as it
				// is.
				contact.setPhoneNumber(contact.getPhoneNumber().replaceAll(".*?:(.*)", "$1")); // 把号码前面的错误信息去除
			}

			// 渲染错误联系人
			ContactListAdapter errorContactAdapter = new ContactListAdapter(getActivity().getApplicationContext(), R.layout.hfc_contact_item, errorContacts);
			// 设置错误联系人摘要
			((ListView) rootView.findViewById(R.id.hfcContactList)).setAdapter(errorContactAdapter);
		}
	};

	/**
	 * 重新InitViews
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only fonts are reapplied here; the adapter set by formatErrorsTask stays on the list
		// view.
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

		logger.logError("onCreateView");

		rootView = (ViewGroup) inflater.inflate(R.layout.hfc_error_list, container, false);

		getActivity().runOnUiThread(formatErrorsTask);

		initViews();

		return rootView;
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
	}
}
