/*
 * Holds the single DownloadManager2, created when this class first loads.
 */
package com.quavatro.ingkee.sdk.plugin.download;

class DownloadManagerHolder {

    final static DownloadManager2 instance = new DownloadManager2();

}
