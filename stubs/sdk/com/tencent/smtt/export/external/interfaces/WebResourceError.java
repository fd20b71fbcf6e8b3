// Stand-in for the X5 WebView SDK's WebResourceError: the error of a failed load (no member is read).
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
}
