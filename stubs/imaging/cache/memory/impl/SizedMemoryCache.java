// Stand-in for a renamed copy of Universal Image Loader's LruMemoryCache (served).
package imaging.cache.memory.impl;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

public class SizedMemoryCache extends LruMemoryCache {
    public SizedMemoryCache(int maxSize) {
        super(maxSize);
    }
}
