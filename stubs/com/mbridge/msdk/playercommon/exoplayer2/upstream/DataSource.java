// Stand-in for the Mintegral ad SDK's bundled player (an ad service): a source that media data is read from.
package com.mbridge.msdk.playercommon.exoplayer2.upstream;

public interface DataSource {
}
