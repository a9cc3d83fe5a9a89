/*
 * Supplies the opobj texts of operation records for offices and skills.
 */
package kd.fi.fatvs.common.enums;

/**
 * 操作日志的操作对象
 */
public enum LogOpObjEnum {
    OFFICE("领域"),
    SKILL("技能");

    private final String name;

    LogOpObjEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
