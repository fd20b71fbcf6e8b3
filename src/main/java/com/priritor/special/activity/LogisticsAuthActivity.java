/*
 * Collects a person's name, ID number and a cropped ID photo, then either submits them for
 * verification or passes them to a follow-up screen. The user-type bean handed to invoke decides
 * which rows, texts and title show, and what the submit button does. The photo goes from the pick
 * dialog to the camera or gallery, then to the system cropper, then into a JPEG cache file that
 * ImageUploader sends; uploadSuccess stores the returned URL. Submission needs that URL, so the
 * photo must be uploaded before the submit button can succeed. Both a successful submission and
 * leaving the screen send the same refresh broadcast.
 */
package com.priritor.special.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priritor.special.models.LogisticsHomeInfo;
import com.zensarix.sdk.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.module.User;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.uikit.ChoiceDialog;
import com.veldania.priritor.utils.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.utils.IntentUtils;
import com.veldania.priritor.utils.ExifUtils;
import com.veldania.priritor.ydypt.utils.ViewUtils;

import app.request.UserAuthRequest;

import app.upload.ImageUploader;

import app.guide.HttpClient;
import app.guide.ApiError;
import app.guide.RequestInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.regex.Pattern;

/**
 * 入住审核
 */

public class LogisticsAuthActivity extends BaseActivity implements View.OnClickListener, ImageUploader.UploadListener {

    /**
     * Read from the intent in onCreate; its id picks the title, which rows show and whether submit
     * posts directly or forwards. For ids 2, 3 and 5 it also carries the entered name, card and
     * photo URL to the next screen.
     */
    LogisticsHomeInfo.UserTypeBean userTypeBean;

    private RelativeLayout headLayout;

    private Button addPicButton;

    private ImageView imageView;

    private TextView logisticsNumber1, logisticsNumber2;

    private TextView logisticsText1, logisticsText2;

    private Button registerButton;

    /**
     * Taken once in onCreate; if it is null, the cropped photo is not uploaded and a token error
     * toast is shown instead.
     */
    private User user;

    private TextView uploadText1, uploadText2;

    /**
     * Only the first two rows (name and ID number) are used here; rows 3 to 5 and their divider
     * lines are hidden in onCreate.
     */
    private RelativeLayout layout1;
    private RelativeLayout layout2;
    private RelativeLayout layout3;
    private RelativeLayout layout4;
    private RelativeLayout layout5;

    private TextView nameLabel1;
    private EditText nameInput1;
    private TextView line2;
    private TextView nameLabel2;
    private EditText nameInput2;
    private TextView line3;
    private TextView nameLabel3;
    private EditText nameInput3;
    private TextView line4;
    private TextView nameLabel4;
    private EditText nameInput4;
    private TextView line5;
    private TextView nameLabel5;
    private EditText nameInput5;
    /**
     * Shown when a crop result arrives and dismissed when the network is unavailable or when
     * uploadSuccess gets a non-empty URL.
     */
    private ProgressDialog progressDialog;


