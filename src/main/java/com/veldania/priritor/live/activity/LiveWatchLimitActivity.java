/*
 * Lets the user choose how a live stream may be watched (free, with a price, or with a six-digit
 * password) and returns the choice to the calling screen. The screen reads a LiveLimitInfo from
 * the starting Intent and ticks the option it holds. Clicks change which option is ticked. The
 * confirm button checks the input, writes type 0, 1 or 2 with its price or password into that
 * object, and sends it back as RESULT_OK. Password digits are typed into a hidden EditText, copied
 * onto a Stack and drawn into six separate boxes.
 */
package com.veldania.priritor.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldania.priritor.live.R;
import com.veldania.priritor.bases.RightSwipeActivity;
import com.veldania.priritor.live.model.LiveLimitInfo;
import com.veldania.priritor.live.utils.AppInfoUtils;
import com.veldania.priritor.live.utils.ThemeUtils;

import java.util.Stack;

public class LiveWatchLimitActivity extends RightSwipeActivity implements
		OnClickListener {
	private LinearLayout freeLayout;
	private LinearLayout feeLayout;
	private LinearLayout passwordLayout;
	private ImageView freeCheck;
	private ImageView feeCheck;
	private ImageView passwordCheck;
	private LinearLayout priceLayout;
	private LinearLayout passwordSettingLayout;
	private EditText priceInput;
	TextView passwordDigit1;
	TextView passwordDigit2;
	TextView passwordDigit3;
	TextView passwordDigit4;
	TextView passwordDigit5;
	TextView passwordDigit6;
	/**
	 * Holds the password characters in typing order and is the only source getInputPassword reads.
	 * The hidden input's watcher and the restore code in onCreate both keep it in step with the
	 * boxes.
	 */
	Stack<String> digits;
	private EditText hiddenPasswordInput;
	/**
	 * Read from the Intent in onCreate, changed in place on confirm and sent back under the same
	 * extra key.
	 */
	private LiveLimitInfo limitInfo;
	private TextView tvRight;

	/**
	 * When the context is an Activity, the screen is started for a result, so the edited
	 * LiveLimitInfo reaches the caller's onActivityResult with requestCode. Any other context
	 * starts it without a result channel.
	 */
	public static void invoke(Context context, int requestCode,
			LiveLimitInfo limitInfo) {
		Intent intent = new Intent(context, LiveWatchLimitActivity.class);
		intent.putExtra("extra_key_live_limit", limitInfo);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
		} else {
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView adds the content, so these
		// two calls must stay in this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_watch_limit);
		TextView textView = (TextView) findViewById(R.id.tv_live_series);
		textView.setText(R.string.tip_live_watch_limit);
		textView.setTextColor(ThemeUtils.getThemeColor(this));
		tvRight = (TextView) findViewById(R.id.tv_right);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setTextColor(ThemeUtils.getThemeColor(this));
		tvRight.setOnClickListener(this);
		ThemeUtils.setImageButtonSelector(this, (ImageButton) findViewById(R.id.goBack),
				R.drawable.imgbtn_goback_normal, R.drawable.imgbtn_goback_selected);
		freeLayout = (LinearLayout) findViewById(R.id.ll_live_limit_free);
		feeLayout = (LinearLayout) findViewById(R.id.ll_live_limit_fee);
		passwordLayout = (LinearLayout) findViewById(R.id.ll_live_limit_password);
		freeLayout.setOnClickListener(this);
		feeLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		// Read before the switch below, which calls getType on it.
		limitInfo = (LiveLimitInfo) getIntent().getSerializableExtra(
				"extra_key_live_limit");
		freeCheck = (ImageView) findViewById(R.id.iv_checked_free);
		feeCheck = (ImageView) findViewById(R.id.iv_checked_fee);
		passwordCheck = (ImageView) findViewById(R.id.iv_checked_password);
		ThemeUtils.setImageViewSelector(
				this,
				freeCheck,
				R.drawable.live_limit_checkbox_select,
				R.drawable.live_limit_checkbox_select);
		ThemeUtils.setImageViewSelector(
				this,
				feeCheck,
				R.drawable.live_limit_checkbox_select,
				R.drawable.live_limit_checkbox_select);
		ThemeUtils.setImageViewSelector(
				this,
				passwordCheck,
				R.drawable.live_limit_checkbox_select,
				R.drawable.live_limit_checkbox_select);
		priceLayout = (LinearLayout) findViewById(R.id.ll_live_price);
		passwordSettingLayout = (LinearLayout) findViewById(R.id.ll_live_pwd_setting);
		priceInput = (EditText) findViewById(R.id.et_input_live_price);
		passwordDigit1 = (TextView) findViewById(R.id.et_input_password_1);
		passwordDigit2 = (TextView) findViewById(R.id.et_input_password_2);
		passwordDigit3 = (TextView) findViewById(R.id.et_input_password_3);
		passwordDigit4 = (TextView) findViewById(R.id.et_input_password_4);
		passwordDigit5 = (TextView) findViewById(R.id.et_input_password_5);
		passwordDigit6 = (TextView) findViewById(R.id.et_input_password_6);
		LinearLayout ll1 = (LinearLayout) findViewById(R.id.ll_input_password_1);
		LinearLayout ll2 = (LinearLayout) findViewById(R.id.ll_input_password_2);
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.ll_input_password_3);
		LinearLayout ll4 = (LinearLayout) findViewById(R.id.ll_input_password_4);
		LinearLayout ll5 = (LinearLayout) findViewById(R.id.ll_input_password_5);
		LinearLayout ll6 = (LinearLayout) findViewById(R.id.ll_input_password_6);
		ll1.setOnClickListener(this);
		ll2.setOnClickListener(this);
		ll3.setOnClickListener(this);
		ll4.setOnClickListener(this);
		ll5.setOnClickListener(this);
		ll6.setOnClickListener(this);
		// onClick has no branch for this id, so a click here falls through every test and changes
		// nothing.
		findViewById(R.id.ll_cover).setOnClickListener(this);
		View lineView1 = findViewById(R.id.view_line_1);
		View lineView2 = findViewById(R.id.view_line_2);
		View lineView3 = findViewById(R.id.view_line_3);
		View lineView4 = findViewById(R.id.view_line_4);
		View lineView5 = findViewById(R.id.view_line_5);
		View lineView6 = findViewById(R.id.view_line_6);
		lineView1.setBackgroundColor(ThemeUtils.getThemeColor(this));
		lineView2.setBackgroundColor(ThemeUtils.getThemeColor(this));
		lineView3.setBackgroundColor(ThemeUtils.getThemeColor(this));
		lineView4.setBackgroundColor(ThemeUtils.getThemeColor(this));
		lineView5.setBackgroundColor(ThemeUtils.getThemeColor(this));
		lineView6.setBackgroundColor(ThemeUtils.getThemeColor(this));
		hiddenPasswordInput = (EditText) findViewById(R.id.et_input_password_hide);
		// Works out whether one character was added or removed by comparing the new text length
		// with the stack size. A change of any other size leaves the stack as it is, and the boxes
		// are then redrawn from the current stack size.
		hiddenPasswordInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence content, int start,
					int before, int count) {
				if (content != null) {
					// Example: the stack holds "1" and the text becomes "12". Size 1 plus 1 equals
					// length 2, so "2" is pushed and case 2 shows it in the second box.
					if (digits.size() + 1 == content.length()) {
						String last = content.toString().substring(
								content.length() - 1);
						digits.push(last);
					} else if (digits.size() - 1 == content.length()) {
						digits.pop();
					}
					switch (digits.size()) {
					case 0:
						passwordDigit1.setText("");
						passwordDigit2.setText("");
						passwordDigit3.setText("");
						passwordDigit4.setText("");
						passwordDigit5.setText("");
						passwordDigit6.setText("");
						break;
					// Cases 1 to 6 write only the newest character and clear the boxes after it.
					// Earlier boxes keep the text they already had.
					case 1:
						passwordDigit1.setText(digits.peek());
						passwordDigit2.setText("");
						passwordDigit3.setText("");
						passwordDigit4.setText("");
						passwordDigit5.setText("");
						passwordDigit6.setText("");
						break;
					case 2:
						passwordDigit2.setText(digits.peek());
						passwordDigit3.setText("");
						passwordDigit4.setText("");
						passwordDigit5.setText("");
						passwordDigit6.setText("");
						break;
					case 3:
						passwordDigit3.setText(digits.peek());
						passwordDigit4.setText("");
						passwordDigit5.setText("");
						passwordDigit6.setText("");
						break;
					case 4:
						passwordDigit4.setText(digits.peek());
						passwordDigit5.setText("");
						passwordDigit6.setText("");
						break;
					case 5:
						passwordDigit5.setText(digits.peek());
						passwordDigit6.setText("");
						break;
					case 6:
						passwordDigit6.setText(digits.peek());
						break;
					default:
						break;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// The watcher only fires on later text changes, so the stack just has to exist before the
		// restore below calls setText.
		digits = new Stack<String>();
		// Type 0 ticks free, type 1 ticks fee and shows the price, type 2 ticks password and shows
		// the digit boxes. Any other value leaves every option unticked.
		switch (limitInfo.getType()) {
		case 0:
			freeCheck.setSelected(true);
			feeCheck.setSelected(false);
			passwordCheck.setSelected(false);
			priceLayout.setVisibility(View.GONE);
			passwordSettingLayout.setVisibility(View.GONE);
			break;
		case 1:
			freeCheck.setSelected(false);
			feeCheck.setSelected(true);
			passwordCheck.setSelected(false);
			priceLayout.setVisibility(View.VISIBLE);
			passwordSettingLayout.setVisibility(View.GONE);
			priceInput.setText(limitInfo.getPrice());
			// Puts the cursor after the restored price so editing continues at the end.
			priceInput.setSelection(priceInput.length());
			break;
		case 2:
			freeCheck.setSelected(false);
			feeCheck.setSelected(false);
			passwordCheck.setSelected(true);
			priceLayout.setVisibility(View.GONE);
			passwordSettingLayout.setVisibility(View.VISIBLE);
			String password = limitInfo.getPassword();
			// A stored 6-digit password gives 7 elements: an empty one first, then its digits at
			// indexes 1 to 6.
			String[] passwordSplitChars = ("," + password).split("");
			passwordSplitChars[0] = "";
			// Any other length leaves the boxes and the stack empty, and the user has to type all
			// six digits again.
			if (passwordSplitChars.length == 7) {
				for (String s : passwordSplitChars) {
					if (!"".equals(s)) {
						digits.push(s);
					}
				}
				passwordDigit1.setText(passwordSplitChars[1]);
				passwordDigit2.setText(passwordSplitChars[2]);
				passwordDigit3.setText(passwordSplitChars[3]);
				passwordDigit4.setText(passwordSplitChars[4]);
				passwordDigit5.setText(passwordSplitChars[5]);
				passwordDigit6.setText(passwordSplitChars[6]);
				// Done after the stack is filled. The watcher then sees length 6 with stack size
				// 6, so nothing is pushed or popped and case 6 only redraws the last box.
				hiddenPasswordInput.setText(password);
				hiddenPasswordInput.setSelection(hiddenPasswordInput.length());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		// The confirm button. Each failed check shows a toast and returns before setResult, so the
		// screen stays open.
		if (i == R.id.tv_right) {
			Intent intent = new Intent();
			// Creates a fresh LiveLimitInfo when none is present, so the result always carries an
			// object.
			if (limitInfo == null) {
				limitInfo = new LiveLimitInfo();
			}
			if (freeCheck.isSelected()) {
				limitInfo.setType(0);
			} else if (feeCheck.isSelected()) {
				boolean isOk = false;
				String priceStr = priceInput.getText().toString();
				// A leading "0" is refused before parsing, so "0" and "05" fail. "1000000" passes
				// this test but fails the range test, while "500" passes both and is stored as
				// typed.
				if (!TextUtils.isEmpty(priceStr) && !priceStr.startsWith("0")) {
					int price = Integer.parseInt(priceStr);
					if (price > 0 && price < 1000000) {
						isOk = true;
					} else {
						Toast.makeText(this, "价格必须在1 - 999999之间", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(this, "价格必须在1 - 999999之间", Toast.LENGTH_SHORT)
							.show();
				}
				if (!isOk) {
					return;
				}
				limitInfo.setType(1);
				limitInfo.setPrice(priceInput.getText().toString());
			} else if (passwordCheck.isSelected()) {
				boolean isOk = true;
				String password = getInputPassword();
				// Counts the characters on the stack, not the hidden field. Five typed digits give
				// length 5 and are refused.
				if (TextUtils.isEmpty(password) || password.length() != 6) {
					Toast.makeText(this, "请设置6位有效密码", Toast.LENGTH_SHORT).show();
					isOk = false;
				}
				if (!isOk) {
					return;
				}
				limitInfo.setType(2);
				limitInfo.setPassword(getInputPassword());
			} else {
				limitInfo.setType(0);
			}
			intent.putExtra("extra_key_live_limit", limitInfo);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else if (i == R.id.ll_live_limit_free) {
			freeCheck.setSelected(true);
			feeCheck.setSelected(false);
			passwordCheck.setSelected(false);
			priceLayout.setVisibility(View.GONE);
			passwordSettingLayout.setVisibility(View.GONE);
			// Choosing free closes the keyboard for both inputs, since neither is visible any
			// longer.
			AppInfoUtils.hideSoftInput(this, priceInput);
			AppInfoUtils.hideSoftInput(this, hiddenPasswordInput);
		} else if (i == R.id.ll_live_limit_fee) {
			freeCheck.setSelected(false);
			feeCheck.setSelected(true);
			passwordCheck.setSelected(false);
			priceLayout.setVisibility(View.VISIBLE);
			passwordSettingLayout.setVisibility(View.GONE);
			AppInfoUtils.hideSoftInput(this, hiddenPasswordInput);
			AppInfoUtils.showSoftInput(priceInput);
		} else if (i == R.id.ll_live_limit_password) {
			freeCheck.setSelected(false);
			feeCheck.setSelected(false);
			passwordCheck.setSelected(true);
			priceLayout.setVisibility(View.GONE);
			passwordSettingLayout.setVisibility(View.VISIBLE);
			AppInfoUtils.hideSoftInput(this, priceInput);
			AppInfoUtils.showSoftInput(hiddenPasswordInput);
		} else if (i == R.id.ll_input_password_1
				|| i == R.id.ll_input_password_2
				|| i == R.id.ll_input_password_3
				|| i == R.id.ll_input_password_4
				|| i == R.id.ll_input_password_5
				|| i == R.id.ll_input_password_6) {
			AppInfoUtils.showSoftInput(hiddenPasswordInput);
		}
	}

	/**
	 * Joins the stack from bottom to top, because a Stack iterates in insertion order. Pushes of
	 * "1","2","3" give "123", and an empty stack gives "".
	 */
	private String getInputPassword() {
		String password = "";
		for (String s : digits) {
			password += s;
		}
		return password;
	}

	@Override
	public void onBackPressClick(View v) {
		super.onBackPressClick(v);
		finish();
	}
}
