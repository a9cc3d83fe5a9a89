// Stand-in for the host's validator base: an error message refuses its row.
package kd.bos.entity.validate;

import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.operate.result.OperationResult;

public abstract class AbstractValidator {
    protected ExtendedDataEntity[] dataEntities;
    private String operateKey;
    private OperationResult result;

    public abstract void validate();

    public void initialize(String operateKey, ExtendedDataEntity[] dataEntities, OperationResult result) {
        this.operateKey = operateKey;
        this.dataEntities = dataEntities;
        this.result = result;
    }

    public ExtendedDataEntity[] getDataEntities() {
        return dataEntities;
    }

    public String getOperateKey() {
        return operateKey;
    }

    public void addErrorMessage(ExtendedDataEntity dataEntity, String message) {
        addMessage(dataEntity, message, ErrorLevel.Error);
    }

    public void addMessage(ExtendedDataEntity dataEntity, String message, ErrorLevel level) {
        result.addError(dataEntity, message);
    }
}
