/*
 * Removes the cached urge entity type of each given source entity number. The key is
 * URGE_ENTITY_TYPE_ plus the number, and FatvsDistributeCache adds its region prefix in front.
 */
package kd.fi.fatvs.business.urge.helper;

import java.util.Collection;

import kd.fi.fatvs.common.cache.FatvsDistributeCache;

/**
 * 催办扩展属性
 */
public class UrgeBizObjExtPropHelper {
    /**
     * 分布式缓存中源业务实体的催办实体类型的键前缀，后接业务实体编码
     */
    public static final String URGE_ENTITY_TYPE_CACHE_KEY = "URGE_ENTITY_TYPE_";

    public static void clearUrgeEntityTypeCache(Collection<String> entityNumbers) {
        for (String entityNumber : entityNumbers) {
            FatvsDistributeCache.remove(URGE_ENTITY_TYPE_CACHE_KEY + entityNumber);
        }
    }
}
