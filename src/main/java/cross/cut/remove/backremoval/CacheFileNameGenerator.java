package cross.cut.remove.backremoval;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/** Names each cached file after the MD5 of its address. */
public class CacheFileNameGenerator extends Md5FileNameGenerator {
}
