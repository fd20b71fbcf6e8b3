/*
 * A RenderManager built from an Activity, with nothing added.
 */
package app.live;

import android.app.Activity;

import render.RenderManager;

public final class ActivityListAdapter extends RenderManager {
	public ActivityListAdapter(Activity context) {
		super(context);
	}
}
