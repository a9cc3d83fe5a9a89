// Stand-in for the host's scheduler: jobs and plans kept in memory.
package kd.bos.schedule;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ScheduleService {
    private static final Map<String, String> JOBS = new ConcurrentHashMap<>();
    private static final Map<String, Plan> PLANS = new ConcurrentHashMap<>();

    public static class Plan {
        public String id;
        public String jobId;
        public String name;
        public String cronExpression;
        public boolean enable;
    }

    public static String createJob(String name) {
        String id = UUID.randomUUID().toString();
        JOBS.put(id, name);
        return id;
    }

    public static String getJobName(String jobId) {
        return JOBS.get(jobId);
    }

    public static void savePlan(Plan plan) {
        if (plan.id == null) {
            plan.id = UUID.randomUUID().toString();
        }
        PLANS.put(plan.id, plan);
    }

    public static Plan getPlan(String planId) {
        return PLANS.get(planId);
    }

    public static void deletePlan(String planId) {
        PLANS.remove(planId);
    }
}
