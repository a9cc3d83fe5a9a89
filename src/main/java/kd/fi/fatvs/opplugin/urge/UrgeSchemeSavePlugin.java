/*
 * After urge schemes are saved, sends each scheme's timing rule to the job scheduler and stores
 * the returned job and plan ids back on the scheme. The enable flag comes from a fresh load of the
 * saved records, while the other settings come from the operated entities. A DTO is filled for
 * each record according to its repeat mode and synced through FATVSScheduleHelper.syncSchedule.
 * Finally, all entities are written back in one SaveServiceHelper.update call.
 */
package kd.fi.fatvs.opplugin.urge;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.fatvs.business.urge.dto.FATVSScheduleSyncDTO;
import kd.fi.fatvs.business.urge.helper.FATVSScheduleHelper;
import kd.fi.fatvs.business.urge.helper.UrgeSchemeDataHelper;

/**
 * 类功能描述：督办方案保存插件
 */
public class UrgeSchemeSavePlugin extends AbstractOperationServicePlugIn {


    private static final Log LOGGER = LogFactory.getLog(UrgeSchemeSavePlugin.class);

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        DynamicObject[] dataEntities = e.getDataEntities();
        if (null == dataEntities || dataEntities.length <= 0) {
            return;
        }

        Set<Long> ids = new HashSet<>(8);
        for (DynamicObject dy : dataEntities) {
            ids.add(dy.getLong("id"));
        }
        QFilter qFilter = new QFilter("id", "in", ids);
        // 重新加载一次
        Map<Object, DynamicObject> dynamicObjectMap = BusinessDataServiceHelper
                .loadFromCache(dataEntities[0].getDataEntityType().getName(), qFilter.toArray());

        for (DynamicObject dy : dataEntities) {
            // 构建调度参数
            FATVSScheduleSyncDTO schedule = new FATVSScheduleSyncDTO();
            schedule.setSchemaId(dy.getLong("id"));
            schedule.setNumber(dy.getString("number"));
            schedule.setName(new LocaleString(dy.getString("name")));
            // 启用状态取自重新加载的数据
            DynamicObject dynamicObject = dynamicObjectMap.get(dy.getLong("id"));
            schedule.setEnable(dynamicObject.getBoolean("enable"));
            schedule.setPlanId(dy.getString("planid"));
            schedule.setJobId(dy.getString("jobid"));
            String timerepeatmodel = dy.getString("timerepeatmodel");
            schedule.setRepeatMode(timerepeatmodel);
            String week = dy.getString("week");
            String day = dy.getString("day");
            String hour = dy.getString("hour");
            String minute = dy.getString("minute");
            String cronvalue = dy.getString("cronvalue");
            // 日程规则
            switch (timerepeatmodel) {
                case "month":
                    schedule.setDays(convert(day));
                    schedule.setHours(convert(hour));
                    schedule.setMinutes(convert(minute));
                    break;
                case "week":
                    schedule.setWeeks(convert(week));
                    schedule.setHours(convert(hour));
                    schedule.setMinutes(convert(minute));
                    break;
                case "day":
                    schedule.setHours(convert(hour));
                    schedule.setMinutes(convert(minute));
                    break;
                case "hour":
                    schedule.setMinutes(convert(minute));
                    break;
                case "custom":
                    schedule.setCronExpression(cronvalue);
                    break;
                default:
            }
            try {
                // 同步作业调度
                FATVSScheduleSyncDTO fatvsScheduleSyncDTO = FATVSScheduleHelper.syncSchedule(schedule);
                // Copies the ids returned by the scheduler onto the entity so that the update
                // below persists them.
                dy.set("jobid", fatvsScheduleSyncDTO.getJobId());
                dy.set("planid", fatvsScheduleSyncDTO.getPlanId());
            } catch (Exception ex) {
                // 这里记录异常日志但不影响保存
                LOGGER.error("syncSchedule error schemaId = " + dy.getLong("id"), ex.getMessage(), ex);
            }
        }

        // Runs after every scheme has been processed, so a scheme whose sync failed is written
        // with its previous job and plan ids.
        SaveServiceHelper.update(dataEntities);
    }

    /**
     * 将多选下拉值转换为整数数组，无值时返回null。
     */
    private int[] convert(String mulComboValue) {
        // Splitting the stored text into values is left to
        // UrgeSchemeDataHelper.getMulComboValueSet. A null or empty set makes this method return
        // null rather than an empty array.
        HashSet<String> mulComboValueSet = UrgeSchemeDataHelper.getMulComboValueSet(mulComboValue);
        if (CollectionUtils.isEmpty(mulComboValueSet)) {
            return null;
        }

        // The array follows the set's iteration order, which for a HashSet is unsorted; for
        // example, values 1 and 15 may come out as [15, 1]. A non-numeric element makes
        // Integer.parseInt throw NumberFormatException. Because convert is called outside the try
        // block, the sync's error logging does not catch that exception.
        int[] values = new int[mulComboValueSet.size()];
        int i = 0;
        for (String value : mulComboValueSet) {
            values[i] = Integer.parseInt(value);
            i++;
        }
        return values;

    }


}
