package com.baidu.searchbox.noveladapter.videoplayer;

/** The novel ads' video player. */
public class NovelBaseVideoPlayer {
}
