/*
 * Lets the user write a text report with up to nine photos for an order, waybill and sign id, and
 * sends it through CalnoVexPublishPresenter. Photos come from the camera (request code 2) or from
 * an album picker activity (result code RESULT_IMAGES). addImages puts them in the gallery adapter
 * and hands the adapter's full path list to the presenter. Tapping send checks the network and the
 * text, sets sending, shows a progress dialog that cannot be cancelled, and calls publish. The
 * activity implements UploadPostListener, and its two callbacks close the dialog through the
 * handler and then either allow a retry or clear the form and finish.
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
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.priritor.special.views.BlogImageGridAdapter;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.circle.activity.CircleSelImgGroupActivity;
import com.veldania.priritor.circle.ui.CircleToast;
import com.veldania.priritor.ui.HorizontalListView;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.uikit.ChoiceDialog;
import com.veldania.priritor.utils.ExifUtils;
import com.veldania.priritor.utils.IntentUtils;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.ydypt.utils.ViewUtils;

import app.callback.UploadPostListener;

import app.guide.HttpClient;

import calnovex.CalnoVexPublishPresenter;

import java.util.ArrayList;
import java.util.List;

public class CalnoVexPublishActivity extends RightSwipeActivity implements
        View.OnClickListener, UploadPostListener {
    /**
     * Public static flag set to true after a successful send; nothing in this class resets it.
     */
    public static boolean ISSENDSUCCESS = false;
    private EditText contentEdit;
    private Uri imageUri;
    /**
     * Backing list handed to the adapter at creation; later reads go through
     * imageAdapter.getImagePaths().
     */
    private List<String> imagePaths;
    BlogImageGridAdapter imageAdapter;
    private HorizontalListView imageGallery;
    private String content;
    /**
     * Blocks double sends: it is set before publish and cleared only by uploadPostFail. It stays
     * true after success because the activity finishes.
     */
    private boolean sending;
    private CalnoVexPublishPresenter publisher;
    private ProgressDialog progressDialog;
    public static final int MESSAGE_WHAT_DISMISS_PROGRESS_DIALOG = 0;
    /**
     * The handler is created on the main thread when the activity is built, so the progress dialog
     * is dismissed on that thread whichever thread calls dismissProcessDialog.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_WHAT_DISMISS_PROGRESS_DIALOG) {
                // The null and isShowing checks make a dismiss message harmless when no dialog was
                // shown or the dialog is already closed.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }
    };
    private String orderId;
    private String waybillId;
    private String signId;

    /**
     * The three ids are passed as extras and copied into the presenter in onCreate.
     * FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, because Android
     * requires that flag to start an activity from such a context.
     */
    public static void invoke(Context context, String order_id, String waybill_id, String sign_id) {
        Intent intent = new Intent(context, CalnoVexPublishActivity.class);
        intent.putExtra("orderid", order_id);
        intent.putExtra("waybill_id", waybill_id);
        intent.putExtra("sign_id", sign_id);
        if (!(context instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calnovex_publish);

        Intent i = getIntent();
        orderId = i.getStringExtra("orderid");
        waybillId = i.getStringExtra("waybill_id");
        signId = i.getStringExtra("sign_id");
        TextView titleTxt = (TextView) findViewById(R.id.title_textview);
        ImageButton goBack = (ImageButton) findViewById(R.id.goBack);
        // Back hides the soft keyboard before finishing.
        goBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                hideKeyboard();
                finish();
            }
        });
        initTitleBar(R.id.rl_titlebar);
        ViewUtils.setTitleStyle(titleTxt);
        titleTxt.setText("添加异常");
        TextView tvSend = (TextView) findViewById(R.id.tv_send);
        tvSend.setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.et_content);
        imageGallery = (HorizontalListView) findViewById(R.id.bolg_gallery);
        // The adapter is built on this list; in the gallery, the last cell opens the picker.
        imagePaths = new ArrayList<String>();
        imageAdapter = new BlogImageGridAdapter(
                CalnoVexPublishActivity.this, imagePaths);
        imageGallery.setAdapter(imageAdapter);
        imageGallery
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The last position is treated as the add cell and opens the picker. Every
                        // other cell is an image whose path is read from the holder stored in the
                        // view tag.
                        if (position == imageAdapter.getCount() - 1) {
                            ShowPickDialog();
                        } else {
                            final String imagePath = ((BlogImageGridAdapter.GridImageHolder) view
                                    .getTag()).imagePath;
                            AlertDialog dialog = new AlertDialog.Builder(
                                    CalnoVexPublishActivity.this).setTitle(
                                    getString(R.string.dialog_del_sure)).setMessage(
                                    getString(R.string.dialog_del_sure_des))
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton(
                                            getString(R.string.dialog_del),
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog, int which) {
                                                    // Confirming the delete turns deleteMode off,
                                                    // removes the path from the adapter and redraws the
                                                    // gallery.
                                                    BlogImageGridAdapter.deleteMode = false;
                                                    imageAdapter
                                                            .removeImage(imagePath);
                                                    imageAdapter
                                                            .notifyDataSetChanged();
                                                }
                                            })
                                    .setNegativeButton(
                                            getString(R.string.dialog_cancel),
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            }).create();
                            dialog.show();
                        }
                    }
                });
        // The presenter receives the activity twice; the three ids set below must be in place
        // before onClick calls publish.
        publisher = new CalnoVexPublishPresenter(
                CalnoVexPublishActivity.this,
                CalnoVexPublishActivity.this,
                0);
        publisher.setOrderId(orderId);
        publisher.setWaybillId(waybillId);
        publisher.setSignId(signId);
    }

    public void ShowPickDialog() {
        // The nine-image cap counts the paths already in the adapter; with nine or more, only a
        // toast is shown.
        if (imageAdapter.getImagePaths().size() >= 9) {
            CircleToast.showText(
                    CalnoVexPublishActivity.this,
                    "最多上传9张图片");
        } else {
            String shareDialogTitle = getString(R.string.pick_dialog_title);
            ChoiceDialog.showChoiceDialog(CalnoVexPublishActivity.this, shareDialogTitle,
                    getResources().getStringArray(R.array.picks_item), null,
                    new ChoiceDialog.ItemPickListener() {

                        @Override
                        public void onClick(int whichButton) {
                            switch (whichButton) {
                                case 0:// camera
                                    try {
                                        // An empty MediaStore row is inserted to get a content URI
                                        // for the camera app to write the photo into. The URI is
                                        // kept in imageUri so onActivityResult can read the photo.
                                        imageUri = CalnoVexPublishActivity.this.getContentResolver()
                                                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                                        if (imageUri != null) {
                                            Intent intent = new Intent(
                                                    MediaStore.ACTION_IMAGE_CAPTURE);
                                            intent.putExtra(
                                                    MediaStore.EXTRA_OUTPUT,
                                                    imageUri);
                                            // Request code 2 is the code onActivityResult matches
                                            // for camera results. If no app can handle the intent,
                                            // a toast says there is no camera app.
                                            if (IntentUtils.canHandleIntent(CalnoVexPublishActivity.this, intent)) {
                                                startActivityForResult(
                                                        intent,
                                                        2);
                                            } else {
                                                ToastUtils.makeText(
                                                        CalnoVexPublishActivity.this,
                                                        getString(R.string.dont_have_camera_app),
                                                        Toast.LENGTH_SHORT);
                                                ToastUtils.show();
                                            }
                                        } else {
                                            ToastUtils.makeText(
                                                    CalnoVexPublishActivity.this,
                                                    getString(R.string.cant_insert_album),
                                                    Toast.LENGTH_SHORT);
                                            ToastUtils.show();
                                        }
                                    } catch (Exception e) {
                                        ToastUtils
                                                .makeText(CalnoVexPublishActivity.this,
                                                        getString(R.string.cant_insert_album),
                                                        Toast.LENGTH_SHORT);
                                        ToastUtils.show();
                                    }
                                    break;
                                case 1:// album
                                    Intent intent = new Intent(
                                            CalnoVexPublishActivity.this,
                                            CircleSelImgGroupActivity.class);
                                    // The number of images already chosen is passed as piclen. The
                                    // picker's result is recognised by its result code, not by
                                    // request code 1.
                                    int len = imageAdapter.getImagePaths().size();
                                    intent.putExtra("piclen", len);
                                    startActivityForResult(intent,
                                            1);
                                    break;
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Taps are ignored while a send is in progress.
                if (!sending) {
                    HttpClient.getInstance();
                    // Without a network connection the send stops before any validation.
                    if (!HttpClient.isNetworkAvailable(this)) {
                        CircleToast.showResText(
                                CalnoVexPublishActivity.this,
                                R.string.networkerror);
                        return;
                    }

                    boolean validSend = true;
                    content = contentEdit.getText().toString();
                    // Text is required. Blank or whitespace-only input is rejected, and so is text
                    // longer than 10000 characters; for example, 10001 characters shows the
                    // too-long toast.
                    if (content == null || content.trim().length() == 0) {
                        showToast(R.string.self_content_input);
                        validSend = false;
                    } else if (content.length() > 10000) {
                        showToast(R.string.self_bolg_content_count_long);
                        validSend = false;
                    } else {
                        List<String> list = imageAdapter.getImagePaths();
                        if (ObjectUtils.isEmpty(content)) {
                            if (list == null || list.size() == 0) {
                                validSend = false;
                                showToast(R.string.self_content_input);
                            }
                        }
                    }

                    // sending is set and the dialog shown before publish, so a second tap during
                    // the upload does nothing.
                    if (validSend) {
                        sending = true;
                        showProcessDialog();
                        publisher.publish(content);
                    }
                }
                break;
        }
    }

    final void hideKeyboard() {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View cView = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (cView != null) {
            mInputMethodManager.hideSoftInputFromWindow(
                    cView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showToast(int resId) {
        ToastUtils.makeText(this, getResources().getString(resId),
                Toast.LENGTH_SHORT);
        ToastUtils.show();
    }

    public void showProcessDialog() {
        // The progress dialog is created once and reused. Back and outside touches cannot cancel
        // it, so it stays open until dismissProcessDialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(
                    CalnoVexPublishActivity.this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("正在发送...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album results are recognised by the RESULT_IMAGES result code whatever the request code,
        // and their paths come from the imgseldata extra.
        if (resultCode == CircleSelImgGroupActivity.RESULT_IMAGES && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("imgseldata");
            addImages(list);
        }
        // Camera results need RESULT_OK and request code 2; the photo path is resolved from the
        // URI saved when the camera was launched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // If no URI was saved, an error toast is shown and no image is added.
                    if (imageUri != null) {
                        String picPath = IntentUtils.getPathFromUri(
                                imageUri,
                                CalnoVexPublishActivity.this);
                        int degree = 0;
                        if (!ObjectUtils.isEmpty(picPath)) {
                            degree = ExifUtils
                                    .readPictureDegree(picPath);
                        }
                        Matrix matrix = new Matrix();
                        if (degree != 0) {
                            matrix.preRotate(degree);
                        }
                        Log.v("Ivo", "相机拍照imageFileUri != null:"
                                + picPath);
                        // The single camera path is wrapped in a list so it goes through the same
                        // checks in addImages as album picks.
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(picPath);
                        addImages(list);
                    } else {
                        showToast(R.string.self_get_image_error);
                    }
                    break;
            }
        }
    }

    private void addImages(List<String> picPath) {
        // A null or empty list, such as an album result without imgseldata, shows the image error
        // toast and leaves the adapter unchanged.
        if (picPath == null || picPath.size() == 0) {
            Toast.makeText(
                    CalnoVexPublishActivity.this,
                    R.string.self_get_image_error,
                    Toast.LENGTH_SHORT).show();
        } else {
            for (String aPicPath : picPath) {
                // Empty paths are skipped, and a path already in the adapter is not added again,
                // so picking the same photo twice keeps one copy.
                if (!ObjectUtils.isEmpty(aPicPath)) {
                    BlogImageGridAdapter.deleteMode = true;
                    if (!imageAdapter.containsImage(aPicPath)) {
                        imageAdapter.addImage(aPicPath);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
            }
            // The presenter receives the adapter's whole current list, not only the newly added
            // paths.
            publisher.prepareImages(imageAdapter.getImagePaths());
        }
    }

    public void dismissProcessDialog() {
        hideKeyboard();
        // The keyboard is hidden directly; only the dialog dismissal is posted to the handler.
        handler.sendEmptyMessage(MESSAGE_WHAT_DISMISS_PROGRESS_DIALOG);
    }

    public String getResString(int res) {
        return getResources().getString(res);
    }

    @Override
    public void uploadPostFail(String errMsg) {
        dismissProcessDialog();
        CircleToast.showText(CalnoVexPublishActivity.this, errMsg);
        // Clearing sending lets the user tap send again after seeing the error.
        sending = false;
    }

    @Override
    public void uploadPostSuccess() {
        dismissProcessDialog();
        // On success the form is cleared, the static flag is raised and the screen closes. sending
        // stays true, so no new send can start before finish takes effect.
        sending = true;
        CalnoVexPublishActivity.ISSENDSUCCESS = true;
        contentEdit.setText("");
        imageAdapter.clearImages();
        imageAdapter.notifyDataSetChanged();
        CircleToast.showText(CalnoVexPublishActivity.this, "发送成功！");
        finish();
    }
}
