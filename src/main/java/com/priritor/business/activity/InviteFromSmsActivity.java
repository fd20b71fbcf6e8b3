/*
 * Lists the device's contacts whose numbers are 11-digit mobiles starting with 1 and then 3, 5, 7
 * or 8, lets the user pick some, and posts the picked names and numbers as one batch SMS invite
 * request with id 35010. Contacts are read by ContactLoadTask once READ_CONTACTS is granted.
 * Unless useImService is set, they then go to ContactIndexTask, whose result returns through
 * handler into the contacts list that backs contactAdapter. Selection lives in contactAdapter, so
 * the count labels and updateSubmitState are refreshed after each change to it. The submit button
 * opens promptDialog, whose OK sends the request; onHttpResponse and onHttpError close the
 * progress shown meanwhile.
 */
package com.priritor.business.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensarix.sdk.im.db.module.Contact;
import com.veldania.priritor.R;
import com.veldania.priritor.im.ac.IMBaseActivity;
import com.veldania.priritor.im.services.GroupInviteManager;
import com.veldania.priritor.im.view.AlphaSideBar;
import com.veldania.priritor.live.utils.ThemeUtils;
import com.veldania.priritor.module.MobiContactEntity;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.service.ZSAsyncTask;
import com.veldania.priritor.utils.ClickThrottle;
import com.veldania.priritor.ui.ToastUtils;

import business.adapters.ContactAdapter;

import community.request.BatchSmsRequest;

import contact.index.ContactIndexTask;

import im.dialog.ConfirmDialog;

import app.guide.RequestInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信邀请界面
 */
public class InviteFromSmsActivity extends IMBaseActivity implements View.OnClickListener{

