/*
 * Lets the user write a text entry, attach up to nine pictures from the camera or a gallery
 * picker, and send both through CalnoVexPublishPresenter for the user id passed in the launch
 * intent. Pictures live in BlogImageRecyclerAdapter, whose last grid cell opens the picker and
 * whose other cells offer deletion; each time pictures are added, the full adapter list is handed
 * to the presenter's prepareImages. Sending validates the text, sets isSending and shows a
 * blocking progress dialog. The presenter reports back through uploadPostFail or
 * uploadPostSuccess, and both dismiss the dialog by posting to the handler.
 */
package com.priritor.special.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.priritor.special.views.BlogImageGridAdapter;
import com.priritor.special.views.BlogImageRecyclerAdapter;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.circle.activity.CircleSelImgGroupActivity;
import com.veldania.priritor.circle.ui.CircleToast;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.uikit.ChoiceDialog;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.utils.IntentUtils;
import com.veldania.priritor.utils.ExifUtils;
import com.veldania.priritor.ydypt.utils.ViewUtils;

import app.callback.UploadPostListener;

import app.guide.HttpClient;

import calnovex.CalnoVexPublishPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加合作物流公司
 */
public class CalnoVexAddCompanyActivity extends RightSwipeActivity implements
		View.OnClickListener, UploadPostListener {

	/**
	 * Static, so it outlives this activity instance; this class only ever sets it to true, in
	 * uploadPostSuccess.
	 */
	public static boolean ISSENDSUCCESS = false;
	public static final int MESSAGE_WHAT_DISMISS_PROGRESS_DIALOG = 0;
	private Uri imageUri;
	private List<String> picPaths;
	private EditText contentEditText;
	private RecyclerView recyclerView;
	BlogImageRecyclerAdapter imageAdapter;
	private String content;
	private ProgressDialog progressDialog;
	private boolean isSending;
	private String userId;
	private CalnoVexPublishPresenter presenter;

	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that builds the
	 * activity, the main thread; messages posted from dismissProcessDialog therefore dismiss the
	 * dialog on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MESSAGE_WHAT_DISMISS_PROGRESS_DIALOG:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;

			}
		}
	};

	/**
	 * Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK,
	 * so the flag is added only in that case.
	 */
	public static void invoke(Context context, String yt_user_id) {
		Intent intent = new Intent(context, CalnoVexAddCompanyActivity.class);
		intent.putExtra("yt_user_id", yt_user_id);
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calnovex_add_company);
		// The user id read here is passed to the presenter at the end of onCreate; it is null if
		// the launcher did not supply the extra.
		userId = getIntent().getStringExtra("yt_user_id");
		TextView title = (TextView) findViewById(R.id.title_textview);
		ImageButton backBtn = (ImageButton) this.findViewById(R.id.goBack);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideKeyboard();
				CalnoVexAddCompanyActivity.this.finish();
			}
		});
		setTitleBar(R.id.rl_titlebar);
		ViewUtils.adjustTitle(title);
		title.setText("添加合作物流");
		TextView send = (TextView) findViewById(R.id.tv_send);
		send.setOnClickListener(this);
		contentEditText = (EditText) findViewById(R.id.et_content);
		recyclerView = (RecyclerView) findViewById(R.id.bolg_gallery);
		// This list is handed to the adapter, which holds the shown image paths; later code reads
		// them back through getImagePaths.
		picPaths = new ArrayList<String>();
		GridLayoutManager manager = new GridLayoutManager(this, 2);
		recyclerView.setLayoutManager(manager);
		imageAdapter = new BlogImageRecyclerAdapter(CalnoVexAddCompanyActivity.this, picPaths);
		recyclerView.setAdapter(imageAdapter);
		imageAdapter.setOnItemClickListener(new BlogImageRecyclerAdapter.OnImageItemClickListener() {

			@Override
			public void onImageItemClick(final BlogImageRecyclerAdapter.BlogImageViewHolder viewHolder, int position) {
				// The last grid position acts as the add button and opens the picker; any other
				// cell asks for confirmation before removing its picture.
				if (position == imageAdapter.getItemCount() - 1){
					ShowPickDialog();
				}else {
					// 确认后删除所选图片
					final String imagePath = viewHolder.imagePath;
					new AlertDialog.Builder(CalnoVexAddCompanyActivity.this)
							.setTitle(getString(R.string.dialog_del_sure))
							.setMessage(getString(R.string.dialog_del_sure_des))
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setPositiveButton(
									getString(R.string.dialog_del),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											BlogImageGridAdapter.deleteMode = false;
											imageAdapter.removeImage(imagePath);
											imageAdapter.notifyDataSetChanged();
										}
									})
							.setNegativeButton(
									getString(R.string.dialog_cancel),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									}).create().show();
				}
			}
		});
		// The activity serves both as the context and as the UploadPostListener that receives the
		// publish result.
		presenter = new CalnoVexPublishPresenter(this,this, 1);
		presenter.setYtUserId(userId);
	}

	public void ShowPickDialog() {
		// The nine-picture cap is checked only here, before the picker opens; addPictures itself
		// adds whatever paths it receives.
		if (imageAdapter.getImagePaths().size() >= 9){
			CircleToast.show(this,"最多上传9张图片");
		}else{
			final String shareDialogTitle = getString(R.string.pick_dialog_title);
			ChoiceDialog.show(this, shareDialogTitle,
					getResources().getStringArray(R.array.picks_item),
					null, new ChoiceDialog.ItemPickListener() {
						@Override
						public void onClick(int whichButton) {
							Intent intent;
							switch (whichButton) {
								case 0:
									try {
										// An empty MediaStore row is inserted first so the camera
										// has a Uri to write the photo into; onActivityResult
										// later reads this same imageUri.
										imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
										if (imageUri != null) {
											intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
											intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
											if (IntentUtils.isIntentAvailable(CalnoVexAddCompanyActivity.this, intent)) {
												// Request code 2 matches the camera case in
												// onActivityResult.
												startActivityForResult(intent, 2);
											} else {
												// 没有安装照相机程序
												ToastUtils.show(CalnoVexAddCompanyActivity.this, getString(R.string.dont_have_camera_app), Toast.LENGTH_SHORT);
												ToastUtils.cancel();
											}
										} else {
											ToastUtils.show(CalnoVexAddCompanyActivity.this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);
											ToastUtils.cancel();
										}
									} catch (Exception e) {
										// 无法插入媒体库，弹窗提示
										ToastUtils.show(CalnoVexAddCompanyActivity.this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);
										ToastUtils.cancel();
									}
									break;
								case 1:
									// 跳转到本地相册选择照片
									intent = new Intent(CalnoVexAddCompanyActivity.this, CircleSelImgGroupActivity.class);
									List li = imageAdapter.getImagePaths();
									int len = li.size();
									// The picker is told how many pictures are already attached,
									// for example 4 when four are shown; the gallery result is
									// later recognised by its result code, not by request code 1.
									intent.putExtra("piclen", len);
									startActivityForResult(intent, 1);
									break;
								default:
									break;
							}
						}

					});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 发送
			case R.id.tv_send:
				// isSending blocks a second tap while a publish is in flight; only uploadPostFail
				// clears it.
				if (!isSending) {
					// 判断网络连接
					if (!HttpClient.getInstance().isNetworkAvailable(this)) {
						CircleToast.show(this, R.string.networkerror);
						return;
					}
					content = contentEditText.getText().toString();
					boolean isCheckOK = true;
					// Whitespace-only text counts as empty, so "   " trims to length 0 and is
					// rejected; text that passes is sent untrimmed.
					if (content == null || content.trim().length() == 0) {
						showToast(R.string.self_content_input);
						isCheckOK = false;
					}  else {
						// Text of 10001 characters or more is rejected before the image list is
						// looked at.
						if (content.length() > 10000) {
							showToast(R.string.self_bolg_content_count_long);
							isCheckOK = false;
						} else {
							List<String> list = imageAdapter.getImagePaths();
							if (ObjectUtils.isEmpty(content) && (list == null || list.size() == 0)) {
								showToast(R.string.self_content_input);
								isCheckOK = false;
							}
						}
					}

					// The flag and the dialog are set before publish, so the result callbacks
					// always find a dialog to dismiss.
					if (isCheckOK) {
						isSending = true;
						showProcessDialog();
						presenter.publish(content);
					}
				}
				break;

			default:
				break;
		}
	}

	/**
	 * The soft keyboard is hidden only when some view has focus, because the window token comes
	 * from that view.
	 */
	final void hideKeyboard() {
		InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		View cView = getCurrentFocus();
		if (cView != null) {
			mInputMethodManager.hideSoftInputFromWindow(
					cView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public void showToast(int resId) {
		String str = getResources().getString(resId);
		ToastUtils.show(this, str, Toast.LENGTH_SHORT);
		ToastUtils.cancel();
	}

	/**
	 * 显示等待对话框
	 */
	public void showProcessDialog() {
		// The dialog is built once and reused on later sends; back presses and outside touches
		// cannot cancel it, so only the callbacks dismiss it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog
					.setMessage("正在发送...");
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The gallery picker reports back with resultCode 512 and the list under "imgseldata".
		// This is checked apart from RESULT_OK, which the camera path uses.
		if (resultCode == CircleSelImgGroupActivity.RESULT_IMAGES && data != null) {
			List<String> list = data
					.getStringArrayListExtra("imgseldata");
			addPictures(list);
		}
		// Camera results arrive as RESULT_OK with request code 2; the gallery's own result code
		// was already handled above.
		if (resultCode == RESULT_OK) {
			String imagePath;
			Matrix matrix;
			List<String> list;
			switch (requestCode) {
				case 2:// 拍照
					// imageUri is set only by the camera choice in ShowPickDialog; when it is null
					// here, an error toast is shown instead.
					if (imageUri != null) {
						imagePath = IntentUtils.getPathFromUri(imageUri, this);
						int degree = 0;
						if (!ObjectUtils.isEmpty(imagePath)) {
							// The EXIF rotation is read only for a non-empty path; otherwise
							// degree stays 0.
							degree = ExifUtils.getDegree(imagePath);
						}
						matrix = new Matrix();
						if (degree != 0)
							matrix.preRotate(degree);
						Log.v("Lin", "相机拍照imageFileUri != null:" + imagePath);

						list = new ArrayList<String>();
						list.add(imagePath);
						addPictures(list);
					} else {
						showToast(R.string.self_get_image_error);
					}
					break;
			}
		}
	}

	/**
	 * Null or empty input shows an error toast and returns before the presenter is told anything.
	 */
	private void addPictures(List<String> picPath) {
		if (picPath == null || picPath.size() == 0) {
			Toast.makeText(this, R.string.self_get_image_error,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Empty paths and paths already in the adapter are skipped: if the adapter holds [a] and
		// the picker returns [a, b], only b is added.
		for (String pic : picPath) {
			if(!ObjectUtils.isEmpty(pic)) {
				BlogImageGridAdapter.deleteMode = true;
				if(!imageAdapter.containsImage(pic)) {
					imageAdapter.addImage(pic);
					imageAdapter.notifyDataSetChanged();
				}
			}
		}
		// The presenter always receives the whole adapter list, not just the new paths, so with
		// [a, b] attached it gets both.
		presenter.prepareImages(imageAdapter.getImagePaths());
	}

	/**
	 * 取消等待对话框
	 */
	public void dismissProcessDialog() {
		// Posting through the handler instead of dismissing directly keeps the dismissal on the
		// main thread, whichever thread calls this.
		hideKeyboard();
		handler.sendEmptyMessage(MESSAGE_WHAT_DISMISS_PROGRESS_DIALOG);
	}

	public String getResString(int id) {
		return getResources().getString(id);
	}

	@Override
	public void uploadPostFail(String errMsg) {
		dismissProcessDialog();
		CircleToast.show(this,errMsg);
		// Clearing the flag lets the user tap send again after a failure.
		isSending = false;
	}

	@Override
	public void uploadPostSuccess() {
		dismissProcessDialog();
		// isSending stays true, so no further send can start before finish() closes the activity.
		isSending = true;
		ISSENDSUCCESS = true;
		contentEditText.setText("");
		imageAdapter.clearImages();
		imageAdapter.notifyDataSetChanged();
		CircleToast.show(this,"发送成功！");
		finish();
	}
}
