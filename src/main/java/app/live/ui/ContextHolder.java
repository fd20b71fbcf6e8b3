/*
 * Holds the Context given at construction in a private field.
 */
package app.live.ui;

import android.content.Context;

public final class ContextHolder {
	
	private Context context;
	
	public ContextHolder(Context context){
		this.context = context;
		
	}
}
