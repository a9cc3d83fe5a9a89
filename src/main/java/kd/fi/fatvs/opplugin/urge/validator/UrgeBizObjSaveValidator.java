/*
 * Rejects saving an urge extension property whose number equals a property key of the entity named
 * by its source object, checking each record against that entity's metadata.
 */
package kd.fi.fatvs.opplugin.urge.validator;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;

public class UrgeBizObjSaveValidator extends AbstractValidator {
    @Override
    public void validate() {
        final String duplicateMessage = ResManager.loadKDString("催办扩展属性编码不允许和源对象字段重复。",
                "UrgeBizObjSaveValidator_0", "fi-fatvs-opplugin");
        for (ExtendedDataEntity dataEntity : this.dataEntities) {
            String number = (String) dataEntity.getValue("number");
            // The duplicate test is against the property keys of the entity that the source object
            // names, not its values.
            DataEntityPropertyCollection sourceobj = EntityMetadataCache.getDataEntityType(((DynamicObject) dataEntity.getValue("sourceobj")).getString("number")).getProperties();
            // For example, number "amount" on a source entity that has an "amount" property fails.
            if (sourceobj.containsKey(number)) {
                addErrorMessage(dataEntity, duplicateMessage);
            }
        }
    }
}
