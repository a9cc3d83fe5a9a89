/*
 * Builds one fatvs_oprecord row from the three texts and saves it directly with SaveServiceHelper;
 * the tests read these rows back as opname|opdesc|opobj to check which operations were logged.
 */
package kd.fi.fatvs.business.skill.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * 操作日志记录
 */
public class LogOpRecordHelper {
    public static void saveOpRecord(String opName, String opDesc, String opObj) {
        DynamicObject record = BusinessDataServiceHelper.newDynamicObject("fatvs_oprecord");
        record.set("opname", opName);
        record.set("opdesc", opDesc);
        record.set("opobj", opObj);
        SaveServiceHelper.save(new DynamicObject[] {record});
    }
}
