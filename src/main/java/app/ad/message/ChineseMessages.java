/*
 * Chinese error texts indexed by error code, used by AdErrorMessages whenever the locale is not
 * Locale.US.
 */
package app.ad.message;

/**
 * Entry order must match the English table so that each code means the same in both languages.
 */
public class ChineseMessages {

    /**
     * 错误消息，按错误码索引
     */
    public static String[] messages = new String[] {
        "广告请求成功",
        "网络异常",
        "服务端异常",
        "无效的广告请求",
        "无效的广告内容",
        "无效的广告位ID",
        "权限错误",
        "未知错误",
        "当日广告请求次数达到上限",
        "广告页面加载超时",
        "广告页面加载异常",
        "视频缓存异常",
        "页面销毁异常",
        "参数传入异常",
    };

    /**
     * 错误提示文本
     */
    public static String[] labels = new String[] {
        "错误码",
        "发生未知错误",
    };
}
