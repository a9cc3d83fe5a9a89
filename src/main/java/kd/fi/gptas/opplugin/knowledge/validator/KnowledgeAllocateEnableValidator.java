/*
 * Allows enabling a knowledge base only when its processing status is "C", adding the status
 * message to each selected record with any other status.
 */
package kd.fi.gptas.opplugin.knowledge.validator;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;

/**
 * 启用的时候做状态的校验，只有处理完成才可以进行启用操作
 */
public class KnowledgeAllocateEnableValidator extends AbstractValidator {
    @Override
    public void validate() {
        // 处理状态不是已完成不允许进行启用
        final String statusMessage = ResManager.loadKDString("知识库状态必须为“已完成”才可启用。",
                "KnowledgeAllocateEnableValidator_0", "fi-fatvs-opplugin");
        for (ExtendedDataEntity dataEntity : this.dataEntities) {
            DynamicObject bizDyo = dataEntity.getDataEntity();
            // Calling equals on the literal means a null or empty status also fails the check
            // instead of throwing.
            if (!"C".equals(bizDyo.getString("status"))) {
                addErrorMessage(dataEntity, statusMessage);
            }
        }
    }
}
