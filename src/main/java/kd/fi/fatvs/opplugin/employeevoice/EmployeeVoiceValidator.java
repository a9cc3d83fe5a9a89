/*
 * Stops delete and disable operations on employee voice records that other data still references.
 * It adds one error per referenced entity and leaves the rest untouched. Any other operate key
 * passes with no checks.
 */
package kd.fi.fatvs.opplugin.employeevoice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.servicehelper.basedata.BaseDataRefrenceHelper;

public class EmployeeVoiceValidator extends AbstractValidator {

    public void validate() {
        ExtendedDataEntity[] dataEntities = getDataEntities();
        // An empty batch has nothing to check.
        if (dataEntities.length <= 0) {
            return;
        }
        String operateKey = getOperateKey();
        String msg = "";
        // The operate key is compared ignoring case, so "DELETE" or "Disable" is checked too.
        if (operateKey.equalsIgnoreCase("delete") || operateKey.equalsIgnoreCase("disable")) {
            if (operateKey.equalsIgnoreCase("delete")) {
                // The message is picked once per batch, so every entity in that batch gets the
                // same text.
                msg = ResManager.loadKDString("已被关联语音无法删除。","EmployeeVoiceValidator_1",
                        "fi-fatvs-opplugin");
            } else {
                msg = ResManager.loadKDString("已被形象关联，不可禁用。","EmployeeVoiceValidator_0",
                        "fi-fatvs-opplugin");
            }

            for(ExtendedDataEntity entity : dataEntities) {
                DynamicObject dataEntity = entity.getDataEntity();
                long id = dataEntity.getLong("id");
                // Each entity needs one separate reference lookup against fatvs_employeevoice base
                // data, so a batch of N records makes N lookups.
                boolean referenced = BaseDataRefrenceHelper.isRefrenced("fatvs_employeevoice",id);
                if (referenced){
                    addMessage(entity,msg, ErrorLevel.Error);
                }
            }

        }
    }

}
