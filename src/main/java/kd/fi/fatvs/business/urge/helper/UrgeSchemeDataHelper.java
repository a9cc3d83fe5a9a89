/*
 * Reads supervision scheme data. Multi-select values stored as comma-wrapped text are split into
 * sets, and getSchemeNum4UsedExtProp uses that split to find which schemes reference given
 * extension properties of given source entities.
 */
package kd.fi.fatvs.business.urge.helper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * 督办方案数据的读取
 */
public class UrgeSchemeDataHelper {
    /**
     * 多选下拉值（如",a,b,"）转为值的集合，无值时为空集合
     */
    public static HashSet<String> getMulComboValueSet(String value) {
        if (StringUtils.isBlank(value)) {
            return new HashSet<>(0);
        }
        // Empty parts from the wrapping commas are dropped and duplicates collapse: ",a,b,a,"
        // gives {a, b}.
        return Arrays.stream(value.split(",")).filter(StringUtils::isNotBlank)
                .collect(Collectors.toCollection(HashSet::new));
    }

    /**
     * 源对象编码 -> 催办扩展属性编码，得到被引用的扩展属性编码 -> 引用它的方案编码
     */
    public static Map<String, Set<String>> getSchemeNum4UsedExtProp(Map<String, Set<String>> entityNumberMapSet) {
        Map<String, Set<String>> schemeNumberMap = new HashMap<>(8);
        QFilter filter = new QFilter("sourceobj.number", "in", entityNumberMapSet.keySet());
        for (DynamicObject scheme : QueryServiceHelper.query("fatvs_urge_scheme", "number,sourceobj.number,extprops", filter.toArray())) {
            Set<String> extPropNumbers = entityNumberMapSet.get(scheme.getString("sourceobj.number"));
            for (String extProp : getMulComboValueSet(scheme.getString("extprops"))) {
                // A property counts only when the scheme's own source object lists it. Example:
                // {ar_bill:{level}} and S1 on ar_bill with ",days,level," give {level:{S1}}, and
                // days is ignored.
                if (extPropNumbers.contains(extProp)) {
                    // Scheme numbers go into a HashSet, so their order is not fixed.
                    schemeNumberMap.computeIfAbsent(extProp, key -> new HashSet<>(8)).add(scheme.getString("number"));
                }
            }
        }
        return schemeNumberMap;
    }
}
