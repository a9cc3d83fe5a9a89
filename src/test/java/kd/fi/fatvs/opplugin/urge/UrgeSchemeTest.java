/*
 * Runs supervision scheme operations and reads the resulting scheduler plans back by the planid
 * stored on each scheme. Save creates a job named after the scheme and a plan whose cron comes
 * from the repeat mode, and a later save updates that same plan. Delete removes plans, disable and
 * enable switch the plan flag, and overlapping delete plugins remove only their own plans.
 */
package kd.fi.fatvs.opplugin.urge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.schedule.ScheduleService;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.fatvs.HostTestBase;
import kd.fi.fatvs.common.cache.FatvsDistributeCache;

class UrgeSchemeTest extends HostTestBase {
    /**
     * Every repeat field is filled, so each test picks a mode and only the arrays that mode needs
     * are read.
     */
    private static DynamicObject scheme(String number, String repeatModel) {
        DynamicObject scheme = row("fatvs_urge_scheme", number);
        scheme.set("enable", true);
        scheme.set("timerepeatmodel", repeatModel);
        scheme.set("week", ",2,4,");
        scheme.set("day", ",1,");
        scheme.set("hour", ",9,");
        scheme.set("minute", ",30,");
        return scheme;
    }

    private static ScheduleService.Plan plan(DynamicObject scheme) {
        // Returns null once the plan is deleted, which the delete tests assert.
        return ScheduleService.getPlan(scheme.getString("planid"));
    }

    @Test
    void saveCreatesThenUpdatesTheSchedule() {
        DynamicObject scheme = scheme("S1", "week");
        run("save", "fatvs_urge_scheme", scheme);
        DynamicObject stored = BusinessDataServiceHelper.rows("fatvs_urge_scheme").get(scheme.getPkValue());
        String jobId = stored.getString("jobid");
        ScheduleService.Plan plan = plan(stored);
        // The job is named S1 because row() sets the name to the number.
        assertEquals("S1", ScheduleService.getJobName(jobId));
        assertEquals(jobId, plan.jobId);
        // The week values come from a set, so either order is valid.
        assertTrue(List.of("0 30 9 ? * 2,4", "0 30 9 ? * 4,2").contains(plan.cronExpression));
        assertTrue(plan.enable);

        scheme.set("timerepeatmodel", "day");
        run("save", "fatvs_urge_scheme", scheme);
        // The ids are written onto the saved object, and the second save reuses them instead of
        // creating a new job and plan.
        assertEquals(jobId, scheme.getString("jobid"));
        assertEquals(plan.id, scheme.getString("planid"));
        assertEquals("0 30 9 * * ?", plan(scheme).cronExpression);
    }

    @Test
    void eachRepeatRuleGivesItsCronExpression() {
        DynamicObject month = scheme("S1", "month");
        DynamicObject hour = scheme("S2", "hour");
        DynamicObject custom = scheme("S3", "custom");
        custom.set("cronvalue", "0 0 12 ? * 6");
        run("save", "fatvs_urge_scheme", month, hour, custom);
        // Month puts day 1 in the day-of-month field, hour ignores the hour 9, and custom falls to
        // the default branch and uses cronvalue as given.
        assertEquals("0 30 9 1 * ?", plan(month).cronExpression);
        assertEquals("0 30 * * * ?", plan(hour).cronExpression);
        assertEquals("0 0 12 ? * 6", plan(custom).cronExpression);
    }

    @Test
    void deleteRemovesThePlans() {
        DynamicObject first = scheme("S1", "day");
        DynamicObject second = scheme("S2", "day");
        run("save", "fatvs_urge_scheme", first, second);
        run("delete", "fatvs_urge_scheme", first, second);
        assertNull(plan(first));
        assertNull(plan(second));
    }

    @Test
    void overlappingDeletesEachRemoveTheirOwnPlans() {
        DynamicObject first = scheme("S1", "day");
        DynamicObject second = scheme("S2", "day");
        run("save", "fatvs_urge_scheme", first, second);
        List<ExtendedDataEntity> firstRows = List.of(new ExtendedDataEntity(first));
        UrgeSchemeDeletePlugin firstDelete = new UrgeSchemeDeletePlugin();
        // The second plugin's before step runs in between, so both have pending deletes at once.
        firstDelete.beforeExecuteOperationTransaction(new BeforeOperationArgs("delete", firstRows));
        new UrgeSchemeDeletePlugin().beforeExecuteOperationTransaction(
                new BeforeOperationArgs("delete", List.of(new ExtendedDataEntity(second))));
        firstDelete.afterExecuteOperationTransaction(new AfterOperationArgs("delete", firstRows));
        // Each plugin has its own cache key, which is empty after its after step; only the first
        // plan is gone, since the second plugin's after step never ran.
        assertNull(FatvsDistributeCache.get(firstDelete.deletePlanIdsKey));
        assertNull(plan(first));
        assertNotNull(plan(second));
    }

    @Test
    void disableAndEnableSwitchThePlan() {
        DynamicObject scheme = scheme("S1", "day");
        run("save", "fatvs_urge_scheme", scheme);
        run("disable", "fatvs_urge_scheme", scheme);
        assertFalse(plan(scheme).enable);
        run("enable", "fatvs_urge_scheme", scheme);
        assertTrue(plan(scheme).enable);
    }
}
