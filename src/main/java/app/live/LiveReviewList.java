/*
 * Holds a context and an empty list of LiveReviewInfo, plus a static LinkedList of views shared by
 * all instances.
 */
package app.live;

import android.content.Context;
import android.view.View;

import com.veldania.priritor.live.model.LiveReviewInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class LiveReviewList {
	static LinkedList<View> recycledViews = new LinkedList<View>();
	private final Context context;
	
	private List<LiveReviewInfo> reviews;
	
	public LiveReviewList(Context context){
		this.context = context;
		this.reviews = new ArrayList<LiveReviewInfo>();
	}
}
