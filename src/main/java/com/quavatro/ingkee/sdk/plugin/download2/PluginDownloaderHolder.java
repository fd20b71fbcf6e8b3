/*
 * Holds the single PluginDownloader, created when this class is first initialized.
 */
package com.quavatro.ingkee.sdk.plugin.download2;

class PluginDownloaderHolder {
	final static PluginDownloader instance = new PluginDownloader();
}
