/*
 * Carries one supervision scheme's schedule settings into FATVSScheduleHelper.syncSchedule and
 * brings the resulting ids back out. The caller fills in the name, the enable flag, the repeat
 * mode and its value arrays. syncSchedule writes jobId and planId into the same object it returns.
 */
package kd.fi.fatvs.business.urge.dto;

import kd.bos.dataentity.entity.LocaleString;

/**
 * 督办方案同步到调度作业和计划的参数
 */
public class FATVSScheduleSyncDTO {
    private long schemaId;
    private String number;
    private LocaleString name;
    private boolean enable;
    private String jobId;
    /**
     * A blank planId makes syncSchedule create a new job and plan; otherwise that plan is loaded
     * and updated. Either way it is overwritten with the saved plan's id.
     */
    private String planId;
    /**
     * month, week, day and hour choose which arrays build the cron expression; any other value
     * makes cronExpression be used unchanged.
     */
    private String repeatMode;
    /**
     * Each array becomes one comma-joined cron field, and a null array becomes *, so month mode
     * with null days fires on every day.
     */
    private int[] days;
    private int[] weeks;
    private int[] hours;
    private int[] minutes;
    private String cronExpression;

    public void setSchemaId(long schemaId) {
        this.schemaId = schemaId;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public LocaleString getName() {
        return name;
    }

    public void setName(LocaleString name) {
        this.name = name;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(String repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int[] getDays() {
        return days;
    }

    public void setDays(int[] days) {
        this.days = days;
    }

    public int[] getWeeks() {
        return weeks;
    }

    public void setWeeks(int[] weeks) {
        this.weeks = weeks;
    }

    public int[] getHours() {
        return hours;
    }

    public void setHours(int[] hours) {
        this.hours = hours;
    }

    public int[] getMinutes() {
        return minutes;
    }

    public void setMinutes(int[] minutes) {
        this.minutes = minutes;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }
}
