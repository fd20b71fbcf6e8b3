/*
 * Holds a PluginUpdater built when this class is first loaded.
 */
package com.quavatro.ingkee.sdk.plugin.update;

class PluginUpdaterHolder {
	static final PluginUpdater instance = new PluginUpdater();
}