	/**
	 * Starts this screen from the given Context with a plain explicit intent that carries no
	 * extras.
	 */
	public static void invoke(Context context){
		Intent intent = new Intent(context, InviteFromSmsActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Its selected state doubles as the select-all flag that onClick toggles.
	 */
	private ImageView selectAllIcon;
	TextView selectNumView;
	private TextView allNumView;
	private ListView listView;
	
	ContactAdapter contactAdapter;
	/**
	 * Backing list for contactAdapter and the list view; only handler fills it, and the item click
	 * listener indexes it directly by list position.
	 */
	ArrayList<Contact> contacts = new ArrayList<Contact>();
	/**
	 * Filled by loadPhoneContacts on the background thread and then handed to ContactIndexTask;
	 * rows are appended and nothing in this class clears it.
	 */
	private List<Contact> phoneContacts = new ArrayList<>();
	
	/**
	 * When true, loaded contacts are sent to GroupInviteManager as JSON instead of being indexed
	 * and listed here.
	 */
	private boolean useImService;
	
	private ContentResolver contentResolver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_from_sms);
		contentResolver = getContentResolver();
		// The progress stays up until handler delivers the indexed list or the load finds no
		// mobile contacts.
		showProgress();
		initContactAdapter();
		initSideBar();
		findViewById(R.id.ll_select_all).setOnClickListener(this);
		// submitView must be found before updateSubmitState runs, and contactAdapter must already
		// exist, because the enabled state comes from its selected count.
		submitView = (TextView) findViewById(R.id.tv_submit);
		submitView.setOnClickListener(this);
		updateSubmitState();
		selectAllIcon = (ImageView) findViewById(R.id.iv_select_all);
		selectNumView = (TextView) findViewById(R.id.tv_select_num);
		allNumView = (TextView) findViewById(R.id.tv_all_num);
		
		// Without READ_CONTACTS the load waits for onRequestPermissionsResult; with it, contacts
		// load at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
			String msg = getString(R.string.tip_request_permission);
			// After an earlier refusal, a dialog explains first: its OK asks again, while its
			// Cancel only closes and leaves the list unloaded.
			if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {
				String title = getString(R.string.tip_request_permission);
				DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, CONTACT_REQUEST_PERMISSION);
					}
				};
				String okText = getString(R.string.tip_ok);
				String cancelText = getString(R.string.tip_cancel);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(title);
				builder.setMessage(msg);
				builder.setPositiveButton(okText, listener);
				builder.setNegativeButton(cancelText, null);
				builder.show();
			} else {
				requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, CONTACT_REQUEST_PERMISSION);
			}
		} else {
			loadContacts();
		}
		
		initPromptDialog();
	}

	public void onBackClick(View v) {
		finish();
	}
	
	/* 初始化好友列表控件 */
	private void initContactAdapter() {
		contactAdapter = new ContactAdapter(this, contacts);
        listView = (ListView) findViewById(R.id.select_list_view);
        listView.setAdapter(contactAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes contacts, the same list the adapter was built on.
                Contact contact = contacts.get(position);
                contactAdapter.toggleSelection(contact);
                // The count label and submit button are refreshed after every toggle so they track
                // the adapter's selection.
                selectNumView.setText(String.valueOf(contactAdapter.getSelectedCount()));
                updateSubmitState();
                contactAdapter.notifyDataSetChanged();
            }
        });
	}
	
	/* 初始化右边字母导航 */
	private AlphaSideBar sideBar;
	private void initSideBar() {
        sideBar = (AlphaSideBar) findViewById(R.id.sideBar);
        sideBar.setListView(listView);
        sideBar.init();
        // The floating letter view is added straight to the WindowManager as an untouchable,
        // unfocusable, translucent overlay, so it draws above the list without taking input.
        positionView = (TextView) LayoutInflater.from(this).inflate(R.layout.im_list_position, null);
        positionView.setVisibility(View.INVISIBLE);
        sideBar.setTextView(positionView);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(positionView, lp);
    }

	@Override
	protected void onDestroy() {
		// The overlay from initSideBar belongs to the window manager rather than the layout, so it
		// must be removed here or it outlives the activity.
		if (positionView != null && windowManager != null) {
			windowManager.removeViewImmediate(positionView);
		}
		super.onDestroy();
	}
	
	
	private static final int CONTACT_REQUEST_PERMISSION = 10;
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case CONTACT_REQUEST_PERMISSION:
			// Contacts load only when the first result is granted; a denial or an empty result
			// leaves the list unloaded.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				loadContacts();
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			break;
		}
	}
	
	private ContactLoadTask contactLoadTask;
	
	private void loadContacts() {
		contactLoadTask = new ContactLoadTask();
		// Each call starts a new task, but all tasks share phoneContacts, so a second load would
		// append to the same list.
		contactLoadTask.execute(new Void[0]);
	}

	public final class ContactLoadTask extends ZSAsyncTask<Void, List<Contact>, List<Contact>> {

		@Override
		protected final void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected final List<Contact> doInBackground(Void[] params) {
			return loadPhoneContacts(params);
		}

		@Override
		protected final void onPostExecute(List<Contact> contacts) {
			super.onPostExecute(contacts);
			try {
				if (contacts != null && contacts.size() > 0) {
					if (useImService) {
						GroupInviteManager manager = GroupInviteManager.getInstance();
						String jsonStr = new Gson().toJson(contacts);
						manager.sendInvite(jsonStr);
					} else {
						// ContactIndexTask gets phoneContacts through its constructor and posts
						// its result to handler; the array passed to execute holds only an empty
						// list.
						new ContactIndexTask(phoneContacts, handler).execute((List<Contact>[]) new List[] { new ArrayList<Contact>() });
					}
				} else {
					// With no mobile contacts, the progress closes and a confirm dialog appears
					// whose button finishes the activity.
					dismissProgress();
					ConfirmDialog.Builder builder = new ConfirmDialog.Builder(InviteFromSmsActivity.this);
					builder.setListener(new ConfirmDialog.Builder.ConfirmClickListener() {
						@Override
						public void onClick(DialogInterface dialog, View v) {
							finish();
						}
					});
					builder.create().show();
				}
			} catch (Exception e) {
			}
		}

		/** 获取手机联系人 需要放到线程中 */
		@SuppressWarnings("deprecation")
		private List<Contact> loadPhoneContacts(Void[] params) {
			Cursor cursor = null;
			try {
				// Reads phone rows only, as display_name, data1 (the number) and sort_key, ordered
				// by sort_key, so a person with several mobile numbers yields one contact per
				// number.
				cursor = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						new String[] { "display_name", "data1", "sort_key" },
						null, null, "sort_key");
				cursor.moveToFirst();
				// The loop runs while the position is below the row count, so every path through
				// the body must call moveToNext or it never ends.
				while (cursor.getCount() > cursor.getPosition()) {
					String phone = cursor
							.getString(cursor.getColumnIndex("data1"));
					// Keeps digits only, then the last 11: "+86 138-1234-5678" becomes
					// "8613812345678" and then "13812345678". A null number throws here and ends
					// the scan.
					phone = phone.replaceAll("\\D", "");
					phone = phone.replaceAll(" ", "");
					if (phone.length() > 11) {
						phone = phone.substring(phone.length() - 11,
								phone.length());
					}
					// Rows whose cleaned number fails isMobileNO are skipped.
					if (!isMobileNO(phone)) {
						cursor.moveToNext();
						continue;
					}
					String name = cursor.getString(cursor
							.getColumnIndex("display_name"));
					Contact c = new Contact();
					c.setNick_name(name);
					c.setPhone(phone);
					// The provider's sort_key is kept on the contact as local_order.
					c.setLocal_order(cursor.getString(cursor
							.getColumnIndex("sort_key")));
					phoneContacts.add(c);
					cursor.moveToNext();
				}
			} catch (Exception e) {
				// Any failure, a null cursor included, is logged and the contacts gathered so far
				// are returned.
				Log.i("priritor3.5", " get phone contact fail" + e.getMessage());
			} finally {
				try {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Returns the shared field itself, not a fresh list.
			return phoneContacts;
		}
	}
	
	private TextView positionView;
	private WindowManager windowManager;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			try {
				// A null entity still refreshes the total count and dismisses the progress.
				MobiContactEntity entity = (MobiContactEntity) msg.obj;
				if (entity != null) {
					// New contacts are appended to what the list already holds.
					contacts.addAll(entity.getContasts());
					contactAdapter.setAlphaIndex(entity.getAlphaIndex());
				}
				// 刷新所有联系人数量
				allNumView.setText(String.valueOf(contacts.size()));
				// 刷新联系人列表
				contactAdapter.notifyDataSetChanged();
				dismissProgress();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	final void updateSubmitState() {
		// Submit is enabled exactly when at least one contact is selected; each state uses a
		// single colour for both background arguments.
		boolean enable = contactAdapter.getSelectedCount() != 0;
		if (enable) {
			submitView.setBackground(ThemeUtils.createBackground(getResources().getColor(R.color.main_color),
                    getResources().getColor(R.color.main_color), 5));
			submitView.setEnabled(true);
		} else {
			submitView.setBackground(ThemeUtils.createBackground(
                    getResources().getColor(R.color.disable_main_color),
                    getResources().getColor(R.color.disable_main_color), 5));
			submitView.setEnabled(false);
		}
	}

	private TextView submitView;
	@Override
	public void onClick(View v) {
		// Rapid repeat taps are dropped before either branch runs.
		if(ClickThrottle.isFastClick()){
			return;
		}
		switch (v.getId()){
		case R.id.ll_select_all:
			// The toggle follows the icon's selected state, not the adapter, and single-row taps
			// never change the icon.
			if(selectAllIcon.isSelected()){
				selectAllIcon.setSelected(false);
				contactAdapter.clearSelection();
				selectAllIcon.setImageResource(R.drawable.icon_select_default);
			}else{
				selectAllIcon.setSelected(true);
				contactAdapter.selectAll();
				selectAllIcon.setImageResource(R.drawable.icon_selected);
			}
			updateSubmitState();
			selectNumView.setText(String.valueOf(contactAdapter.getSelectedCount()));
			break;
		case R.id.tv_submit:
			// The selected count is filled into the prompt text before the dialog is shown.
			selectedNumView.setText(getResources().getString(R.string.tip_send_sms_to_server, contactAdapter.getSelectedCount()));
			promptDialog.show();
			break;
		}
	}
	
	Dialog promptDialog;
	private TextView selectedNumView;
	
	private void initPromptDialog() {
		promptDialog = new Dialog(this, R.style.dialog_alert_custom);
		final View view = LayoutInflater.from(context).inflate(R.layout.view_post_prompt, null);
		promptDialog.setContentView(view);
		view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(promptDialog.isShowing()){
					promptDialog.dismiss();
				}
			}
		});
		view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OK closes the prompt, shows the sending progress, then builds the payload from
				// the adapter's current selection.
				if(promptDialog.isShowing()){
					promptDialog.dismiss();
				}
				showProgress(getString(R.string.tip_invite_sms_sending));
				ArrayList<Contact> contacts = contactAdapter.getSelectedContacts();
				JSONArray jsonArray = new JSONArray();
				// Builds a JSON array of {"name", "mobile"} objects; a contact that fails to
				// serialise is dropped and the rest are still sent.
				for(Contact contact : contacts){
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("name", contact.getNick_name());
						jsonObject.put("mobile", contact.getPhone());
						jsonArray.put(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// onHttpError and onHttpResponse match on id 35010 to react to this send.
				BatchSmsRequest request = new BatchSmsRequest(35010, InviteFromSmsActivity.this);
				request.addBatchParams(jsonArray.toString());
				requestManager.send(request);
			}
		});
		selectedNumView = (TextView) view.findViewById(R.id.tv_selected_member_num);
	}
	
	/** 验证手机格式 */
	public static boolean isMobileNO(String mobiles) {
		// matches() needs the whole string to fit: 11 digits, a leading 1, then 3, 5, 7 or 8.
		// "13812345678" passes, "16012345678" fails on its second digit, and "1381234567" fails on
		// length.
		String telRegex = "[1][3578]\\d{9}$";
		return Pattern.compile(telRegex).matcher(mobiles).matches();
	}
	
	@Override
	public void onHttpError(RequestInfo request) {
		super.onHttpError(request);
		// The progress is dismissed for every failed request, but the toast appears only for the
		// invite.
		dismissProgress();
		if(request.getId() == 35010){
			ToastUtils.show(this, getString(R.string.tip_net_error));
		}
	}
	
	@Override
	public void onHttpResponse(RequestInfo request) {
		super.onHttpResponse(request);
		dismissProgress();
		// The invite counts as sent only when the response JSON has a "msg" key; without one the
		// screen stays open with its selection.
		HttpResponse httpResponse = (HttpResponse) request.getResponse();
		if(request.getId() == 35010){
			if(httpResponse.json.has("msg")){
				ToastUtils.show(this, getString(R.string.tip_sms_send_success));
				finish();
			}
		}
	}
}
