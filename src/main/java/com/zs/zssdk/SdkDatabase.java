package com.zs.zssdk;

import android.database.sqlite.SQLiteDatabase;

/**
 * The statistics SDK's open sdk.db, shared by StatsStore; null until AnalyticsCore.init opens it.
 */
public class SdkDatabase {
	static SQLiteDatabase database;
}
