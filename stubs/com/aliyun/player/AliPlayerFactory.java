// Stand-in for the Aliyun player SDK (a player): makes players.
package com.aliyun.player;

import android.content.Context;

public final class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer(context);
    }
}
