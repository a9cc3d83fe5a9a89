/*
 * Supplies the unlocktype values stored on skills; tests show that feature needs a licence group
 * and app needs an app row.
 */
package kd.fi.fatvs.common.enums;

/**
 * 技能解锁方式：按许可分组或按所属应用
 */
public enum SkillUnlockTypeEnum {
    FEATURE("feature"),
    APP("app");

    private final String value;

    SkillUnlockTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
