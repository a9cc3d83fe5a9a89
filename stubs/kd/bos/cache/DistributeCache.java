// Stand-in for the host's distributed cache: values kept in memory.
package kd.bos.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DistributeCache {
    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    public static void put(String key, String value) {
        VALUES.put(key, value);
    }

    public static String get(String key) {
        return VALUES.get(key);
    }

    public static void remove(String key) {
        VALUES.remove(key);
    }
}
