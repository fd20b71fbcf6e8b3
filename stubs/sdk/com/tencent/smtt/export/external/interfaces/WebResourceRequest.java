// Stand-in for the X5 WebView SDK's WebResourceRequest: the request whose load failed (no member is read).
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceRequest {
}
