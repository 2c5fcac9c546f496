/*
 * A WebChromeClient that adds nothing, leaving every callback at its platform default.
 */
package app.web;

import android.webkit.WebChromeClient;

public class DefaultWebChromeClient extends WebChromeClient {

}
