/*
 * Edits the signed-in user's business profile. The form is filled from a BusinessMineInfoBean
 * passed as an intent extra, and the user can pick a city, trade, company, contact visibility
 * levels, sex, avatar and company logo before everything is checked and sent in one
 * SaveUserInfoRequest. An avatar or logo goes camera or gallery, then a 1:1 crop, then a JPEG
 * cache file, then ImageUploader, whose uploadSuccess callback stores the resulting URL in headUrl
 * or companyLogoUrl so the next submit includes it. Request codes come from adding offsets to a
 * base of 0 for the avatar or 10 for the logo. A successful save writes headUrl into the cached
 * user and sends a second profile request with it.
 */
package com.priritor.business.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priritor.business.models.BusinessMineInfoBean;
import com.veldania.priritor.R;
import com.veldania.priritor.bases.BaseActivity;
import com.veldania.priritor.league.wheel.WheelPopup;
import com.veldania.priritor.live.model.MySelfInfo;
import com.veldania.priritor.module.User;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.ui.ToastUtils;
import com.veldania.priritor.uikit.ChoiceDialog;
import com.veldania.priritor.utils.Logger;
import com.veldania.priritor.utils.MobileValidator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldania.priritor.utils.ImageLoaderUtils;
import com.veldania.priritor.utils.AccountManager;
import com.veldania.priritor.utils.ObjectUtils;
import com.veldania.priritor.utils.IntentUtils;
import com.veldania.priritor.utils.ExifUtils;

import app.upload.ImageUploader;

import app.user.UpdateProfileRequest;

import app.guide.HttpClient;
import app.guide.ApiError;
import app.guide.RequestInfo;

import community.request.SaveUserInfoRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * Registered as the click listener for every form control in onCreate and passed to ImageUploader
 * so uploadSuccess receives upload results; onHttpResponse and onHttpError override callbacks
 * declared in a supertype.
 */
public class ChangeMineInfoActivity extends BaseActivity implements View.OnClickListener, ImageUploader.UploadListener {
	/** 头像 */
	private RelativeLayout headLayout;
	private ImageView headImage;
	/** 姓名 */
	private EditText nameEdit;
	/** 公司名 */
	TextView companyText; // 这里存的是org，包括org logo，index_url等
	/** 公司部门 */
	private EditText departmentEdit;

	/** 所在城市 */
	private TextView cityText;
	/** 所在行业 */
	private TextView tradeText;

	/** 性别 */
	private static ImageView maleSexImage;
	/**
	 * Being static, these sex views are shared by all instances and point at the views of
	 * whichever instance ran onCreate last.
	 */
	private static TextView maleSexText;
	private static ImageView femaleSexImage;
	private static TextView femaleSexText;

	private EditText phoneEdit;
	private EditText emailEdit;
	private EditText weixinEdit;

	/**
	 * Each shows one label from visibilityOptions; toVisibilityCode turns the label back into the
	 * code sent on submit.
	 */
	private TextView phoneTypeText;
	private TextView emailTypeText;
	private TextView weixinTypeText;

	/**
	 * Tapping one of these rows opens a wheel of visibilityOptions that writes into the matching
	 * type text.
	 */
	private LinearLayout phoneTypeLayout;
	private LinearLayout emailTypeLayout;
	private LinearLayout weixinTypeLayout;

	private TextView companyNameText;
	private EditText companySloganEdit;
	private EditText companyDescEdit;
	private EditText companyUrlEdit;
	private ImageView companyLogoImage;
	private LinearLayout companyLogoLayout;

	Button submitButton;

	/**
	 * Changed only by the sex cases in onClick; submit sends "0" when true and "1" otherwise, the
	 * same "0" that onCreate checks when prefilling.
	 */
	private boolean isMale = true;

	/**
	 * Read from the BUSINESSMINEINFOBEAN extra; submit falls back to getPerson().getCompanyId()
	 * from it when no usable Org tag is set.
	 */
	BusinessMineInfoBean mineInfo;
	/**
	 * Its userId goes into both the submit and the image upload, and updateProfileSuccess writes
	 * the new avatar into it.
	 */
	private User currentUser;

