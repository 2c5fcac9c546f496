/*
 * Maps an error code to text, using the English table when the shared locale equals Locale.US and
 * the Chinese table otherwise.
 */
package app.ad.message;

import java.util.Locale;

/**
 * 广告错误消息
 */
public class AdErrorMessages {

    public static Locale locale = Locale.US;

    /**
     * 通过错误码获取错误消息
     */
    public static String getErrorMessage(int code) {
        String[] messages = ChineseMessages.messages;
        if (locale.equals(Locale.US)) {
            messages = EnglishMessages.messages;
        }
        // Index 0 is skipped, so code 0 also returns messages[7].
        if (code > 0 && code < messages.length) {
            return messages[code];
        }
        // 越界时返回“未知错误”
        return messages[7];
    }
}
