// Stand-in for the Aliyun player SDK (a player): a thumbnail of a media.
package com.aliyun.player.nativeclass;

public class Thumbnail {
    public String mURL;
}