    /**
     * Passes the bean under the "USERTYPEBEAN" key that onCreate reads back with
     * getSerializableExtra, so the bean must be Serializable; also plays the left-in/left-out
     * transition.
     */
    public static void invoke(Activity context, LogisticsHomeInfo.UserTypeBean userTypeBean) {
        Intent intent = new Intent(context, LogisticsAuthActivity.class);
        intent.putExtra("USERTYPEBEAN", userTypeBean);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    /**
     * Both patterns are used only by isIDCard, chosen by the length of the input.
     */
    public static final String REGEX_ID_CARD1 = "";
    public static final String REGEX_ID_CARD2 = "";

    /**
     * 验证身份证是否合法
     */
    public static boolean isIDCard(String id) {
        // A 15-character id is tested against the first pattern and any other length against the
        // second; Pattern.matches needs the whole string to match. The id must not be null; upload
        // passes only a trimmed, non-empty string.
        if (id.length() == 15)
            return Pattern.matches(REGEX_ID_CARD1, id);
        else
            return Pattern.matches(REGEX_ID_CARD2, id);
    }

    /**
     * Indexed by the user-type id minus one, so ids 1 to 5 map to entries 0 to 4.
     */
    private String[] titles = {"", "", "",
            "", ""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.veldania.priritor.R.layout.logistics_auth_layout);
        // Created once and reused for every upload; touches outside it do not close it while a
        // photo is uploading.
        progressDialog = new ProgressDialog(LogisticsAuthActivity.this);
        progressDialog.setMessage("正在上传图片，请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);

        user = AccountManager.getInstance().getUser();
        ViewUtils.setStatusBarPadding(findViewById(com.veldania.priritor.R.id.rl_login_titlebar));
        ViewUtils.setTitleCentered(findViewById(com.veldania.priritor.R.id.activity_bar_title));
        headLayout = (RelativeLayout) findViewById(com.veldania.priritor.R.id.logitics_head_layout);
        // Tapping the header opens the next screen with a new bean of id 6, not the bean this
        // screen was started with.
        headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogisticsHomeInfo.UserTypeBean vehicle = new LogisticsHomeInfo.UserTypeBean();
                vehicle.setId(6);
                LogisticsAuthNextActivity.invoke(activity, vehicle);
            }
        });
        logisticsNumber1 = (TextView) findViewById(com.veldania.priritor.R.id.logistics_number_1);
        logisticsText1 = (TextView) findViewById(com.veldania.priritor.R.id.logistics_text_1);
        logisticsNumber2 = (TextView) findViewById(com.veldania.priritor.R.id.logistics_number_2);
        logisticsText2 = (TextView) findViewById(com.veldania.priritor.R.id.logistics_text_2);
        addPicButton = (Button) findViewById(com.veldania.priritor.R.id.logistics_add_pic);
        addPicButton.setOnClickListener(this);
        uploadText1 = (TextView) findViewById(com.veldania.priritor.R.id.upload_text1);
        uploadText2 = (TextView) findViewById(com.veldania.priritor.R.id.upload_text2);
        imageView = (ImageView) findViewById(com.veldania.priritor.R.id.iv_image);
        registerButton = (Button) findViewById(com.veldania.priritor.R.id.btn_login_register);
        registerButton.setOnClickListener(this);

        layout1 = (RelativeLayout) findViewById(com.veldania.priritor.R.id.layout1);
        nameLabel1 = (TextView) findViewById(com.veldania.priritor.R.id.tv_name1);
        nameInput1 = (EditText) findViewById(com.veldania.priritor.R.id.et_name1);
        line2 = (TextView) findViewById(com.veldania.priritor.R.id.line2);
        layout2 = (RelativeLayout) findViewById(com.veldania.priritor.R.id.layout2);
        nameLabel2 = (TextView) findViewById(com.veldania.priritor.R.id.tv_name2);
        nameInput2 = (EditText) findViewById(com.veldania.priritor.R.id.et_name2);
        line3 = (TextView) findViewById(com.kevin.crop.R.id.line3);
        layout3 = (RelativeLayout) findViewById(com.veldania.priritor.R.id.layout3);
        nameLabel3 = (TextView) findViewById(com.veldania.priritor.R.id.tv_name3);
        nameInput3 = (EditText) findViewById(com.veldania.priritor.R.id.et_name3);
        line4 = (TextView) findViewById(com.veldania.priritor.R.id.line4);
        layout4 = (RelativeLayout) findViewById(com.veldania.priritor.R.id.layout4);
        nameLabel4 = (TextView) findViewById(com.veldania.priritor.R.id.tv_name4);
        nameInput4 = (EditText) findViewById(com.veldania.priritor.R.id.et_name4);
        line5 = (TextView) findViewById(com.veldania.priritor.R.id.line5);
        layout5 = (RelativeLayout) findViewById(com.veldania.priritor.R.id.layout5);
        nameLabel5 = (TextView) findViewById(com.veldania.priritor.R.id.tv_name5);
        nameInput5 = (EditText) findViewById(com.veldania.priritor.R.id.et_name5);


        // Read before the switch and the title lookup below, both of which use its id.
        userTypeBean = (LogisticsHomeInfo.UserTypeBean) getIntent().getSerializableExtra("USERTYPEBEAN");
        line3.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        line4.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        line5.setVisibility(View.GONE);
        layout5.setVisibility(View.GONE);

        nameLabel1.setText("");
        nameLabel2.setText("");
        uploadText1.setText("上传本人身份证正面");
        uploadText2.setVisibility(View.GONE);
        logisticsText1.setText("个人信息和头像");
        // Ids 1 and 4 hide the header; 2, 3 and 5 show it and set the second step text. Any other
        // id leaves the layout defaults.
        switch (userTypeBean.getId()) {
            case 1:
            case 4:
                headLayout.setVisibility(View.GONE);
                registerButton.setText("");
                break;
            case 2:
            case 3:
                headLayout.setVisibility(View.VISIBLE);
                logisticsText2.setText("");
                registerButton.setText("");
                break;
            case 5:
                headLayout.setVisibility(View.VISIBLE);
                logisticsText2.setText("");
                registerButton.setText("");
                break;
        }
        TextView titleTv = (TextView) findViewById(com.veldania.priritor.R.id.activity_bar_title);
        // For example, id 3 selects titles[2].
        titleTv.setText(titles[userTypeBean.getId() - 1]);
    }

    @Override
    public void onClick(View v) {
        // Both listeners are registered in onCreate: one opens the photo picker, the other
        // submits.
        switch (v.getId()) {
            case com.veldania.priritor.R.id.logistics_add_pic:
                // Passing 0 makes the request codes 1 for the gallery and 2 for the camera, which
                // are the codes onActivityResult handles.
                ShowPickDialog(0);
                break;
            case com.veldania.priritor.R.id.btn_login_register:
                upload();
                break;
        }
    }

    /**
     * Checks run in order: name, card number, photo URL, then ID format. The first failure shows a
     * toast and stops. photoUrl is only non-empty after uploadSuccess, so the photo must be
     * uploaded first.
     */
    public void upload() {
        String name = nameInput1.getText().toString().trim();
        String card = nameInput2.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(card)) {
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(photoUrl)) {
            Toast.makeText(this, "请上传身份证照片", Toast.LENGTH_LONG).show();
        } else {
            if (!isIDCard(card)) {
                Toast.makeText(this, "", Toast.LENGTH_LONG).show();
            } else {
                // Ids 1 and 4 post the request here with id 50023, which onHttpResponse and
                // onHttpError match. Ids 2, 3 and 5 copy the inputs into the bean and continue on
                // the next screen. Other ids do nothing.
                switch (userTypeBean.getId()) {
                    case 1:
                    case 4:
                        UserAuthRequest authReq = new UserAuthRequest(50023, this);
                        authReq.submitUserAuth("",
                                String.valueOf(userTypeBean.getId()), photoUrl, name, card,
                                "","","","","","","","","");
                        httpClient.doRequest(authReq);
                        break;
                    case 2:
                    case 3:
                    case 5:
                        userTypeBean.setInputName(name);
                        userTypeBean.setInputCard(card);
                        userTypeBean.setInputPhoto(photoUrl);
                        LogisticsAuthNextActivity.invoke(activity, userTypeBean);
                        break;
                }

            }
        }
    }

    /**
     * The media-store entry the camera writes into; case 2 of onActivityResult reads the photo
     * from here, not from the result intent.
     */
    private Uri photoUri;

    public void ShowPickDialog(final int num) {
        String title = getString(com.veldania.priritor.R.string.pick_dialog_title);
        ChoiceDialog.show(this, title, getResources().getStringArray(com.veldania.priritor.R.array.picks_item), null, new ChoiceDialog.ItemPickListener() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:
                        try {
                            // Inserting empty ContentValues creates a new image row and returns
                            // its URI. A null URI and any exception both end in the same
                            // cannot-insert toast.
                            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                            Logger.verbose("", "" + String.valueOf(photoUri));
                            if (photoUri != null) {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoUri);
                                // Starts the camera only if some app can handle the capture
                                // intent; otherwise a no-camera toast is shown.
                                if (IntentUtils.isIntentAvailable(LogisticsAuthActivity.this, intent)) {
                                    // With num 0 this is request code 2.
                                    startActivityForResult(intent, num + 2);
                                } else {
                                    ToastUtils.show(LogisticsAuthActivity.this, getString(com.veldania.priritor.R.string.dont_have_camera_app), Toast.LENGTH_SHORT);
                                    ToastUtils.cancel();
                                }
                            } else {
                                ToastUtils.show(LogisticsAuthActivity.this, getString(com.veldania.priritor.R.string.cant_insert_album), Toast.LENGTH_SHORT);
                                ToastUtils.cancel();
                            }
                        } catch (Exception e) {
                            ToastUtils.show(LogisticsAuthActivity.this, getString(com.veldania.priritor.R.string.cant_insert_album), Toast.LENGTH_SHORT);
                            ToastUtils.cancel();
                        }
                        break;
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_PICK);// 调用android的图库
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // With num 0 this is request code 1; the gallery returns the chosen image
                        // URI in the result data.
                        startActivityForResult(intent, num + 1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored, so no dialog or toast appears.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    if (photoUri != null) {
                        // 比对图片旋转的角度
                        String imagePath = IntentUtils.getPathFromUri(photoUri, this);
                        int degree = 0;
                        if (!ObjectUtils.isEmpty(imagePath)) {
                            degree = ExifUtils.readDegree(imagePath);
                        }
                        Matrix matrix = new Matrix();
                        if (degree != 0) {
                            matrix.preRotate(degree);
                        }
                        Logger.verbose("Huang", "imageFileUri != null--picPath=" + imagePath);
                        // A resolved path is passed to the cropper as a file URI; otherwise the
                        // original content URI is used.
                        Uri uri = ObjectUtils.isEmpty(imagePath) ? photoUri : Uri.fromFile(new File(imagePath));
                        startPhotoZoom(uri);
                    } else {
                        ToastUtils.show(this, "", Toast.LENGTH_SHORT);
                        ToastUtils.cancel();
                    }
                    break;
                // Code 1 comes from the gallery; a null result intent is skipped.
                case 1:// 直接从相册获取
                    if (intent != null) {
                        Uri uri = intent.getData();
                        startPhotoZoom(uri);
                    }
                    break;
                case 3:// 取得裁剪后的图片
                    if (intent != null) {
                        // The crop result always goes to the same cache file, which is overwritten
                        // each time and deleted again in uploadSuccess.
                        File file = new File(getCacheDir(), "headphoto");
                        // Shown before compressing, so the dialog covers both writing the file and
                        // the upload.
                        progressDialog.show();
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            // The cropper returns the bitmap inline under "data" because
                            // startPhotoZoom sets return-data.
                            Bitmap photo = (Bitmap) extras.getParcelable("data");
                            // Scale the bitmap up so that width and height
                            // are at least 100
                            int destWidth = photo.getWidth() >= 100 ? photo.getWidth() : 100;
                            int destHeight = photo.getHeight() >= 100 ? photo.getHeight() : 100;
                            Bitmap bitmap = null;
                            if (photo.getWidth() < 100 || photo.getHeight() < 100) {
                                bitmap = Bitmap.createScaledBitmap(photo, destWidth, destHeight, false);
                            } else {
                                bitmap = photo;
                            }
                            try {
                                // Writes the bitmap as a JPEG at quality 80; if the stream cannot
                                // be opened, the error is only printed and the existence check
                                // below decides what happens next.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(file));
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            boolean exists = file.exists();
                            Logger.verbose("", "setPicToView URL: " + file.getAbsolutePath());
                            if (!exists) {
                                ToastUtils.show(this, com.veldania.priritor.R.string.upload_photo_fail, Toast.LENGTH_SHORT);
                                ToastUtils.cancel();
                            } else {
                                // An upload needs a logged-in user for the user id, and an
                                // available network.
                                if (user != null) {
                                    if (!HttpClient.init().isNetworkAvailable(this)) {
                                        progressDialog.dismiss();
                                        ToastUtils.show(this, com.veldania.priritor.R.string.neterror, Toast.LENGTH_SHORT);
                                        ToastUtils.cancel();
                                    } else {
                                        // The result comes back through the UploadListener
                                        // callback, uploadSuccess.
                                        ImageUploader.upload(this, user.userId(), file);
                                    }
                                } else {
                                    ToastUtils.show(this, com.veldania.priritor.R.string.token_error, Toast.LENGTH_SHORT);
                                    ToastUtils.cancel();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Starts the system crop action with a square 1:1 frame, 300x300 output and the bitmap
     * returned inline, under request code 3. Any exception, such as no app handling the action,
     * shows a toast instead.
     */
    public void startPhotoZoom(Uri uri) {
        try {
            Logger.verbose("", "startPhotoZoom URL: " + uri);
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            ToastUtils.show(this, "", Toast.LENGTH_SHORT);
            ToastUtils.cancel();
        }
    }

    /**
     * Stays empty until an upload succeeds; upload() refuses to submit while it is empty.
     */
    String photoUrl = "";

    public void uploadSuccess(String url) {
        // 清除老的缓存
        File imageFile2 = new File(getCacheDir(), "headphoto");
        if (imageFile2.exists()){
            imageFile2.delete();
        }
        // Stored even when empty, so a failed upload leaves submission blocked by the photo check
        // in upload().
        photoUrl = url;
        ImageLoader.getInstance().displayImage(photoUrl, imageView, ImageLoaderUtils.defaultOptions);
        imageView.setVisibility(View.VISIBLE);
        // The dialog is dismissed only for a non-empty URL; an empty URL shows the upload-failed
        // toast.
        if (!TextUtils.isEmpty(url)) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            ToastUtils.show(this, com.veldania.priritor.R.string.upload_photo_fail, Toast.LENGTH_SHORT);
            ToastUtils.cancel();
        }
    }

    @Override
    public void onHttpResponse(RequestInfo request) {
        // Only the auth request 50023 is handled: it shows a toast, sends the refresh broadcast
        // and closes this screen.
        switch (request.getId()) {
            case 50023:
                ToastUtils.show(this, "", Toast.LENGTH_SHORT);
                ToastUtils.cancel();
                // Uses the same action string as onBackPressed, so any receiver for it refreshes
                // on both success and leaving.
                Intent intent = new Intent("action_flush_calnovex_home_data");
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    @Override
    public void onHttpError(RequestInfo request) {
        // The server's error message is shown as a toast for the auth request; the screen stays
        // open so the user can try again.
        ApiError error = request.getError();
        switch (request.getId()) {
            case 50023:
                ToastUtils.show(this, error.getErrorMessage(), Toast.LENGTH_SHORT);
                ToastUtils.cancel();
                break;
        }

    }

    /**
     * 页面反回时发送广播刷新页面
     */
    @Override
    public void onBackPressed() {
        // The broadcast is sent after super.onBackPressed, so a refresh is requested even though
        // this screen is closing.
        super.onBackPressed();
        Intent intent = new Intent("action_flush_calnovex_home_data");
        sendBroadcast(intent);
    }

}
