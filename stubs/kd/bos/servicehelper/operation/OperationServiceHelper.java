// Stand-in for the host's operation runner: runs what the metadata binds to an operation, then performs it.
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.clr.DynamicObjectType;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class OperationServiceHelper {
    public static OperationResult executeOperate(String operationKey, String entityNumber, DynamicObject[] dataEntities) {
        OperationResult result = new OperationResult();
        List<AbstractOperationServicePlugIn> plugIns = new ArrayList<>();
        AddValidatorsEventArgs validators = new AddValidatorsEventArgs();
        for (String className : DynamicObjectType.metadata(entityNumber + ".op." + operationKey).split(",")) {
            Object bound = newInstance(className.trim());
            if (bound instanceof AbstractValidator) {
                validators.addValidator((AbstractValidator) bound);
            } else if (bound != null) {
                AbstractOperationServicePlugIn plugIn = (AbstractOperationServicePlugIn) bound;
                plugIn.setOperationResult(result);
                // The field keys a plug-in adds here are dropped, since rows are kept whole in
                // this stub, while the host loads those fields for the operation.
                plugIn.onPreparePropertys(new PreparePropertysEventArgs());
                plugIn.onAddValidators(validators);
                plugIns.add(plugIn);
            }
        }
        ExtendedDataEntity[] rows = Arrays.stream(dataEntities).map(ExtendedDataEntity::new).toArray(ExtendedDataEntity[]::new);
        for (AbstractValidator validator : validators.getValidators()) {
            validator.initialize(operationKey, rows, result);
            validator.validate();
        }
        List<ExtendedDataEntity> valid = Arrays.stream(rows).filter(row -> !result.isRefused(row)).collect(Collectors.toList());
        BeforeOperationArgs before = new BeforeOperationArgs(operationKey, valid);
        plugIns.forEach(plugIn -> plugIn.beforeExecuteOperationTransaction(before));
        for (DynamicObject row : before.getDataEntities()) {
            if ("delete".equals(operationKey)) {
                BusinessDataServiceHelper.rows(entityNumber).remove(row.getPkValue());
            } else {
                if ("enable".equals(operationKey) || "disable".equals(operationKey)) {
                    row.set("enable", "enable".equals(operationKey));
                }
                // Any operation key but delete saves its rows in this stub, while the host acts by
                // the operation's type, so a do-nothing operation there saves nothing.
                SaveServiceHelper.save(new DynamicObject[] {row});
            }
            result.getSuccessPkIds().add(row.getPkValue());
        }
        AfterOperationArgs after = new AfterOperationArgs(operationKey, valid);
        plugIns.forEach(plugIn -> plugIn.afterExecuteOperationTransaction(after));
        return result;
    }

    private static Object newInstance(String className) {
        try {
            return className.isEmpty() ? null : Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot bind " + className, e);
        }
    }
}
