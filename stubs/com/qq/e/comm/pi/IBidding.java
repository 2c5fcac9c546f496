// Stand-in for the GDT ad SDK (an ad service): a bidding ad's win and loss notices.
package com.qq.e.comm.pi;

import java.util.Map;

public interface IBidding {
    void sendWinNotification(Map<String, Object> map);

    void sendLossNotification(Map<String, Object> map);
}
