/*
 * Declares an empty package-private class with no members.
 */
package com.quavatro.ingkee.sdk.plugin.download;

class DownloadPlaceholder {
}
