// Stand-in for the host's entity metadata cache: the entity types of the project's metadata.
package kd.bos.entity;

import kd.bos.dataentity.metadata.clr.DynamicObjectType;

public class EntityMetadataCache {
    public static DynamicObjectType getDataEntityType(String entityNumber) {
        return DynamicObjectType.of(entityNumber);
    }
}
