/*
 * Checks on save that a skill states what unlocks it, according to its unlocktype. The feature
 * type requires a license group in licgroup, and the app type requires at least one entry in
 * mulbelongapp. Any other unlock type passes without checks. Each failing record receives one
 * Error-level message.
 */
package kd.fi.fatvs.opplugin.skill;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.util.CollectionUtils;
import kd.fi.fatvs.common.enums.SkillUnlockTypeEnum;

public class SkillSaveValidator extends AbstractValidator {
    @Override
    public void validate() {
        for (ExtendedDataEntity dataEntity : dataEntities) {
            String unlockType = (String) dataEntity.getValue("unlocktype");
            // StringUtils.equals treats a null unlocktype as unequal to both enum values, so such
            // a record falls through and is not checked.
            if (StringUtils.equals(unlockType, SkillUnlockTypeEnum.FEATURE.getValue())) {
                // 所属应用，所属许可分组 二选一 必填
                DynamicObject belongLicGroup = (DynamicObject) dataEntity.getValue("licgroup");
                if (belongLicGroup == null) {
                    String errMsg = ResManager.loadKDString("请填写所属许可分组。",
                            "SkillSavePlugin_0", "fi-fatvs-opplugin");
                    addMessage(dataEntity, errMsg, ErrorLevel.Error);
                    continue;
                }
            } else if (StringUtils.equals(unlockType, SkillUnlockTypeEnum.APP.getValue())) {
                // CollectionUtils.isEmpty reports both a null and an empty app collection as
                // missing.
                DynamicObjectCollection apps = (DynamicObjectCollection) dataEntity.getValue("mulbelongapp");
                if (CollectionUtils.isEmpty(apps)) {
                    String errMsg = ResManager.loadKDString("请填写所属应用。",
                            "SkillSavePlugin_1", "fi-fatvs-opplugin");
                    addMessage(dataEntity, errMsg, ErrorLevel.Error);
                }
            }
        }
    }
}
