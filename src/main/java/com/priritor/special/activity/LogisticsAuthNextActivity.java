package com.priritor.special.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.priritor.special.models.LogisticsBean;
import com.priritor.special.models.LogisticsHomeInfo;
import com.priritor.special.models.TransportInfo;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.circle.ui.CircleToast;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.ExifUtils;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.utils.IntentUtils;

import app.guide.RequestInfo;
import app.request.CarTypeRequest;
import app.request.UserAuthRequest;
import app.upload.ImageUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The second step of the logistics verification: company details with the business licence photo
 * (types 2 and 3) or vehicle details (type 5), sent with what the first step took in; type 6 adds
 * a vehicle alone.
 */
public class LogisticsAuthNextActivity extends BaseActivity implements View.OnClickListener,
        ImageUploader.UploadListener {
    private static final int PICK_LICENCE = 1;

    private LogisticsHomeInfo.UserTypeBean userTypeBean;
    private boolean company;
    private String licenceUrl = "";
    private ImageView licenceImage;
    private EditText companyName, companyAddress;
    private EditText drivingLicense, carNumber, carLoad, carBrand;
    private Spinner carType, carLong;

    public static void invoke(Activity context, LogisticsHomeInfo.UserTypeBean userTypeBean) {
        Intent intent = new Intent(context, LogisticsAuthNextActivity.class);
        intent.putExtra("USERTYPEBEAN", userTypeBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_auth_next_layout);
        userTypeBean = (LogisticsHomeInfo.UserTypeBean) getIntent().getSerializableExtra("USERTYPEBEAN");
        company = userTypeBean.getId() == 2 || userTypeBean.getId() == 3;
        ((TextView) findViewById(R.id.activity_bar_title)).setText(
                company ? R.string.logistics_auth_company : R.string.logistics_auth_vehicle);
        findViewById(R.id.auth_next_company).setVisibility(company ? View.VISIBLE : View.GONE);
        findViewById(R.id.auth_next_vehicle).setVisibility(company ? View.GONE : View.VISIBLE);
        licenceImage = (ImageView) findViewById(R.id.auth_next_licence_image);
        companyName = (EditText) findViewById(R.id.auth_next_company_name);
        companyAddress = (EditText) findViewById(R.id.auth_next_company_address);
        drivingLicense = (EditText) findViewById(R.id.auth_next_driving_license);
        carNumber = (EditText) findViewById(R.id.auth_next_car_number);
        carLoad = (EditText) findViewById(R.id.auth_next_car_load);
        carBrand = (EditText) findViewById(R.id.auth_next_car_brand);
        carType = (Spinner) findViewById(R.id.auth_next_car_type);
        carLong = (Spinner) findViewById(R.id.auth_next_car_long);
        findViewById(R.id.auth_next_licence_pic).setOnClickListener(this);
        findViewById(R.id.auth_next_submit).setOnClickListener(this);
        if (!company) {
            CarTypeRequest.sendCarTypeRequest(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auth_next_licence_pic:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICK_LICENCE);
                break;
            case R.id.auth_next_submit:
                submit();
                break;
        }
    }

    private void submit() {
        UserAuthRequest request = new UserAuthRequest(50023, this);
        if (company) {
            String name = companyName.getText().toString().trim();
            String address = companyAddress.getText().toString().trim();
            if (TextUtils.isEmpty(licenceUrl) || TextUtils.isEmpty(name) || TextUtils.isEmpty(address)) {
                CircleToast.show(context, R.string.logistics_auth_fill_all);
                return;
            }
            request.submitUserAuth("", String.valueOf(userTypeBean.getId()), userTypeBean.getInputPhoto(),
                    userTypeBean.getInputName(), userTypeBean.getInputCard(), licenceUrl, name, address,
                    "", "", "", "", "", "");
        } else {
            String license = drivingLicense.getText().toString().trim();
            String number = carNumber.getText().toString().trim();
            String load = carLoad.getText().toString().trim();
            String brand = carBrand.getText().toString().trim();
            if (TextUtils.isEmpty(license) || TextUtils.isEmpty(number) || carType.getSelectedItem() == null
                    || carLong.getSelectedItem() == null) {
                CircleToast.show(context, R.string.logistics_auth_fill_all);
                return;
            }
            String type = carType.getSelectedItem().toString();
            String length = carLong.getSelectedItem().toString();
            if (userTypeBean.getId() == 6) {
                request.submitCarInfo(license, number, type, length, load, brand);
            } else {
                request.submitUserAuth("", String.valueOf(userTypeBean.getId()), userTypeBean.getInputPhoto(),
                        userTypeBean.getInputName(), userTypeBean.getInputCard(), "", "", "",
                        license, number, type, length, load, brand);
            }
        }
        httpClient.doRequest(request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_LICENCE || resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = ExifUtils.decodeBitmap(IntentUtils.getPathFromUri(data.getData(), this));
        File file = new File(getCacheDir(), "licencephoto");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
        } catch (IOException | NullPointerException e) {
            CircleToast.show(context, R.string.upload_photo_fail);
            return;
        }
        ImageUploader.upload(this, AccountManager.getInstance().getUser().userId(), file);
    }

    @Override
    public void uploadSuccess(String url) {
        if (TextUtils.isEmpty(url)) {
            CircleToast.show(context, R.string.upload_photo_fail);
            return;
        }
        licenceUrl = url;
        licenceImage.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(url, licenceImage, ImageLoaderUtils.defaultOptions);
    }

    @Override
    public void onHttpResponse(RequestInfo request) {
        switch (request.getId()) {
            case 37001: // CarTypeRequest
                LogisticsBean bean = (LogisticsBean) request.getResponse();
                carType.setAdapter(titles(bean.getCar_type()));
                carLong.setAdapter(titles(bean.getCar_long()));
                break;
            case 50023:
                CircleToast.show(context, R.string.logistics_auth_sent);
                sendBroadcast(new Intent("action_flush_calnovex_home_data"));
                finish();
                break;
        }
    }

    @Override
    public void onHttpError(RequestInfo request) {
        if (request.getError() != null) {
            CircleToast.show(context, request.getError().getErrorMessage());
        }
    }

    private ArrayAdapter<String> titles(List<TransportInfo> infos) {
        List<String> titles = new ArrayList<String>();
        if (infos != null) {
            for (TransportInfo info : infos) {
                titles.add(info.getTitle());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, titles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
