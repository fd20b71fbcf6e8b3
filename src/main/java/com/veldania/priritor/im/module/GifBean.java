package com.veldania.priritor.im.module;

/**
 * One GIF of an expression page (ExpressionPager.pages); the pager only holds them.
 */
public class GifBean {
}
