/*
 * Gives each avatar parameter name its inclusive range for smart-board interaction. As in
 * InteractSceneParamEnum, the lookup by name scans all constants and returns null when nothing
 * matches, null included.
 */
package kd.fi.fatvs.common.enums;

/**
 * 智慧展板交互的形象参数，最小值和最大值均含
 */
public enum InteractSmartParamEnum {
    /**
     * Scale is the only range that differs from InteractSceneParamEnum, reaching 300 instead of
     * 150.
     */
    SCALE("scale", 50, 300),
    POSITION_X("positionx", 0, 100),
    POSITION_Y("positiony", 0, 100),
    SPEED("speed", 50, 200),
    VOLUME("volume", 0, 100),
    PITCH("pitch", 50, 200),
    OPACITY("opacity", 0, 100);

    private final String name;
    private final int minValue;
    private final int maxValue;

    InteractSmartParamEnum(String name, int minValue, int maxValue) {
        this.name = name;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public static InteractSmartParamEnum getInteractSmartParamEnumByName(String name) {
        for (InteractSmartParamEnum param : values()) {
            if (param.name.equals(name)) {
                return param;
            }
        }
        return null;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }
}
