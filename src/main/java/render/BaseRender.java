/*
 * Base for row renders: keeps the context and adapter given at construction, the manager passed to
 * setManager, and the row view that subclasses inflate in getRootView.
 */
package render;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;

public abstract class BaseRender implements OnClickListener, ItemRender {
	protected LiveListAdapter adapter = null;
	public Context context;
	protected View view;
	protected RenderManager manager;
	
	public BaseRender(Context context, LiveListAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	@Override
    public View getRootView(){
		return view;
	}

	@Override
	public void bind(int position) {
		// The item is fetched and discarded; subclasses call super.bind and then fetch it again
		// themselves.
		adapter.getItem(position);
	}
	
	@Override
	public final void setManager(RenderManager manager) {
		this.manager = manager;
	}
	
	public <T extends View> T findView(View view, int id) {
		return view.findViewById(id);
	}
	
}
