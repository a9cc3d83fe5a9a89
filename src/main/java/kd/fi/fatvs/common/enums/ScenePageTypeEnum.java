/*
 * Maps a page row's pagetype value to a constant; only "board" matches, so any other value, null
 * included, gives null.
 */
package kd.fi.fatvs.common.enums;

/**
 * 页面切换配置的页面类型
 */
public enum ScenePageTypeEnum {
    BOARD_PAGEG("board");

    private final String value;

    ScenePageTypeEnum(String value) {
        this.value = value;
    }

    public static ScenePageTypeEnum getScenePageTypeEnumByValue(String value) {
        for (ScenePageTypeEnum pageType : values()) {
            if (pageType.value.equals(value)) {
                return pageType;
            }
        }
        return null;
    }
}
