package ad.callback;

import android.webkit.WebView;

/**
 * 
 *网页加载回调监听
 */
public interface WebLoadListener
{
    /**
     * 开始加载网页
     */
    void onStart();

    /**
     * 加载网页出错
     */
    void onError(int errorCode, String desc);

    /**
     * 加载重定向网页
     * @return true:不再加载网页
     */
    boolean shouldOverrideUrl(WebView view, String url);

    /**
     * 完成加载网页
     */
    void onFinish();
}
