/*
 * Checks save and delete of urge extension properties. A save is refused when the property number
 * is a field of its source object. A delete is refused when the row is preset or when schemes on
 * the same source object list the property. Only rows actually deleted get their source's cached
 * entity type cleared.
 */
package kd.fi.fatvs.opplugin.urge;

import static kd.fi.fatvs.business.urge.helper.UrgeBizObjExtPropHelper.URGE_ENTITY_TYPE_CACHE_KEY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.fi.fatvs.HostTestBase;
import kd.fi.fatvs.common.cache.FatvsDistributeCache;

class UrgeBizObjTest extends HostTestBase {
    private static DynamicObject extProp(String number, DynamicObject sourceObj) {
        DynamicObject extProp = row("fatvs_urge_bizobj", number);
        extProp.set("sourceobj", sourceObj);
        return extProp;
    }

    /**
     * extprops is stored comma-wrapped, the form that getMulComboValueSet splits.
     */
    private static void schemeUsing(String number, DynamicObject sourceObj, String extProps) {
        DynamicObject scheme = row("fatvs_urge_scheme", number);
        scheme.set("sourceobj", sourceObj);
        scheme.set("extprops", extProps);
        stored(scheme);
    }

    @Test
    void saveRefusesANumberThatIsAFieldOfTheSourceObject() {
        // By the expected messages, number and office are fields of fatvs_skill and urgelevel is
        // not.
        DynamicObject source = stored(row("bos_entityobject", "fatvs_skill"));
        DynamicObject duplicate = extProp("number", source);
        DynamicObject sourceField = extProp("office", source);
        DynamicObject other = extProp("urgelevel", source);
        OperationResult result = run("save", "fatvs_urge_bizobj", duplicate, sourceField, other);
        assertEquals(List.of("number: 催办扩展属性编码不允许和源对象字段重复。", "office: 催办扩展属性编码不允许和源对象字段重复。"),
                result.getMessages());
        assertEquals(List.of(other.getPkValue()), result.getSuccessPkIds());
    }

    @Test
    void deleteRefusesUsedAndPresetOnesAndClearsTheCache() {
        DynamicObject arBill = stored(row("bos_entityobject", "ar_bill"));
        DynamicObject apBill = stored(row("bos_entityobject", "ap_bill"));
        DynamicObject casBill = stored(row("bos_entityobject", "cas_bill"));
        DynamicObject used = stored(extProp("level", arBill));
        DynamicObject preset = stored(extProp("days", apBill));
        // The flag is set on the object passed to delete, so the check sees it.
        preset.set("preset", true);
        DynamicObject free = stored(extProp("owner", casBill));
        // S1 also lists days, but S1 is on ar_bill while the preset days is on ap_bill, so it does
        // not count; S3 lists level on ap_bill and does not count for the ar_bill level.
        schemeUsing("S1", arBill, ",days,level,");
        schemeUsing("S2", arBill, ",level,");
        schemeUsing("S3", apBill, ",level,");
        FatvsDistributeCache.put(URGE_ENTITY_TYPE_CACHE_KEY + "ap_bill", "type");
        FatvsDistributeCache.put(URGE_ENTITY_TYPE_CACHE_KEY + "cas_bill", "type");

        OperationResult result = run("delete", "fatvs_urge_bizobj", used, preset, free);
        // Either order is accepted because scheme numbers are gathered in a HashSet.
        assertTrue(List.of("level: 已被2个催办方案引用，不允许删除。方案编码【S1,S2】",
                "level: 已被2个催办方案引用，不允许删除。方案编码【S2,S1】").contains(result.getMessages().get(0)));
        assertEquals("days: 预制数据，不允许删除。", result.getMessages().get(1));
        assertEquals(List.of(free.getPkValue()), result.getSuccessPkIds());
        assertNull(FatvsDistributeCache.get(URGE_ENTITY_TYPE_CACHE_KEY + "cas_bill"));
        // The preset's delete was refused, so its source ap_bill keeps its cache entry.
        assertEquals("type", FatvsDistributeCache.get(URGE_ENTITY_TYPE_CACHE_KEY + "ap_bill"));
    }
}
