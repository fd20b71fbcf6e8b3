package com.veldania.priritor.circle.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.veldania.priritor.R;

/**
 * The drop-down menu of a member page (send message, rename, delete), shown under the title bar
 * at the right. Taps on its items go to the OnMenuClickListener.
 */
public class PopupMenu extends PopupWindow implements View.OnClickListener {

    /** Gets the tapped menu item; its id tells which one. */
    public interface OnMenuClickListener {
        void onClick(View whichButton);
    }

    private OnMenuClickListener menuClickListener;

    public PopupMenu(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.circle_popup_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View content = getContentView();
        content.findViewById(R.id.percenter_im_menu_send).setOnClickListener(this);
        content.findViewById(R.id.percenter_im_menu_rename).setOnClickListener(this);
        content.findViewById(R.id.percenter_im_menu_del).setOnClickListener(this);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    /** Shows the menu at the right of the window, y pixels from its top. */
    public void show(View anchor, int y) {
        showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, 0, y);
    }

    @Override
    public void onClick(View v) {
        if (menuClickListener != null) {
            menuClickListener.onClick(v);
        }
    }
}
