package com.quavatro.ingkee.sdk.plugin.entity;

/**
 * A plugin package as the update check answers it: its name and version, the digest and address
 * of its file, and where the file lies once downloaded.
 */
public class PluginEntity {
	public String packageName;
	public String version;
	public String md5;
	public String url;
	public String localPath;
}
