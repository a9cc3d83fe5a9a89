// Stand-in for the host's reference check: does any stored row's base data field hold the id.
package kd.bos.servicehelper.basedata;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class BaseDataRefrenceHelper {
    public static boolean isRefrenced(String entityName, Object pk) {
        return BusinessDataServiceHelper.STORE.values().stream().flatMap(rows -> rows.values().stream())
                .anyMatch(row -> row.getDataEntityType().getProperties().entrySet().stream()
                        .filter(property -> entityName.equals(property.getValue()))
                        .map(Map.Entry::getKey)
                        .anyMatch(key -> row.get(key) instanceof DynamicObject
                                && pk.equals(((DynamicObject) row.get(key)).getPkValue())));
    }
}
