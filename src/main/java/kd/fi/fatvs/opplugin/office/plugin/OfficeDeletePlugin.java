/*
 * Before the delete transaction runs on office (领域) configuration records, writes one operation
 * log entry for each record that passed validation. The entry is tagged as a delete on the office
 * object type and describes the record by its localized name. Logging happens in
 * beforeExecuteOperationTransaction, while the record and its name can still be read.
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

public class OfficeDeletePlugin extends AbstractOperationServicePlugIn {
    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        super.beforeExecuteOperationTransaction(e);
        // 之前执行,记录删除的日志
        List<ExtendedDataEntity> datas = e.getValidExtDataEntities();
        for (ExtendedDataEntity data : datas) {
            String officeName = ((OrmLocaleValue) data.getValue("name")).getLocaleValue();
            String opDesc = String.format(ResManager.loadKDString("删除领域“%s”配置",
                    "OfficeDeletePlugin_0", "fi-fatvs-opplugin"), officeName);
            LogOpRecordHelper.saveOpRecord(LogOpNameEnum.DELETE.getName(), opDesc, LogOpObjEnum.OFFICE.getName());
        }
    }
}
