/*
 * Shows a six-box password entry whose characters are actually typed into one hidden edit field,
 * with a text watcher mirroring that field into the visible boxes. A stack holds the characters
 * typed so far: the field growing by one character pushes the new last character, and shrinking by
 * one pops. When the stack reaches six entries, they are joined in typing order and handed to the
 * callback. Tapping any box moves focus to the hidden field, and showKeyboard and hideKeyboard
 * open or close the soft keyboard for that same field.
 */
package com.veldania.priritor.live.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldania.priritor.live.R;
import com.veldania.priritor.live.utils.AppInfoUtils;
import com.veldania.priritor.live.utils.ThemeUtils;

import java.util.Stack;

public class LivePasswordInputView extends LinearLayout implements View.OnClickListener
{

    private TextView passwordBox1, passwordBox2, passwordBox3, passwordBox4, passwordBox5, passwordBox6;

    /**
     * Holds one entry per character in the hidden field, with the oldest at the bottom; its size
     * decides which box is written next.
     */
    private Stack<String> digitStack;

    /**
     * Receives all real key input; the six boxes only display what this field holds.
     */
    private IgnoreImeEditText hiddenInput;

    /**
     * Must be set through setInputCallback before a sixth character arrives, because the six-entry
     * case calls it without a null check.
     */
    private OnInputViewCallback inputCallback;

    public LivePasswordInputView(Context context)
    {
        this(context, null);
    }

    public LivePasswordInputView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public LivePasswordInputView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        View inflateView = LayoutInflater.from(getContext()).inflate(R.layout.view_live_password_input, null);
        inflateView.findViewById(R.id.ll_live_pwd_setting).setVisibility(View.VISIBLE);
        TextView title = (TextView) inflateView.findViewById(R.id.tv_live_password_input_title);
        title.setText(R.string.tip_password_input);
        passwordBox1 = (TextView) inflateView.findViewById(R.id.et_input_password_1);
        passwordBox2 = (TextView) inflateView.findViewById(R.id.et_input_password_2);
        passwordBox3 = (TextView) inflateView.findViewById(R.id.et_input_password_3);
        passwordBox4 = (TextView) inflateView.findViewById(R.id.et_input_password_4);
        passwordBox5 = (TextView) inflateView.findViewById(R.id.et_input_password_5);
        passwordBox6 = (TextView) inflateView.findViewById(R.id.et_input_password_6);

        digitStack = new Stack<String>();