	/**
	 * Content Uri of the MediaStore row made just before launching the camera; the capture result
	 * carries no image data, so requests 2 and 12 locate the photo through this field.
	 */
	private Uri imageUri;

	/**
	 * Shared by image upload and profile submit; uploadSuccess, onHttpError, updateProfileSuccess
	 * and the no-network branch dismiss it.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Index order matches codes 0 to 3 in toVisibilityCode and toVisibilityText, so labels and
	 * codes must change together.
	 */
	String[] visibilityOptions = new String[] {"公开", "私密", "仅好友可见", "仅所在社群成员可见"};

	/**
	 * Several entries begin with a space, and the picked label is sent unchanged as the profession
	 * parameter.
	 */
	String[] tradeOptions = new String[] {"人工智能/IOT", "IT/TMT/互联网+", "金融/投融资",
	"医疗/医药/大健康", "大农业/林牧渔", "建筑/房地产",
	" 食品/饮料"," 纺织/服装/箱包/首饰"," 家具/家居/日用", " 文娱用品/工艺品", " 材料/新材料", " 基础化工"," 造纸/印刷/包装",
	" 电气/机械/高端制造", " 能源/环保"," 车船航空/交通出行"," 贸易/物流/新零售", " 商务服务/企业级"," 消费服务",
	" 教育/培训", " 传媒/文化产业", " 综合/非营利/其他"};

	public static void startChangeMineInfoActivity(Activity context, BusinessMineInfoBean mineInfo) {
		// The extra key must match the one onCreate reads back with getSerializableExtra.
		context.startActivity(new Intent(context, ChangeMineInfoActivity.class).putExtra("BUSINESSMINEINFOBEAN", mineInfo));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.change_mine_info_layout);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在上传，请稍后...");
		progressDialog.setCanceledOnTouchOutside(false);
		currentUser = AccountManager.getInstance().getCurrentUser();
		mineInfo = (BusinessMineInfoBean) getIntent().getSerializableExtra("BUSINESSMINEINFOBEAN");
		headLayout = (RelativeLayout) findViewById(R.id.mine_head_layout);
		headLayout.setOnClickListener(this);

		headImage = (ImageView) findViewById(R.id.mine_head_img);

