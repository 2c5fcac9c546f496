// Stand-in for the X5 browser kernel's download listener: the type the WebView keeps; nothing downloads.
package com.tencent.smtt.sdk;

public interface DownloadListener {
}
