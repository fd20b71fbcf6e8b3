package com.veldania.priritor.circle.activity;

import com.veldania.priritor.activity.WebSrcViewActivity;

/**
 * The newspaper edition's web page screen; it shows pages as WebSrcViewActivity does.
 */
public class CDSBWebSrcActivity extends WebSrcViewActivity {
}
