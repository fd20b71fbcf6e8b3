package resource;

/**
 * Picks the layout a screen shows for a layout id: this app ships one variant of each layout, so
 * it is the layout asked for.
 */
public final class LayoutMapper {
	private LayoutMapper() {
	}

	public static int getLayoutId(int layoutId) {
		return layoutId;
	}
}
