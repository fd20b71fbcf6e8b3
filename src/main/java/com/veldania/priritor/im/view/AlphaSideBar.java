package com.veldania.priritor.im.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The A to Z bar beside a contact list: touching a letter scrolls the list to the first row of
 * that letter (as the list's adapter, a LetterIndexer, tells) and shows the letter in a text view.
 */
public class AlphaSideBar extends View {
	/** Gives the list row where a letter's contacts start, or -1. */
	public interface LetterIndexer {
		int getPositionForSection(char letter);
	}

	private static final char[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ListView listView;
	private TextView letterView;

	public AlphaSideBar(Context context) {
		super(context);
	}

	public AlphaSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/** Sets up the letters' look. */
	public void init() {
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
	}

	/** The view that shows the touched letter while the bar is touched. */
	public void setTextView(TextView letterView) {
		this.letterView = letterView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float height = getHeight() / (float) LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, height * (i + 1) - height / 4, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		char letter = LETTERS[index];
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if (letterView != null) {
				letterView.setVisibility(View.INVISIBLE);
			}
			return true;
		}
		if (letterView != null) {
			letterView.setText(String.valueOf(letter));
			letterView.setVisibility(View.VISIBLE);
		}
		if (listView != null) {
			ListAdapter adapter = listView.getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof LetterIndexer) {
				int position = ((LetterIndexer) adapter).getPositionForSection(letter);
				if (position >= 0) {
					listView.setSelection(position);
				}
			}
		}
		return true;
	}
}
