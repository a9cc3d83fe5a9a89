/*
 * Before the save transaction runs on office configuration records, writes one operation log entry
 * for each valid record. It logs an update or a create depending on whether the entity was loaded
 * from the database. The description embeds the record's name in the current locale, and the
 * object type is always the office entry of LogOpObjEnum.
 */
package kd.fi.fatvs.opplugin.office.plugin;

import java.util.List;

import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.fi.fatvs.business.skill.helper.LogOpRecordHelper;
import kd.fi.fatvs.common.enums.LogOpNameEnum;
import kd.fi.fatvs.common.enums.LogOpObjEnum;

public class OfficeSavePlugin extends AbstractOperationServicePlugIn {
    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        List<ExtendedDataEntity> datas = e.getValidExtDataEntities();
        for (ExtendedDataEntity data : datas) {
            // getFromDatabase is true for a record that already existed, so an edit logs UPDATE. A
            // record newly built in the form reports false and logs CREATE.
            boolean isFromDb = data.getDataEntity().getDataEntityState().getFromDatabase();
            String officeName = ((OrmLocaleValue)data.getValue("name")).getLocaleValue();
            if (isFromDb) {
                String opDesc = String.format(ResManager.loadKDString("修改领域“%s”配置",
                        "OfficeSavePlugin_0", "fi-fatvs-opplugin"), officeName);
                LogOpRecordHelper.saveOpRecord(LogOpNameEnum.UPDATE.getName(), opDesc, LogOpObjEnum.OFFICE.getName());
            } else {
                String opDesc = String.format(ResManager.loadKDString("新增领域“%s”配置",
                        "OfficeSavePlugin_1", "fi-fatvs-opplugin"), officeName);
                LogOpRecordHelper.saveOpRecord(LogOpNameEnum.CREATE.getName(), opDesc, LogOpObjEnum.OFFICE.getName());
            }
        }
    }
}
