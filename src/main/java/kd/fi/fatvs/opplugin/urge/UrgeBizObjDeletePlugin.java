/*
 * Runs the delete operation for urge business objects in three steps. It registers
 * UrgeBizObjDeleteValidator and adds number, sourceobj and preset to the loaded fields. After the
 * transaction, it clears the cached urge entity types for the source entities of the objects that
 * were actually deleted. The field list matters because afterExecuteOperationTransaction reads
 * sourceobj.number from these operated entities.
 */
package kd.fi.fatvs.opplugin.urge;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.fi.fatvs.business.urge.helper.UrgeBizObjExtPropHelper;
import kd.fi.fatvs.opplugin.urge.validator.UrgeBizObjDeleteValidator;

/**
 * 督办业务对象删除操作插件
 */
public class UrgeBizObjDeletePlugin extends AbstractOperationServicePlugIn {

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.addValidator(new UrgeBizObjDeleteValidator());
    }

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // 删除后需按源头业务实体清理缓存，需要把源头业务实体字段加入到操作数据中
        List<String> fieldKeys = e.getFieldKeys();
        fieldKeys.add("number");
        fieldKeys.add("sourceobj");
        fieldKeys.add("preset");
    }

    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        super.afterExecuteOperationTransaction(e);
        DynamicObject[] dataEntities = e.getDataEntities();
        // Only primary keys reported as successful count, so objects rejected by the validator
        // leave their source entity's cache untouched.
        List<Object> successPkIds = this.getOperationResult().getSuccessPkIds();
        // 存储需要清理缓存的业务实体number
        Set<String> entityNameSet = new HashSet<>(successPkIds.size());
        for (DynamicObject dataEntity : dataEntities) {
            if (successPkIds.contains(dataEntity.getPkValue())) {
                entityNameSet.add(dataEntity.getString("sourceobj.number"));
            }
        }
        UrgeBizObjExtPropHelper.clearUrgeEntityTypeCache(entityNameSet);
    }
}
