// Stand-in for the OneWay ad SDK (an ad service): the SDK's start with the media's app id.
package mobi.oneway.export.Ad;

import android.content.Context;

public class OnewaySdk {
    public static void configure(Context context, String publishId) {
        if (publishId == null || publishId.isEmpty()) {
            throw new IllegalArgumentException("empty publish id");
        }
    }
}
