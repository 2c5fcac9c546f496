// Stand-in for a renamed copy of Universal Image Loader's ImageLoaderConfiguration (served): hands on to the served one.
package noveluniversalimageloader.core;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;

import tasks.queue.order.ProcessingOrder;

public final class ImageLoaderConfiguration {
    public final com.nostra13.universalimageloader.core.ImageLoaderConfiguration config;

    ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration config) {
        this.config = config;
    }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder builder;

        public Builder(Context context) {
            builder = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
        }

        /** diskCacheFileNameGenerator */
        public Builder c(FileNameGenerator generator) {
            builder.diskCacheFileNameGenerator(generator);
            return this;
        }

        /** memoryCache */
        public Builder d(MemoryCache cache) {
            builder.memoryCache(cache);
            return this;
        }

        /** memoryCacheSize */
        public Builder i(int size) {
            builder.memoryCacheSize(size);
            return this;
        }

        /** diskCacheSize */
        public Builder b(int size) {
            builder.diskCacheSize(size);
            return this;
        }

        /** threadPriority */
        public Builder k(int priority) {
            builder.threadPriority(priority);
            return this;
        }

        /** denyCacheImageMultipleSizesInMemory */
        public Builder h() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        /** tasksProcessingOrder */
        public Builder e(ProcessingOrder order) {
            builder.tasksProcessingOrder(order.type);
            return this;
        }

        /** writeDebugLogs */
        public Builder j() {
            builder.writeDebugLogs();
            return this;
        }

        /** build */
        public ImageLoaderConfiguration f() {
            return new ImageLoaderConfiguration(builder.build());
        }
    }
}
