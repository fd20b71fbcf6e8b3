/*
 * Draws '#' and A to Z as 27 equal-height rows and maps touches to those rows, calling the
 * listener only when the touched row changes. Lifting the finger resets the selection so the same
 * letter can fire again. The row height set in onSizeChanged drives both drawing and touch
 * mapping.
 */
package com.priritor.business.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veldania.priritor.R;
import com.veldania.priritor.utils.DisplayUtils;

public class QuickIndexView extends View{
	
	private OnIndexChangedListener listener;
	
	private static final String[] INDEX_LETTERS={"#","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};
	private  int selectedIndex = -1;
	
	private Paint paint;
	
	public QuickIndexView(Context context) {
		this(context,null);
	}
	
	
	public QuickIndexView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	
	
	public QuickIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint = new Paint();
		paint.setColor(context.getResources().getColor(R.color.blue_00a9eb));
		paint.setAntiAlias(true);
		paint.setTextSize(DisplayUtils.dip2px(getContext(), 11f));
		paint.setFakeBoldText(true);
		
	}

	
	
	
	private int viewWidth;
	private int itemHeight;
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = getMeasuredWidth();
		// Uses integer division: a 540px-tall view gives 540 / 27 = 20px rows, and any remainder
		// is left empty at the bottom.
		itemHeight=getMeasuredHeight()/INDEX_LETTERS.length;
		
		
	}
	@Override
	protected void onDraw(Canvas canvas) {
	
		for (int i = 0; i < INDEX_LETTERS.length; i++) {
			String word = INDEX_LETTERS[i];
			Rect bounds = new Rect();
			paint.getTextBounds(word, 0, word.length(), bounds);
			
			// 每个字母在宽度为viewWidth的格子内居中
			int startX = (viewWidth - bounds.width()) / 2;
			// Centers the text's bound height in row i; for example, with 20px rows and 14px-high
			// text, row 2 has its baseline at 40 + 17 = 57.
			int startY = itemHeight*i + (itemHeight + bounds.height()) / 2;
			canvas.drawText(word, startX, startY, paint);
		
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The float Y is cast before dividing. Points below the last row give 27 or more and
			// are skipped by the range check. Integer division rounds small negative Y toward 0,
			// so a touch less than one row above the view still selects '#'.
			int currentIndex=(int) event.getY()/itemHeight;
			if(currentIndex>=0&&currentIndex<INDEX_LETTERS.length){
				if(currentIndex!=selectedIndex){
					selectedIndex = currentIndex;
					if(listener!=null){
						listener.onIndexChanged(INDEX_LETTERS[selectedIndex]);
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			selectedIndex = -1;
			break;
		}
		
		return true;
	}
	
	public final void setOnIndexChangedListener(OnIndexChangedListener listener){
		this.listener = listener;
		
	}
	
	
	public interface OnIndexChangedListener{
		void onIndexChanged(String word);
	}

	
}
