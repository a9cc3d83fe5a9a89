/*
 * Blocks deletion of offices that still have skills assigned. It gathers the ids of every entity
 * under validation and passes them to FatvsSkillHelper.anySkillAssigned in one call. It then adds
 * an error to each entity whose primary key equals the office field of any returned row.
 */
package kd.fi.fatvs.opplugin.office.validator;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.fi.fatvs.business.skill.helper.FatvsSkillHelper;

public class OfficeValidator extends AbstractValidator {
    @Override
    public void validate() {
        long[] ids = Arrays.stream(dataEntities).mapToLong(d -> d.getDataEntity().getLong("id")).toArray();
        DynamicObjectCollection dynamicObjects = FatvsSkillHelper.anySkillAssigned(ids);
        for (ExtendedDataEntity dataEntity : dataEntities) {
            DynamicObject office = dataEntity.getDataEntity();
            long officePK = (Long) office.getPkValue();
            boolean found = false;
            // Scans the returned rows linearly and stops at the first match. For example, with
            // entities 1 and 2 and rows whose office values are both 2, only entity 2 receives the
            // error.
            for (DynamicObject dynamicObject : dynamicObjects) {
                long assignedOffice = dynamicObject.getLong("office");
                if (officePK == assignedOffice) {
                    found = true;
                    break;
                }
            }
            if (found) {
                String msg = ResManager.loadKDString("删除项中含技能，不允许删除。", "OfficeValidator_0", "fi-fatvs-opplugin");
                this.addErrorMessage(dataEntity, msg);
            }
        }
    }
}
