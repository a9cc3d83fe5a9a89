/*
 * Gives every test class the same helpers over the business data store. Rows are built with number
 * and name equal, direct saves leave no operation record, and operations run as a caller would run
 * them. Readers return stored rows and operation records.
 */
package kd.fi.fatvs;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Does the host's part for the tests: an empty store, rows, and operations through the runner.
 */
public abstract class HostTestBase {
    @BeforeEach
    public void clearStore() {
        BusinessDataServiceHelper.STORE.clear();
    }

    protected static DynamicObject row(String entityName, String number) {
        DynamicObject row = BusinessDataServiceHelper.newDynamicObject(entityName);
        row.set("number", number);
        // Name equals number, so log texts name the number, e.g. the delete record for OF02 names
        // OF02.
        row.set("name", number);
        return row;
    }

    protected static DynamicObject stored(DynamicObject row) {
        // A direct save leaves no operation record, which OfficeSkillTest relies on.
        SaveServiceHelper.save(new DynamicObject[] {row});
        return row;
    }

    protected static OperationResult run(String operationKey, String entityName, DynamicObject... rows) {
        return OperationServiceHelper.executeOperate(operationKey, entityName, rows);
    }

    protected static boolean exists(DynamicObject row) {
        return BusinessDataServiceHelper.rows(row.getDataEntityType().getName()).containsKey(row.getPkValue());
    }

    protected static List<String> records() {
        return BusinessDataServiceHelper.rows("fatvs_oprecord").values().stream()
                .map(r -> r.getString("opname") + "|" + r.getString("opdesc") + "|" + r.getString("opobj"))
                .collect(Collectors.toList());
    }
}
