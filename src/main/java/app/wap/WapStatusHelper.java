/*
 * Static status-sending and listener-adding entry points whose bodies are empty, so calls have no
 * effect.
 */
package app.wap;

import cn.landezo.wapsdk.listener.WapStatusListener;

public final class WapStatusHelper
{
    
    public static void sendStatus(WapStatusListener listener, String wapStatus)
    {
        // 空实现
    }


    public static void addListener(WapStatusListener listener)
    {
        // 空实现
    }
}
