/*
 * Tracks the app's activities in a static list in push order, so peek returns the newest and
 * finishAll or exitAll drain the whole list. The list is created inside getInstance, so
 * getInstance must run once before push, peek, remove or either finish method.
 */
package com.veldania.priritor.utils;

import android.app.Activity;

import com.veldania.priritor.MainApplication;
import com.veldania.priritor.activity.MainActivity;

import java.util.LinkedList;

public final class ActivityStack {

	private static ActivityStack instance = null;

	private ActivityStack() {
	}

	/*
	 * 获取管理类的单例
	 */
	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
			activities = new LinkedList<Activity>();
		}
		return instance;
	}

	/*
	 * 向栈中添加活动
	 */
	public static void push(Activity activity) {
		activities.add(activity);
	}

	public static Activity peek() {
		if (activities != null) {
			// Assumes at least one activity was pushed; an empty list gives index -1 here.
			return activities.get(activities.size() - 1);
		}
		return null;
	}

	 public static void remove(Activity activity){
	 if (activity.isFinishing()){
	 for (int i=0;i<activities.size();i++){
	 if (activity == activities.get(i)){
	 activities.remove(i);
	 }
	 }
	 }
	 }

	/*
	 * 栈中存储的所有Activity
	 */
	public static LinkedList<Activity> activities;

	/*
	 * 结束堆栈中的所有活动
	 */
    public static void finishAll() {
        while (activities.size() != 0){
            Activity activity = activities.poll();
            if (!activity.isFinishing()) {
                // Each polled activity leaves the list whatever this check returns; it is finished
                // only when the check holds, and MainActivity is never finished here.
                if (!gw.c_2.a()) {
                } else {
                	if(!(activity instanceof MainActivity))
                		activity.finish();
                }
            }
        }
    }

	/*
	 * 终止堆栈中的所有活动
	 */
	public static void exitAll() {
		MainApplication.getInstance().killService();
		MainApplication.getInstance().exitActivity();
		while (activities.size() != 0) {
			Activity activity = activities.poll();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

}
