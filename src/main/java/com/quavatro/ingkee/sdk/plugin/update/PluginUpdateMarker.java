/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.quavatro.ingkee.sdk.plugin.update;

class PluginUpdateMarker {
}
