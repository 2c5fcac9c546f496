// Stand-in for a renamed copy of Universal Image Loader's Md5FileNameGenerator (served).
package imaging.cache.disk.naming;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class CacheFileNamer extends Md5FileNameGenerator {
}
