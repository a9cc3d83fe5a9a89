/*
 * Creates, updates, enables and deletes scheduler plans for supervision schemes through
 * ScheduleService. syncSchedule is the only path that writes a cron expression, building it from
 * the DTO's repeat mode and value arrays. setEnable and delete work on plan ids alone and skip
 * blank ones.
 */
package kd.fi.fatvs.business.urge.helper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.schedule.ScheduleService;
import kd.fi.fatvs.business.urge.dto.FATVSScheduleSyncDTO;

/**
 * 督办方案与调度作业、计划的同步
 */
public class FATVSScheduleHelper {
    /**
     * 计划id为空时新建作业和计划，否则更新该计划；返回带作业id和计划id的参数
     */
    public static FATVSScheduleSyncDTO syncSchedule(FATVSScheduleSyncDTO schedule) {
        ScheduleService.Plan plan;
        if (StringUtils.isBlank(schedule.getPlanId())) {
            plan = new ScheduleService.Plan();
            // A new plan gets a fresh job named from the scheme name; an existing plan keeps its
            // job.
            plan.jobId = ScheduleService.createJob(schedule.getName().getLocaleValue());
        } else {
            plan = ScheduleService.getPlan(schedule.getPlanId());
        }
        // Name, cron and enable are set in both branches, so an update replaces all three on the
        // stored plan.
        plan.name = schedule.getName().getLocaleValue();
        plan.cronExpression = getCronExpression(schedule);
        plan.enable = schedule.isEnable();
        ScheduleService.savePlan(plan);
        schedule.setJobId(plan.jobId);
        schedule.setPlanId(plan.id);
        return schedule;
    }

    public static void delete(List<String> planIds) {
        planIds.stream().filter(StringUtils::isNotBlank).forEach(ScheduleService::deletePlan);
    }

    public static void setEnable(List<String> planIds, boolean enable) {
        // Only the enable flag changes; the name and cron are saved back as loaded.
        planIds.stream().filter(StringUtils::isNotBlank).map(ScheduleService::getPlan).forEach(plan -> {
            plan.enable = enable;
            ScheduleService.savePlan(plan);
        });
    }

    private static String getCronExpression(FATVSScheduleSyncDTO schedule) {
        String minutes = join(schedule.getMinutes());
        String hours = join(schedule.getHours());
        // The fields are seconds, minutes, hours, day of month, month and day of week, and week
        // mode puts ? in day of month. Example: minutes [30], hours [9] and weeks [2,4] give 0 30
        // 9 ? * 2,4.
        switch (schedule.getRepeatMode()) {
            case "month":
                return String.format("0 %s %s %s * ?", minutes, hours, join(schedule.getDays()));
            case "week":
                return String.format("0 %s %s ? * %s", minutes, hours, join(schedule.getWeeks()));
            case "day":
                return String.format("0 %s %s * * ?", minutes, hours);
            case "hour":
                // Hour mode ignores the hours array, e.g. 0 30 * * * ?.
                return String.format("0 %s * * * ?", minutes);
            default:
                return schedule.getCronExpression();
        }
    }

    private static String join(int[] values) {
        // A null array stands for every value; an empty array yields an empty string.
        return values == null ? "*" : Arrays.stream(values).mapToObj(String::valueOf).collect(Collectors.joining(","));
    }
}
