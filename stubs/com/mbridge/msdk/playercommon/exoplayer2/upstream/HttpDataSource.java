// Stand-in for the Mintegral ad SDK's bundled player (an ad service): a media source read over HTTP, and its factory.
package com.mbridge.msdk.playercommon.exoplayer2.upstream;

public interface HttpDataSource extends DataSource {
    interface Factory {
        HttpDataSource createDataSource();
    }
}
