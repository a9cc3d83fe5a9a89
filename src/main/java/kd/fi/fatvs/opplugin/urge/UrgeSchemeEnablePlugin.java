/*
 * After an enable or disable operation on urge schemes, loads the planid of every scheme whose
 * change succeeded. It then switches those schedule plans on or off through
 * FATVSScheduleHelper.setEnable.
 */
package kd.fi.fatvs.opplugin.urge;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.fatvs.business.urge.helper.FATVSScheduleHelper;

/**
 * 类功能描述：督办方案启用和禁用插件
 */
public class UrgeSchemeEnablePlugin extends AbstractOperationServicePlugIn {
    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        // 当前操作
        String operationKey = e.getOperationKey();
        List<Object> successPkIds = this.getOperationResult().getSuccessPkIds();
        DynamicObject[] dataEntities = e.getDataEntities();
        // Returns without touching schedules when no primary key succeeded or no entities were
        // passed in.
        if (null == successPkIds || successPkIds.size() <= 0 || dataEntities.length <= 0) {
            return;
        }
        QFilter qFilter = new QFilter("id", "in", successPkIds);
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load("fatvs_urge_scheme", "id, planid", qFilter.toArray());
        List<String> planids = new ArrayList<>(8);
        for (DynamicObject dy : dynamicObjects) {
            if (successPkIds.contains(dy.get("id"))) {
                planids.add(dy.getString("planid"));
            }
        }
        // 同步调度计划启用禁用
        FATVSScheduleHelper.setEnable(planids, "enable".equalsIgnoreCase(operationKey));
    }
}
