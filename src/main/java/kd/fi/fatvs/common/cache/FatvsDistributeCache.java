/*
 * Prefixes every key with fatvs_ before calling DistributeCache, so put, get and remove through
 * this class meet only each other's entries.
 */
package kd.fi.fatvs.common.cache;

import kd.bos.cache.DistributeCache;

/**
 * 数字员工的分布式缓存，键加上本应用的前缀
 */
public class FatvsDistributeCache {
    private static final String REGION = "fatvs_";

    public static void put(String key, String value) {
        DistributeCache.put(REGION + key, value);
    }

    public static String get(String key) {
        return DistributeCache.get(REGION + key);
    }

    public static void remove(String key) {
        DistributeCache.remove(REGION + key);
    }
}
