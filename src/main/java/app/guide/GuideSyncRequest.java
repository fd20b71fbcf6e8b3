/*
 * Request manager that passes RequestGroup's class name, not its own, to the base constructor.
 */
package app.guide;

import android.content.Context;

public final class GuideSyncRequest extends BaseRequestManager {
	public GuideSyncRequest(Context _context) {
		// 与 RequestGroup 共用同一标签
		super(_context, RequestGroup.class.getName());
	}
	
}