		nameEdit = (EditText) findViewById(R.id.et_name);
        // Removes every newline and space as the user types, e.g. "a b" becomes "ab"; setText
        // fires afterTextChanged again, but that pass finds nothing to strip, so it stops, and the
        // caret is moved to the end.
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                String str = editable.toString();
                String result = str.replaceAll("\n", "");
                result = result.replaceAll(" ", "");
                if (!result.equals(str)) {
                    nameEdit.setText(result);
                    nameEdit.setSelection(result.length());
                }
            }
        });

		companyText = (TextView) findViewById(R.id.et_company);
		companyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = companyText.getText().toString().trim();
                // Passes the current trimmed name; the chosen company comes back in
                // onActivityResult under request code 1002.
                BusinessSelectCompanyActivity.invokeForResult(ChangeMineInfoActivity.this, 1002, s);
            }
        });
		departmentEdit = (EditText) findViewById(R.id.et_department);

		cityText = (TextView) findViewById(R.id.et_city);
		tradeText = (TextView) findViewById(R.id.et_trade);
		submitButton = (Button) findViewById(R.id.btn_login_register);

		// Both the row layouts and the text views inside them are registered, so a tap on either
		// reaches the same onClick case.
		findViewById(R.id.et_trade_layout).setOnClickListener(this);
		findViewById(R.id.et_city_layout).setOnClickListener(this);
		cityText.setOnClickListener(this);
		tradeText.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		maleSexImage = (ImageView) findViewById(R.id.iv_my_sex_male);
		maleSexImage.setOnClickListener(this);

		maleSexText = (TextView) findViewById(R.id.iv_my_sex_maleText);
		maleSexText.setOnClickListener(this);

		femaleSexImage = (ImageView) findViewById(R.id.iv_my_sex_female);
		femaleSexImage.setOnClickListener(this);

		femaleSexText = (TextView) findViewById(R.id.iv_my_sex_female_text);
		femaleSexText.setOnClickListener(this);
		((TextView) findViewById(R.id.activity_bar_title)).setText("基本信息");

		phoneEdit = (EditText) findViewById(R.id.et_phone);
		emailEdit = (EditText) findViewById(R.id.et_email);
		weixinEdit = (EditText) findViewById(R.id.et_weixin);

		phoneTypeText = (TextView) findViewById(R.id.et_phone_type);
		emailTypeText = (TextView) findViewById(R.id.et_email_type);
		weixinTypeText = (TextView) findViewById(R.id.et_weixin_type);

		phoneTypeLayout = (LinearLayout) findViewById(R.id.phone_type_layout);
		phoneTypeLayout.setOnClickListener(this);
		emailTypeLayout = (LinearLayout) findViewById(R.id.email_type_layout);
		emailTypeLayout.setOnClickListener(this);
		weixinTypeLayout = (LinearLayout) findViewById(R.id.weixin_type_layout);
		weixinTypeLayout.setOnClickListener(this);

		companyNameText = (TextView) findViewById(R.id.et_company_name);
		companySloganEdit = (EditText) findViewById(R.id.et_company_kouhao);
		companyDescEdit = (EditText) findViewById(R.id.et_company_desc);
		companyUrlEdit = (EditText) findViewById(R.id.et_company_url);
		companyLogoImage = (ImageView) findViewById(R.id.company_img);
		companyLogoLayout = (LinearLayout) findViewById(R.id.companyLogoLayout);
		companyLogoLayout.setOnClickListener(this);

		// With no bean nothing is prefilled and headUrl and companyLogoUrl stay empty.
		if (mineInfo != null) {
			ImageLoader.getInstance().displayImage(mineInfo.getPerson().getHead_url(), headImage, ImageLoaderUtils.headOptions);
			nameEdit.setText(mineInfo.getPerson().getName());
			departmentEdit.setText(mineInfo.getPerson().getDuty());
			cityText.setText(mineInfo.getPerson().getCity());
			tradeText.setText(mineInfo.getPerson().getTrade());

			phoneEdit.setText(mineInfo.getPerson().getPhone());
			emailEdit.setText(mineInfo.getPerson().getEmail());
			// performClick runs the sex case of onClick, setting isMale and both backgrounds as a
			// tap would; any value other than "0", null included, selects female.
			if ("0".equals(mineInfo.getPerson().getSex())) {
				maleSexImage.performClick();
			} else {
				femaleSexImage.performClick();
			}
			weixinEdit.setText(mineInfo.getPerson().getWechart());

			// Stored codes become labels; a null or unknown code shows the public label.
			phoneTypeText.setText(toVisibilityText(mineInfo.getPerson().getPhoneStatus()));
			emailTypeText.setText(toVisibilityText(mineInfo.getPerson().getEmailStatus()));
			weixinTypeText.setText(toVisibilityText(mineInfo.getPerson().getWechartStatus()));

			companyNameText.setText(mineInfo.getPerson().getCompanyName());

			// Seeded with the current avatar so a submit without a new upload sends the same URL
			// back.
			headUrl = mineInfo.getPerson().getHead_url();
			BusinessMineInfoBean.Company company = mineInfo.getCompany();
			// Company sections are shown only for a company with a non-empty title; otherwise both
			// stay hidden until a pick under request 1002 shows them.
			if (company != null && !ObjectUtils.isEmpty(company.getTitle())) {
				ImageLoader.getInstance().displayImage(mineInfo.getCompany().getLogo(), companyLogoImage, ImageLoaderUtils.defaultOptions);
				companyLogoUrl = mineInfo.getCompany().getLogo();
				companyText.setText(mineInfo.getCompany().getTitle());
				companySloganEdit.setText(mineInfo.getCompany().getSlogan());
				companyDescEdit.setText(mineInfo.getCompany().getIntroduce());
				companyUrlEdit.setText(mineInfo.getCompany().getIndex_url());
			} else {
				// 隐藏公司当前项目
				findViewById(R.id.company_layout).setVisibility(View.GONE);
				// 隐藏公司标志
				findViewById(R.id.edit_company_card).setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login_register: // 提交基本信息
			String name = nameEdit.getText().toString();
			// An empty name stops the submit with a toast; break leaves the switch before any
			// request is built.
			if (ObjectUtils.isEmpty(name)) {
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				break;
			}

			String companyStr = companyText.getText().toString();
			if (ObjectUtils.isEmpty(companyStr)) {
				companyStr = "";
			} 

			// Stays "0" for empty company text. Otherwise an Org tag from a company pick supplies
			// the id; no tag, the String tag "0" set for a typed-in company, or an Org whose id is
			// empty or "null" falls back to the person's stored company id, e.g. "57", and to "0"
			// if that is empty.
			String company_id = "0";
			if ((companyStr).length() > 0) {
                BusinessMineInfoBean.Org bean = null;
				if (companyText.getTag() instanceof BusinessMineInfoBean.Org) {
					bean = (BusinessMineInfoBean.Org) companyText.getTag();
				}
				if (bean == null || bean.getId().length() <= 0 || bean.getId().equals("null")) {
					String orgId = mineInfo.getPerson().getCompanyId();
					if (!ObjectUtils.isEmpty(orgId)) {
						company_id = orgId;
					}
				} else {
					company_id = bean.getId();
				}
			} else {
				company_id = "0";
			}

			String companyduty = departmentEdit.getText().toString();
			if (ObjectUtils.isEmpty(companyduty)) {
				companyduty = "";
			}

			String city = cityText.getText().toString();

			if (ObjectUtils.isEmpty(city)) {
				city = "";
			}

			String profession = tradeText.getText().toString(); // 行业
			if (ObjectUtils.isEmpty(profession)) {
				profession = "";
			}
			String sex = "";
			if (isMale) {
				sex = "0";
			} else {
				sex = "1";
			}

			String phone = "";

			phone = phoneEdit.getText().toString();

			if (ObjectUtils.isEmpty(phone)) {
				phone = "";
			}

			// An empty phone is allowed; a non-empty one must pass MobileValidator or the submit
			// stops.
			if (phone.length() > 0 && !MobileValidator.isValidMobile(phone)) {
				ToastUtils.show(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
				ToastUtils.cancel();
				break;
			}

			String phoneType = toVisibilityCode(phoneTypeText);

			String email = emailEdit.getText().toString();
			if (ObjectUtils.isEmpty(email)) {
				email = "";
			}
			if (email.length() > 0) {
				boolean iemail = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*").matcher(email).find();
				if (!iemail) {
					ToastUtils.show(this, "邮箱格式不正确", Toast.LENGTH_SHORT);
					ToastUtils.cancel();
					break;
				}
			}

			String emailType = toVisibilityCode(emailTypeText);

			//weixin
			String weixin = weixinEdit.getText().toString();
			if (ObjectUtils.isEmpty(weixin)) {
				weixin = "";
			}
			String weixinType = toVisibilityCode(weixinTypeText);


			//公司信息
			String cp_slogan = companySloganEdit.getText().toString();
			if (ObjectUtils.isEmpty(cp_slogan)) {
				cp_slogan = "";
			}
			String cp_introduce = companyDescEdit.getText().toString();
			if (ObjectUtils.isEmpty(cp_introduce)) {
				cp_introduce = "";
			}
			String cp_index_url = companyUrlEdit.getText().toString();
			if ( ObjectUtils.isEmpty(cp_index_url)) {
				cp_index_url = "";
			}

			// Id 50001 is the case that onHttpResponse and onHttpError look for; this activity is
			// passed as the listener.
			SaveUserInfoRequest requestData = new SaveUserInfoRequest(50001, this);
			// The avatar parameter is headUrl, the last uploaded image or the one loaded at start.
			// It is written to the user only after this request succeeds.
			requestData.addUpdateUserInfoParams("" + currentUser.userId(), name, sex, companyduty,
					city, phone, phoneType, headUrl, weixin, weixinType,
					company_id, cp_slogan, profession, cp_index_url, companyLogoUrl,
					email, emailType, cp_introduce, companyText.getText().toString());
			// The dialog shown next is closed by onHttpError or by updateProfileSuccess.
			HttpClient.getInstance().sendRequest(requestData);
			progressDialog.setMessage("正在提交信息，请稍后");
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			break;

		case R.id.phone_type_layout:
			// The empty-list message is unused here because visibilityOptions always has four
			// entries.
			setViewText(visibilityOptions, "", phoneTypeText);
			break;

		case R.id.email_type_layout:
			setViewText(visibilityOptions, "", emailTypeText);
			break;

		case R.id.weixin_type_layout:
			setViewText(visibilityOptions, "", weixinTypeText);
			break;

		case R.id.mine_head_layout:
			// Base 0 yields gallery request 1, camera request 2 and crop request 3 for the avatar.
			int HEADCODE = 0;
			ShowPickDialog(HEADCODE);
			break;

		case R.id.companyLogoLayout:
			// Base 10 yields 11, 12 and 13, keeping logo results apart from avatar results.
			int LOGOCODE = 10;
			ShowPickDialog(LOGOCODE);
			break;

		case R.id.iv_my_sex_male:
		case R.id.iv_my_sex_maleText:
			isMale = true;
			maleSexImage.setBackgroundResource(R.drawable.shangmai_check_selected);
			femaleSexImage.setBackgroundResource(R.drawable.shangmai_check_normal);
			break;
		case R.id.iv_my_sex_female:
		case R.id.iv_my_sex_female_text:
			isMale = false;
			maleSexImage.setBackgroundResource(R.drawable.shangmai_check_normal);
			femaleSexImage.setBackgroundResource(R.drawable.shangmai_check_selected);
			break;
		case R.id.et_city:
		case R.id.et_city_layout:
			// The chosen city returns under request code 4 as the city_name extra.
			BusinessSelectCityActivity.invokeForResult(this, 4);
			break;

		case R.id.et_trade_layout:
		case R.id.et_trade:
			setViewText(tradeOptions, "暂无行业信息", tradeText);
			break;

		default:
			break;
		}

	}

	/** 可见范围文字转为提交用的代码 */
	private static String toVisibilityCode(TextView view) {
		// Labels are compared exactly, e.g. "仅好友可见" gives "2"; empty or unmatched text gives "0",
		// the same code as the public label.
		String viewStr = view.getText().toString();
		if (viewStr == null || viewStr.length() == 0) {
			return "0";
		}
		if (viewStr.equals("公开")) {
			return "0";
		}
		if (viewStr.equals("私密")) {
			return "1";
		}
		if (viewStr.equals("仅好友可见")) {
			return "2";
		}
		if (viewStr.equals("仅所在社群成员可见")) {
			return "3";
		}
		return "0";
	}

	/** 可见范围代码转为显示文字 */
	private static String toVisibilityText(String num) {
		// Inverse of toVisibilityCode; null or unknown codes map to the public label, so a stored
		// "5" is shown as public and saved back as "0".
		if (num == null) {
			return "公开";
		}
		if (num.equals("0")) {
			return "公开";
		}
		if (num.equals("1")) {
			return "私密";
		}
		if (num.equals("2")) {
			return "仅好友可见";
		}
		if (num.equals("3")) {
			return "仅所在社群成员可见";
		}
		return "公开";
	}

	/**
	 * Set by prefill, by a company pick (cleared to "" for a typed-in company) or by a logo
	 * upload, and always sent with the submit.
	 */
	String companyLogoUrl = "";

	/**
	 * Choice 0 opens the camera with request code+2, choice 1 the gallery with code+1; other
	 * indices do nothing.
	 */
	public void ShowPickDialog(final int code) {
		String shareDialogTitle = this.getString(R.string.pick_dialog_title);
		ChoiceDialog.show(this, shareDialogTitle, getResources()
				.getStringArray(R.array.picks_item), null, new ChoiceDialog.ItemPickListener() {
			@Override
			public void onClick(int whichButton) {
				switch (whichButton) {
				case 0:

					// 用于保存调用相机拍照后所生成的文件
					try {
						// An empty row gives the camera a content Uri to write into; a null Uri or
						// any exception shows a toast instead of launching.
						imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
						Logger.verbose("FAN", "" + imageUri);
						if (imageUri != null) {
							Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

							// The camera is started only when IntentUtils.isIntentAvailable
							// reports a handler; otherwise a toast is shown.
							if (IntentUtils.isIntentAvailable(ChangeMineInfoActivity.this,
									imageCaptureIntent)) {
								startActivityForResult(imageCaptureIntent, code + 2);
							} else {
								ToastUtils.show(ChangeMineInfoActivity.this, getString(R.string.dont_have_camera_app), Toast.LENGTH_SHORT);
								ToastUtils.cancel();
							}
						} else {
							ToastUtils.show(ChangeMineInfoActivity.this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);
							ToastUtils.cancel();
						}
					} catch (Exception e) {
						ToastUtils.show(ChangeMineInfoActivity.this, getString(R.string.cant_insert_album), Toast.LENGTH_SHORT);
						ToastUtils.cancel();
					}

					break;
				case 1:

					Intent intent1 = new Intent(Intent.ACTION_PICK);
					intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent1, code + 1);

					break;
				default:
					break;
				}

			}
		});
	}

	/**
	 * An empty array only shows emptyMessage. Otherwise a WheelPopup anchored at the bottom of the
	 * window writes the chosen item into textView; its dismiss listener does nothing.
	 */
	public void setViewText(String[] data, String emptyMessage, final TextView textView) {
		if (data.length == 0) {
			Toast.makeText(this, emptyMessage, Toast.LENGTH_SHORT).show();
			return;
		}
		WheelPopup picker = new WheelPopup(this, new WheelPopup.OnItemSelectedListener() {
			@Override
			public void onItemSelected(Object item) {
				textView.setText((String) item);
			}
		});
		picker.setOptions(this, data);
		picker.setAnimationStyle(R.style.pop_style_oa);

		picker.showAtLocation(textView, Gravity.BOTTOM, 0, 0);

		picker.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled pick, capture or crop leaves every field as it
		// was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 4: // 所在城市选择
				if (data != null) {
					String city_name = data.getStringExtra("city_name");
					cityText.setText(city_name);
				}
				break;
			case 1:
				if (data != null) {
					// Gallery result for the avatar, cropped under base 0 so it returns as request
					// 3.
					Uri uri = data.getData();
					startPhotoZoom(uri, 0);
				}
				break;
			case 2:
				String picPath = null;
				int degree = 0;
				Matrix matrix;
				// The file Uri is preferred when a path resolves from imageUri; otherwise the
				// content Uri itself is cropped.
				if (imageUri != null) {
					picPath = IntentUtils.getPathFromUri(imageUri, this);

					if (!ObjectUtils.isEmpty(picPath))
					degree = ExifUtils.getDegree(picPath);

					matrix = new Matrix();
					if (degree != 0) {
						matrix.preRotate(degree);
					}
					Logger.verbose("Huang", "imageFileUri != null--picPath=" + picPath);
					Uri uri1 = ObjectUtils.isEmpty(picPath) ? imageUri : Uri.fromFile(new File(picPath));

					startPhotoZoom(uri1, 0);
				} else {
					ToastUtils.show(this, "图片获取异常", Toast.LENGTH_SHORT);
					ToastUtils.cancel();
					break;
				}
				break;
			case 3:
				if (data != null) {
					// Code "3" names the cache file headphoto_3, which uploadSuccess uses to
					// recognise an avatar upload.
					uploadHeadPhoto(data, "3");
				}
				break;

				// ===LOGO
			case 11:
				if (data != null) {
					// Gallery result for the logo, cropped under base 10 so it returns as request
					// 13.
					Uri uri1 = data.getData();
					startPhotoZoom(uri1, 10);
				}
				break;
			case 12:
				String picPath2 = null;
				int degree2 = 0;
				Matrix matrix2;
				// Same as case 2 but cropping under base 10.
				if (imageUri != null) {
					picPath2 = IntentUtils.getPathFromUri(imageUri, this);

					if (!ObjectUtils.isEmpty(picPath2))
					degree2 = ExifUtils.getDegree(picPath2);

					matrix2 = new Matrix();
					if (degree2 != 0) {
						matrix2.preRotate(degree2);
					}
					Logger.verbose("Huang", "imageFileUri != null--picPath=" + picPath2);
					Uri uri1 = ObjectUtils.isEmpty(picPath2) ? imageUri : Uri.fromFile(new File(picPath2));

					startPhotoZoom(uri1, 10);
				} else {
					ToastUtils.show(this, "图片获取异常", Toast.LENGTH_SHORT);
					ToastUtils.cancel();
					break;
				}
				break;

			case 13:
				if (data != null) {
					// Code "13" names the cache file headphoto_13, which uploadSuccess uses to
					// recognise a logo upload.
					uploadHeadPhoto(data, "13");
				}
				break;

			case 1002:
				if (data != null) {

					String name = data.getStringExtra("NAME");
					Serializable serializableExtra = data.getSerializableExtra("ORG");
					// Company sections are shown first. An Org extra fills the company fields and
					// is kept as the tag for submit; no Org and a blank name hides the sections
					// again; a non-blank name alone clears the company fields and logo and tags
					// "0".
					findViewById(R.id.company_layout).setVisibility(View.VISIBLE);
					findViewById(R.id.edit_company_card).setVisibility(View.VISIBLE);
					companyText.setText(name);
					if (serializableExtra != null) {
						BusinessMineInfoBean.Org data2 = (BusinessMineInfoBean.Org) serializableExtra;
						companyText.setTag(data2);
						companyNameText.setText(data2.getTitle());
						companySloganEdit.setText(data2.getSlogan());
						companyDescEdit.setText(data2.getIntroduce());
						companyUrlEdit.setText(data2.getIndex_url());
						companyLogoUrl = data2.getLogo();
						ImageLoader.getInstance().displayImage(data2.getLogo(), companyLogoImage, ImageLoaderUtils.defaultOptions);
					} else {
						if (name == null || name.length() == 0 || name.trim().length() == 0) {
							// 隐藏公司当前项目
							findViewById(R.id.company_layout).setVisibility(View.GONE);
							// 隐藏公司标志
							findViewById(R.id.edit_company_card).setVisibility(View.GONE);
						} else {
							companyNameText.setText(name);
							companyText.setTag("0");
							companySloganEdit.setText("");
							companyDescEdit.setText("");
							companyUrlEdit.setText("");
							companyLogoUrl = "";
							ImageLoader.getInstance().displayImage("", companyLogoImage, ImageLoaderUtils.defaultOptions);
						}
					}
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri, int code) {
		try {
			Logger.verbose("FAN", "startPhotoZoom URL: " + uri);
			// Asks for a 1:1 crop at 300 by 300 with return-data, so the bitmap arrives in the
			// "data" extra that uploadHeadPhoto reads; the result comes back as code+3, and any
			// exception gives a toast.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			// 设置裁剪
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 300);
			intent.putExtra("outputY", 300);
			intent.putExtra("return-data", true);

			startActivityForResult(intent, code + 3);
		} catch (Exception e) {
			ToastUtils.show(this, "图片裁剪异常", Toast.LENGTH_SHORT);
			ToastUtils.cancel();
		}
	}

	@SuppressWarnings("deprecation")
	private void uploadHeadPhoto(Intent picdata, String code) {
		// The name depends on the code so uploadSuccess can tell avatar from logo by which file
		// exists.
		File profileImgFile = new File(getCacheDir(), "headphoto_" + code);
		progressDialog.show();
		Bundle extras = picdata.getExtras();
		if (extras != null) {
			Bitmap bitmap = (Bitmap) extras.getParcelable("data");
			// Each side is raised to at least 100: a 80x300 bitmap becomes 100x300, while the
			// usual 300x300 crop is left unscaled.
			int bWidth = 100, bHeigh = 100;
			if (bitmap.getWidth() >= bWidth) {
				bWidth = bitmap.getWidth();
			}
			if (bitmap.getHeight() >= bHeigh) {
				bHeigh = bitmap.getHeight();
			}
			if (bitmap.getWidth() < 100 || bitmap.getHeight() < 100) {
				bitmap = Bitmap.createScaledBitmap(bitmap, bWidth, bHeigh, false);
			}
			try {
				// A FileNotFoundException is only printed; the exists check below decides whether
				// to continue.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(
						profileImgFile));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			boolean exists = profileImgFile.exists();
			Logger.verbose("FAN", "setPicToView URL: " + profileImgFile.getAbsolutePath());
			if (!exists) {
				ToastUtils.show(this, R.string.upload_photo_fail, Toast.LENGTH_SHORT);
				ToastUtils.cancel();
				return;
			}
			// Upload needs both a current user and a network; otherwise the user sees a toast.
			if (currentUser != null) {
				HttpClient.getInstance();
				if (HttpClient.isNetworkAvailable(this)) {
					ImageUploader.upload(this, currentUser.userId(), profileImgFile);
				} else {
					progressDialog.dismiss();
					ToastUtils.show(this, R.string.neterror, Toast.LENGTH_SHORT);
					ToastUtils.cancel();
				}
			} else {
				ToastUtils.show(this, R.string.token_error, Toast.LENGTH_SHORT);
				ToastUtils.cancel();
			}
		}
	}

	/**
	 * Sent as the avatar on submit and written to the cached user once the save succeeds.
	 */
	String headUrl = ""; // 保存用户头像

	/**
	 * Both cache files are checked. An avatar upload deletes headphoto_3, sets headUrl, then falls
	 * into the else branch, which shows the URL in headImage or a failure toast if it is empty. A
	 * logo upload deletes headphoto_13, sets companyLogoUrl and shows the logo.
	 */
	public void uploadSuccess(String url) {
		File profileImgFile3 = new File(getCacheDir(), "headphoto_3");
		if (profileImgFile3.exists()) {
			profileImgFile3.delete();
			headUrl = url;
		}
		File profileImgFile13 = new File(getCacheDir(), "headphoto_13");
		if (profileImgFile13.exists()) {
			profileImgFile13.delete();

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			companyLogoUrl = url;
			ImageLoader.getInstance().displayImage(url, companyLogoImage, ImageLoaderUtils.defaultOptions);
		} else {
			Logger.verbose("FAN", "onFinish URL: " + url);
			if (!TextUtils.isEmpty(url)) {
				if (progressDialog != null)
					progressDialog.dismiss();
				ImageLoader.getInstance().displayImage(url, headImage, ImageLoaderUtils.headOptions);
			} else {
				ToastUtils.show(this, R.string.upload_photo_fail, Toast.LENGTH_SHORT);
				ToastUtils.cancel();
			}
		}
	}

	@Override
	public void onHttpResponse(RequestInfo info) {
		// Only the profile submit is handled; the 26213 request sent by updateProfileSuccess gets
		// no case here.
		switch (info.getId()) {
		case 50001:
			updateProfileSuccess();

			break;
		}
	}

	@Override
	public void onHttpError(RequestInfo info) {
		ApiError error = info.getError();
		switch (info.getId()) {
		case 50001:
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			// Error type 0 shows the server message from the JSON body; other types show a generic
			// connection message.
			if (error.getType() == 0) {
				HttpResponse respo = error.getJson();
				Toast.makeText(ChangeMineInfoActivity.this, respo.getMessage(),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(ChangeMineInfoActivity.this, R.string.tg_dialog_noconn,
						Toast.LENGTH_LONG).show();
			}
			break;

		}

	}

	/**
	 * Puts headUrl into the user's image, big image and MySelfInfo avatar, saves the user, then
	 * sends request 26213 with the token and headUrl, passing null for the other fields.
	 */
	public void updateProfileSuccess() {
		if (currentUser != null) {
			currentUser.setImage(headUrl);
			currentUser.setBigImage(headUrl);
			MySelfInfo.getInstance().setAvatar(headUrl);

			AccountManager.getInstance().saveUser(currentUser);

			// 其他模块修改用户头像
			UpdateProfileRequest request = new UpdateProfileRequest(26213,
					ChangeMineInfoActivity.this);
			request.setProfile(currentUser.token(), headUrl, null, null, null);
			httpClient.sendRequest(request);
		}
		ToastUtils.show(this, "用户信息保存成功", Toast.LENGTH_SHORT);
		ToastUtils.cancel();
		// Runs whether or not currentUser was set, then closes the dialog opened by submit.
		AccountManager.getInstance().saveUser(currentUser);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

}
