package com.veldania.priritor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.veldania.priritor.im.module.ExpressionBean;
import com.veldania.priritor.im.util.ExpressionPackUtils;
import com.veldania.priritor.im.view.CustomerViewPager;
import com.veldania.priritor.utils.AccountManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.chat.adapter.EmojiGridAdapter;
import app.chat.adapter.ExpressionPagerAdapter;
import app.chat.adapter.GifGridAdapter;
import app.face.ExpressionPager;
import app.face.FaceItem;
import app.face.FaceSpanParser;

/**
 * The chat's expression panel: pages of faces, then pages of each expression pack the user has
 * downloaded (files/priritor/gif/<user id>/<pack>/), in a pager. Taps go to the listener; the
 * pack pages need their context to be the listener.
 */
public class ExpressionView extends LinearLayout {
	/** Gets the taps on the panel's faces and expressions. */
	public interface ExpressionClickListener {
		void emojiItemClick(FaceItem face);

		void expressionItemClick(ExpressionBean expression);
	}

	private final CustomerViewPager pager;

	public ExpressionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new CustomerViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Builds the pages, sending their taps to the listener. */
	public void init(ExpressionClickListener listener) {
		Context context = getContext();
		FaceSpanParser faces = FaceSpanParser.getInstance();
		if (faces.pages.isEmpty()) {
			faces.loadFaces(context.getApplicationContext());
		}
		List<View> pages = new ArrayList<View>();
		for (List<FaceItem> page : faces.pages) {
			GridView grid = grid(7);
			grid.setAdapter(new EmojiGridAdapter(context, listener, page));
			pages.add(grid);
		}
		File packs = new File(context.getFilesDir() + "/priritor/gif" + File.separator
				+ AccountManager.getInstance().getUserId());
		String[] packIds = packs.list();
		for (int i = 0; packIds != null && i < packIds.length; i++) {
			List<List<ExpressionBean>> packPages = ExpressionPager.paginate(ExpressionPager.pageSize,
					ExpressionPackUtils.loadExpressions(context, packs.getPath(), packIds[i]));
			for (int j = 0; packPages != null && j < packPages.size(); j++) {
				GridView grid = grid(5);
				grid.setAdapter(new GifGridAdapter(context, packPages.get(j)));
				pages.add(grid);
			}
		}
		pager.setAdapter(new ExpressionPagerAdapter(pages));
	}

	private GridView grid(int columns) {
		GridView grid = new GridView(getContext());
		grid.setNumColumns(columns);
		return grid;
	}
}
