/*
 * Abstract holder of an Activity, handed by RenderAdapter to each render through setManager.
 */
package render;

import android.app.Activity;

public abstract class RenderManager {
	Activity activity;
	public RenderManager(Activity act){
		activity=act;
	}
}
