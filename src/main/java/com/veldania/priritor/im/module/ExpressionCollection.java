package com.veldania.priritor.im.module;

import java.util.List;

/**
 * An expression pack's config file: its expressions.
 */
public class ExpressionCollection {
	private List<ExpressionBean> list;

	public List<ExpressionBean> getList() {
		return list;
	}
}
