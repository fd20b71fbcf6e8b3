/*
 * EditText that reports every key event reaching onKeyPreIme to an optional listener before the
 * normal EditText handling runs. The listener only observes: it returns void, so the event always
 * goes on to super and the listener cannot consume it.
 */
package com.veldania.priritor.live.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class IgnoreImeEditText extends EditText {
    private KeyPreImeListener keyPreImeListener;


    public IgnoreImeEditText(Context context) {
        super(context);
    }

    public IgnoreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IgnoreImeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // With no listener set, the method behaves exactly like EditText.
        if (keyPreImeListener != null)
            keyPreImeListener.onKeyPreIme2(keyCode, event);


        return super.onKeyPreIme(keyCode, event);
    }


    /**
     * Only one listener is kept, so a second call replaces the first and passing null removes it.
     */
    final public void setKeyPreImeListener(KeyPreImeListener onMyKeyPreIme) {

        keyPreImeListener = onMyKeyPreIme;
    }



    /**
     * @Description: 按键在输入法处理前的回调
     * @see android.widget.TextView#onKeyPreIme(int, android.view.KeyEvent)
     */
    public interface KeyPreImeListener {
        void onKeyPreIme2(int keyCode, KeyEvent event);
    }
}
