/*
 * Deletes the schedule plans tied to urge schemes when those schemes are deleted. Before the
 * transaction, it loads the planid of each scheme by id and stores the list as JSON in
 * FatvsDistributeCache under this instance's key. After the transaction, it reads that list back,
 * passes it to FATVSScheduleHelper.delete and removes the cache entry. The two hooks share data
 * only through that cache entry.
 */
package kd.fi.fatvs.opplugin.urge;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.fatvs.business.urge.helper.FATVSScheduleHelper;
import kd.fi.fatvs.common.cache.FatvsDistributeCache;

/**
 * 类功能描述：督办方案删除操作插件
 */
public class UrgeSchemeDeletePlugin extends AbstractOperationServicePlugIn {
    /**
     * Cache key of this delete alone, so overlapping deletes keep their own plan ids.
     */
    private static final String DELETE_PLAN_IDS = "DELETE_PLAN_IDS_KEY";
    /**
     * The random suffix is fixed when the plugin instance is created, so both transaction hooks of
     * that instance read and write the same key.
     */
    final String deletePlanIdsKey = DELETE_PLAN_IDS + "_" + UUID.randomUUID();
    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        DynamicObject[] dataEntities = e.getDataEntities();
        if (dataEntities.length <= 0) {
            return;
        }

        List<Long> ids = new ArrayList<>(8);
        for (DynamicObject dy : dataEntities) {
            ids.add(dy.getLong("id"));
        }
        QFilter qFilter = new QFilter("id", "in", ids);
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load("fatvs_urge_scheme", "id, planid", qFilter.toArray());
        List<String> planids = new ArrayList<>(8);
        for (DynamicObject dy : dynamicObjects) {
            planids.add(dy.getString("planid"));
        }
        // Nothing is cached when no planid was found; the after-hook then sees a blank value and
        // returns early.
        if (planids.size() > 0) {
            // 记录被删除的方案的planid，AfterExecuteOperationTransaction中删除计划，此处无法获取到删除后的数据
            FatvsDistributeCache.put(deletePlanIdsKey, SerializationUtils.toJsonString(planids));
        }
    }

    /**
     * 删除后同步删除日程。
     */
    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        // 获取需要删除的计划id
        String planStr = FatvsDistributeCache.get(deletePlanIdsKey);
        if (StringUtils.isBlank(planStr)) {
            return;
        }
        List<String> planids = SerializationUtils.fromJsonString(planStr, List.class);
        FATVSScheduleHelper.delete(planids);
        // 删除缓存中的计划id
        FatvsDistributeCache.remove(deletePlanIdsKey);

    }


}
