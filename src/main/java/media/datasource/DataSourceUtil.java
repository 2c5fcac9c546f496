/*
 * Creates one DataSource by delegating to the given HTTP factory; a null factory throws
 * NullPointerException.
 */
package media.datasource;

import com.mbridge.msdk.playercommon.exoplayer2.upstream.DataSource;
import com.mbridge.msdk.playercommon.exoplayer2.upstream.HttpDataSource;

public final class DataSourceUtil {

    public static DataSource createDataSource(final HttpDataSource.Factory factory) {
        return factory.createDataSource();
    }
}
