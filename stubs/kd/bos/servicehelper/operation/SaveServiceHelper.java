// Stand-in for the host's save service: new rows get a new id, saved rows read as from the store.
package kd.bos.servicehelper.operation;

import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class SaveServiceHelper {
    private static final AtomicLong NEXT_ID = new AtomicLong();

    public static void save(DynamicObject[] dataEntities) {
        for (DynamicObject row : dataEntities) {
            if (row.getLong("id") == 0L) {
                row.set("id", NEXT_ID.incrementAndGet());
            }
            row.getDataEntityState().setFromDatabase(true);
            BusinessDataServiceHelper.rows(row.getDataEntityType().getName()).put(row.getPkValue(), row);
        }
    }

    public static void update(DynamicObject[] dataEntities) {
        save(dataEntities);
    }
}
