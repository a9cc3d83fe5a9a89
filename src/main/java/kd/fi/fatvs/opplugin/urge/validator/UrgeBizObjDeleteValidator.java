/*
 * Blocks deleting urge extension properties that any urge scheme still uses, and preset ones. The
 * numbers of all records being deleted are first grouped by their source object number and passed
 * to UrgeSchemeDataHelper in a single call. The helper returns the scheme numbers that use each
 * property number. A second pass over the records then adds at most one error per record, and the
 * reference check takes precedence over the preset check.
 */
package kd.fi.fatvs.opplugin.urge.validator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.fi.fatvs.business.urge.helper.UrgeSchemeDataHelper;

/**
 * 	 只有不被方案引用且非预制的数据才可以删除
 * */
public class UrgeBizObjDeleteValidator extends AbstractValidator {
    @Override
    public void validate() {
        // The first placeholder gets the count of referencing schemes and the second gets their
        // comma-joined numbers.
        final String usedMessage = ResManager.loadKDString("已被%1$s个催办方案引用，不允许删除。方案编码【%2$s】",
                "UrgeBizObjDeleteValidator_0", "fi-fatvs-opplugin");
        final String presetMessage = ResManager.loadKDString("预制数据，不允许删除。",
                "UrgeBizObjDeleteValidator_1", "fi-fatvs-opplugin");
        // 源对象编码 -> 催办扩展属性编码 Set
        Map<String, Set<String>>  entityNumberMapSet = new HashMap<>(8);
        for (ExtendedDataEntity dataEntity : this.dataEntities) {
            DynamicObject bizDyo = dataEntity.getDataEntity();
            // Records sharing a source object share one set, so two records x and y under source A
            // give A -> {x, y}.
            entityNumberMapSet.computeIfAbsent(bizDyo.getString("sourceobj.number"),
                    key -> new HashSet<>(8)).add(bizDyo.getString("number"));
        }
        // 获取被引用催办项编码与方案编码Map（Map<String, Set<String>> ）
        Map<String, Set<String>> urgeSchemeNumberMap = UrgeSchemeDataHelper.getSchemeNum4UsedExtProp(entityNumberMapSet);
        // 遍历，生成提示信息
        for (ExtendedDataEntity dataEntity : this.dataEntities) {
            DynamicObject bizDyo = dataEntity.getDataEntity();
            // Unreferenced numbers get an empty set here, so numberSet is never null; the lookup
            // uses the property number alone, not the source object.
            Set<String> numberSet = urgeSchemeNumberMap.computeIfAbsent(bizDyo.getString("number"),
                    key -> new HashSet<>(1));
            StringBuilder sb = new StringBuilder();
            if (numberSet.size() > 0) {
                for (String number : numberSet) {
                    sb.append(number).append(',');
                }
            }
            // The trailing comma is cut off, so schemes S1 and S2 give "S1,S2" with count 2, in
            // HashSet iteration order.
            if (sb.length() > 0) {
                addErrorMessage(dataEntity, String.format(usedMessage,
                        numberSet.size(), sb.substring(0, sb.length() - 1)));
            } else {
                // 预制数据不允许删除
                boolean preset = bizDyo.getBoolean("preset");
                // The preset flag is checked only when no scheme references the record.
                if (preset) {
                    addErrorMessage(dataEntity, presetMessage);
                }
            }
        }
    }
}
