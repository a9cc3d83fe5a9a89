/*
 * Supplies opname texts; tests expect CREATE's on a first save and UPDATE's on later ones.
 */
package kd.fi.fatvs.common.enums;

/**
 * 操作日志的操作名称
 */
public enum LogOpNameEnum {
    CREATE("新增"),
    UPDATE("修改"),
    DELETE("删除");

    private final String name;

    LogOpNameEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
