// Stand-in for the host's data service over an in-memory store per entity.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.clr.DynamicObjectType;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    public static final Map<String, Map<Object, DynamicObject>> STORE = new ConcurrentHashMap<>();

    public static Map<Object, DynamicObject> rows(String entityName) {
        return STORE.computeIfAbsent(entityName, key -> new LinkedHashMap<>());
    }

    public static List<DynamicObject> find(String entityName, QFilter[] filters) {
        return rows(entityName).values().stream()
                .filter(row -> Arrays.stream(filters).allMatch(filter -> filter.test(row)))
                .collect(Collectors.toList());
    }

    public static DynamicObject newDynamicObject(String entityName) {
        return new DynamicObject(DynamicObjectType.of(entityName));
    }

    /**
     * Ignores selectProperties and returns the stored objects themselves, so edits reach the store
     * unsaved; the host loads the named fields into new objects.
     */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters) {
        return find(entityName, filters).toArray(new DynamicObject[0]);
    }

    public static Map<Object, DynamicObject> loadFromCache(String entityName, QFilter[] filters) {
        return find(entityName, filters).stream().collect(Collectors.toMap(DynamicObject::getPkValue, row -> row));
    }
}
