/*
 * ListView adapter base that delegates rows to ItemRender objects. For a new row, getView creates
 * a render and stores it in the root's tag; a recycled row reuses that render, and bind then fills
 * it for the position.
 */
package render;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.veldania.priritor.live.R;

public abstract class RenderAdapter<T> extends BaseAdapter {
	
	@Override
	public View getView(int position, View root, ViewGroup parent) {
		ItemRender render = null;
		if (root == null) {
			render = createRender(position);
			if (render == null) {
				// A row of a type the adapter has no render for shows as an empty view.
				return new View(parent.getContext());
			}
			render.setManager(manager);
			root = render.getRootView();
			root.setTag(R.id.record_tag, render);
		} else {
			render = (ItemRender) root.getTag(R.id.record_tag);
		}
		root.setTag(R.id.forecast_tag_name, position);
		
		if(render!=null){
		    try{
			      // Bind errors are printed, so the row is still returned.
			      render.bind(position);
		    }catch(Exception ex){
			      ex.printStackTrace();
		    }
		}
		
		return root;
	}

	public abstract ItemRender createRender(int position);
	
	private RenderManager manager;
	
	public final void setManager(RenderManager manager) {
		this.manager = manager;
	}
	
	
}