        hiddenInput = (IgnoreImeEditText) inflateView.findViewById(R.id.et_input_password_hide);
        hiddenInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {

                    // Only a change of exactly one character is tracked. For example, with two
                    // entries and new text "123", the length is 3 and the stack size is 2, so "3"
                    // is pushed. A jump of several characters, such as a paste, leaves the stack
                    // as it was.
                    if (digitStack.size() + 1 == s.length()) {
                        String inputStr = s.toString().substring(s.length() - 1);
                        digitStack.push(inputStr);
                    } else if (digitStack.size() - 1 == s.length()) {
                        digitStack.pop();
                    }

                    // With n entries, boxes 1 to n-1 already show their characters, so each case
                    // writes the top entry into box n and clears the boxes after it. After a
                    // delete from 3 to 2, this clears box 3 and rewrites box 2 with the second
                    // character.
                    switch (digitStack.size()){
                        case 0:
                            passwordBox1.setText("");
                            passwordBox2.setText("");
                            passwordBox3.setText("");
                            passwordBox4.setText("");
                            passwordBox5.setText("");
                            passwordBox6.setText("");
                            break;
                        case 1:
                            passwordBox1.setText(digitStack.peek());
                            passwordBox2.setText("");
                            passwordBox3.setText("");
                            passwordBox4.setText("");
                            passwordBox5.setText("");
                            passwordBox6.setText("");
                            break;
                        case 2:
                            passwordBox2.setText(digitStack.peek());
                            passwordBox3.setText("");
                            passwordBox4.setText("");
                            passwordBox5.setText("");
                            passwordBox6.setText("");
                            break;
                        case 3:
                            passwordBox3.setText(digitStack.peek());
                            passwordBox4.setText("");
                            passwordBox5.setText("");
                            passwordBox6.setText("");
                            break;
                        case 4:
                            passwordBox4.setText(digitStack.peek());
                            passwordBox5.setText("");
                            passwordBox6.setText("");
                            break;
                        case 5:
                            passwordBox5.setText(digitStack.peek());
                            passwordBox6.setText("");
                            break;
                        case 6:
                            passwordBox6.setText(digitStack.peek());
                            // Stack iteration runs from bottom to top, so typing 1, 2, 3, 4, 5, 6
                            // builds "123456" rather than the reverse.
                            String password = "";
                            for (String digit : digitStack) {
                                password += digit;
                            }
                            inputCallback.onPasswordEntered(password);
                            break;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        hiddenInput.setKeyPreImeListener(new IgnoreImeEditText.KeyPreImeListener() {
            @Override
            public void onKeyPreIme2(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The back key is caught here but not passed on to the callback.
                    OnInputViewCallback callback = inputCallback;
                }
            }
        });

        LinearLayout llPwdBox1 = (LinearLayout) inflateView.findViewById(R.id.ll_input_password_1);
        LinearLayout llPwdBox2 = (LinearLayout) inflateView.findViewById(R.id.ll_input_password_2);
        LinearLayout llPwdBox3 = (LinearLayout) inflateView.findViewById(R.id.ll_input_password_3);
        LinearLayout llPwdBox4 = (LinearLayout) inflateView.findViewById(R.id.ll_input_password_4);
        LinearLayout llPwdBox5 = (LinearLayout) inflateView.findViewById(R.id.ll_input_password_5);
        LinearLayout llPwdBox6 = (LinearLayout) inflateView.findViewById(R.id.ll_input_password_6);
        // Each box sends its taps to onClick, which moves focus to the hidden field so that typing
        // continues there.
        llPwdBox1.setOnClickListener(this);
        llPwdBox2.setOnClickListener(this);
        llPwdBox3.setOnClickListener(this);
        llPwdBox4.setOnClickListener(this);
        llPwdBox5.setOnClickListener(this);
        llPwdBox6.setOnClickListener(this);

        View line1 = inflateView.findViewById(R.id.view_line_1);
        View line2 = inflateView.findViewById(R.id.view_line_2);
        View line3 = inflateView.findViewById(R.id.view_line_3);
        View line4 = inflateView.findViewById(R.id.view_line_4);
        View line5 = inflateView.findViewById(R.id.view_line_5);
        View line6 = inflateView.findViewById(R.id.view_line_6);
        // Each underline is painted with the current theme color, which is looked up once per
        // line.
        line1.setBackgroundColor(ThemeUtils.getThemeColor(getContext()));
        line2.setBackgroundColor(ThemeUtils.getThemeColor(getContext()));
        line3.setBackgroundColor(ThemeUtils.getThemeColor(getContext()));
        line4.setBackgroundColor(ThemeUtils.getThemeColor(getContext()));
        line5.setBackgroundColor(ThemeUtils.getThemeColor(getContext()));
        line6.setBackgroundColor(ThemeUtils.getThemeColor(getContext()));

        // The listener makes the cover take its own taps. Because onClick matches only the six box
        // ids, a tap on the cover causes no further action.
        inflateView.findViewById(R.id.ll_cover).setOnClickListener(this);

        // The layout was inflated without a parent, so these params alone decide how it fills this
        // view.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(inflateView, lp);
    }

    /**
     * Replaces any earlier callback; only the last one set receives the password.
     */
    public void setInputCallback(OnInputViewCallback inputViewCallback) {
        this.inputCallback = inputViewCallback;
    }

    /**
     * Opens the soft keyboard against the hidden field, so key input feeds the text watcher rather
     * than the display boxes.
     */
    public void showKeyboard() {
        AppInfoUtils.showSoftInput(getContext(), hiddenInput);
    }

    /**
     * Closes the soft keyboard that was opened for the hidden field.
     */
    public void hideKeyboard() {
        AppInfoUtils.hideSoftInput(getContext(), hiddenInput);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_input_password_1
                || id == R.id.ll_input_password_2
                || id == R.id.ll_input_password_3
                || id == R.id.ll_input_password_4
                || id == R.id.ll_input_password_5
                || id == R.id.ll_input_password_6) {
            // Focus goes to the hidden field whichever box was tapped, because characters are
            // always appended at its end and the stack decides the box.
            AppInfoUtils.requestInputFocus(hiddenInput);
        }
    }

    /**
     * Called once the sixth character is entered, with all six characters in typing order.
     */
    public interface OnInputViewCallback {

        void onPasswordEntered(String password);
    }
}
