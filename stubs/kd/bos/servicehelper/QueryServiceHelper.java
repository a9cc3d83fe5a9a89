// Stand-in for the host's query service: flat rows keyed by the selected names.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.clr.DynamicObjectType;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    public static boolean exists(String entityName, Object pk) {
        return BusinessDataServiceHelper.rows(entityName).containsKey(pk);
    }

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        DynamicObjectType flatType = new DynamicObjectType(entityName, selectFields);
        DynamicObjectCollection result = new DynamicObjectCollection(flatType);
        for (DynamicObject row : BusinessDataServiceHelper.find(entityName, filters)) {
            DynamicObject flatRow = result.addNew();
            for (String field : flatType.getProperties().keySet()) {
                Object value = row.get(field);
                flatRow.set(field, value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
            }
        }
        return result;
    }
}
