/*
 * Relative subdirectory paths for plugins and images, each ending in the platform separator.
 */
package com.quavatro.ingkee.sdk.plugin.paths;

import java.io.File;

public class PluginPaths {
	public static final String pluginDir  = "ingkee_sdk" + File.separator + "plugin" + File.separator;
	public static final String imageDir  = "ingkee_sdk" + File.separator + "image" + File.separator;
}
