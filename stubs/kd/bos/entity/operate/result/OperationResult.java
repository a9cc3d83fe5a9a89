// Stand-in for the host's operation result: the ids done and the validation messages.
package kd.bos.entity.operate.result;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kd.bos.entity.ExtendedDataEntity;

public class OperationResult {
    private final List<Object> successPkIds = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();
    private final Set<ExtendedDataEntity> refused = new HashSet<>();

    public List<Object> getSuccessPkIds() {
        return successPkIds;
    }

    public List<String> getMessages() {
        return messages;
    }

    public void addError(ExtendedDataEntity dataEntity, String message) {
        messages.add(dataEntity.getBillNo() + ": " + message);
        refused.add(dataEntity);
    }

    public boolean isRefused(ExtendedDataEntity dataEntity) {
        return refused.contains(dataEntity);
    }
}
