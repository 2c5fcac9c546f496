// Stand-in for a renamed copy of Universal Image Loader's ImageLoader (served): hands on to the served one.
package imaging.loader;

import com.nostra13.universalimageloader.core.ImageLoader;

import noveluniversalimageloader.core.ImageLoaderConfiguration;

public class PictureLoader {
    private static final PictureLoader INSTANCE = new PictureLoader();

    public static PictureLoader getInstance() {
        return INSTANCE;
    }

    public void init(ImageLoaderConfiguration configuration) {
        ImageLoader.getInstance().init(configuration.config);
    }
}
