/*
 * Splits a list of ExpressionBean items into pages of a given size for an expression picker;
 * paginate is static and uses only its arguments. The instance side, reached through the lazily
 * created getInstance, holds a pages list of GifBean pages that starts empty.
 */
package app.face;

import android.util.Log;

import com.veldania.priritor.im.module.ExpressionBean;
import com.veldania.priritor.im.module.GifBean;

import java.util.ArrayList;
import java.util.List;

public final class ExpressionPager {
	private static ExpressionPager instance;
	public List<List<GifBean>> pages;
	public static int pageSize = 10;

	public ExpressionPager() {
		pages = new ArrayList<List<GifBean>>();
	}

	public static ExpressionPager getInstance() {
		if (instance == null) {
			instance = new ExpressionPager();
		}
		return instance;
	}

	/**
	 * 分页
	 * @param pageSize 每页个数
	 * @param beans 每张表情数据
	 * @return
	 */
	public static List<List<ExpressionBean>> paginate(final int pageSize, List<ExpressionBean> beans) {
		int pageCount;
		List<List<ExpressionBean>> expressionMenuPages;
		List<ExpressionBean> expressionList; // 保存动态表情
		if(beans == null) {
			Log.d("callback", "-------gif package has problem!");
			return null;
		}

		expressionList = beans;
		expressionMenuPages = new ArrayList<List<ExpressionBean>>();
		/* 重新计算表情页数 */
		if ((expressionList.size() % pageSize) == 0) {
			pageCount = expressionList.size() / pageSize;
		} else {
			pageCount = (expressionList.size() / pageSize) + 1;
		}
		for (int i = 0; i < pageCount - 1; i++) {
			// Each page is a subList view backed by beans, not a copy.
			expressionMenuPages.add(expressionList.subList(i * pageSize, (i + 1) * pageSize));
		}
		// For an empty list pageCount is 0, so there is no last page to add.
		if (pageCount > 0) {
			expressionMenuPages.add(expressionList.subList((pageCount - 1) * pageSize, expressionList.size()));
		}
		return  expressionMenuPages;
	}

}
