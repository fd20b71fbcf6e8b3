/*
 * Contract through which RenderAdapter builds a row view and fills it for a position.
 */
package render;

import android.view.View;

public interface ItemRender {
	void bind(int position);
	View getRootView();
	void setManager(RenderManager manager);
}
