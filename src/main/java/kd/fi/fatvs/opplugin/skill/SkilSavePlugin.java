/*
 * Logs skill saves the same way the office save plugin logs offices: before the save transaction,
 * each valid skill record produces one operation log entry tagged with the skill object type. A
 * record already present in the database is logged as an update (修改), and a new record is logged
 * as a create (新增). Each description embeds the skill's name in the current locale.
 */
package kd.fi.fatvs.opplugin.skill;

import java.util.List;

import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.fi.fatvs.business.skill.helper.LogOpRecordHelper;
import kd.fi.fatvs.common.enums.LogOpNameEnum;
import kd.fi.fatvs.common.enums.LogOpObjEnum;

public class SkilSavePlugin extends AbstractOperationServicePlugIn {
    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        List<ExtendedDataEntity> datas = e.getValidExtDataEntities();
        for (ExtendedDataEntity data : datas) {
            // Checked before the transaction writes anything, while a new record has not yet been
            // stored and so reports false.
            boolean isFromDb = data.getDataEntity().getDataEntityState().getFromDatabase();
            String skillName = ((OrmLocaleValue)data.getValue("name")).getLocaleValue();

            if (isFromDb) {
                String opDesc = String.format(ResManager.loadKDString("修改技能“%s”配置",
                        "SkilSavePlugin_0", "fi-fatvs-opplugin"), skillName);
                LogOpRecordHelper.saveOpRecord(LogOpNameEnum.UPDATE.getName(), opDesc,
                        LogOpObjEnum.SKILL.getName());
            } else {
                String opDesc = String.format(ResManager.loadKDString("新增技能“%s”配置",
                        "SkilSavePlugin_1", "fi-fatvs-opplugin"), skillName);
                LogOpRecordHelper.saveOpRecord(LogOpNameEnum.CREATE.getName(), opDesc,
                        LogOpObjEnum.SKILL.getName());
            }
        }
    }
}
