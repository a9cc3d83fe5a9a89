/*
 * Runs office and skill operations and checks both the returned messages and the operation records
 * they leave. A first save logs a create and a later save of the same row logs an update. A delete
 * refused because the office has skills logs nothing, and a skill save needs the owner its unlock
 * type names.
 */
package kd.fi.fatvs.opplugin.office;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.entity.operate.result.OperationResult;
import kd.fi.fatvs.HostTestBase;
import kd.fi.fatvs.common.enums.SkillUnlockTypeEnum;

class OfficeSkillTest extends HostTestBase {
    @Test
    void officeSaveRecordsCreateThenUpdate() {
        DynamicObject office = row("fatvs_office", "OF01");
        office.set("name", "财务");
        assertEquals(1, run("save", "fatvs_office", office).getSuccessPkIds().size());
        // The reloaded row carries only id and name, yet saving it counts as an update and keeps
        // the name in the log text.
        DynamicObject loaded = BusinessDataServiceHelper.load("fatvs_office", "id,name",
                new QFilter("number", "=", "OF01").toArray())[0];
        run("save", "fatvs_office", loaded);
        assertEquals(List.of("新增|新增领域“财务”配置|领域", "修改|修改领域“财务”配置|领域"), records());
    }

    @Test
    void officeDeleteRefusesAnOfficeWithSkills() {
        // These are stored directly, so the record list below holds only the delete.
        DynamicObject used = stored(row("fatvs_office", "OF01"));
        DynamicObject free = stored(row("fatvs_office", "OF02"));
        DynamicObject skill = row("fatvs_skill", "SK01");
        skill.set("office", used);
        stored(skill);
        OperationResult result = run("delete", "fatvs_office", used, free);
        // The refused office stays, while the free one in the same call is deleted.
        assertEquals(List.of("OF01: 删除项中含技能，不允许删除。"), result.getMessages());
        assertTrue(exists(used));
        assertFalse(exists(free));
        assertEquals(List.of("删除|删除领域“OF02”配置|领域"), records());
    }

    @Test
    void skillSaveRecordsCreateThenUpdate() {
        DynamicObject skill = row("fatvs_skill", "SK01");
        skill.set("unlocktype", SkillUnlockTypeEnum.FEATURE.getValue());
        skill.set("licgroup", stored(row("bos_licgroup", "LG01")));
        run("save", "fatvs_skill", skill);
        // The second save of the same object is logged as an update.
        run("save", "fatvs_skill", skill);
        assertEquals(List.of("新增|新增技能“SK01”配置|技能", "修改|修改技能“SK01”配置|技能"), records());
    }

    @Test
    void skillSaveNeedsTheOwnerOfItsUnlockType() {
        DynamicObject feature = row("fatvs_skill", "SK01");
        feature.set("unlocktype", SkillUnlockTypeEnum.FEATURE.getValue());
        DynamicObject app = row("fatvs_skill", "SK02");
        app.set("unlocktype", SkillUnlockTypeEnum.APP.getValue());
        DynamicObject withApp = row("fatvs_skill", "SK03");
        withApp.set("unlocktype", SkillUnlockTypeEnum.APP.getValue());
        withApp.getDynamicObjectCollection("mulbelongapp").addNew().set("app", stored(row("bos_app", "gl")));
        OperationResult result = run("save", "fatvs_skill", feature, app, withApp);
        // Only withApp succeeds, and only it is logged.
        assertEquals(List.of("SK01: 请填写所属许可分组。", "SK02: 请填写所属应用。"), result.getMessages());
        assertEquals(List.of(withApp.getPkValue()), result.getSuccessPkIds());
        assertEquals(List.of("新增|新增技能“SK03”配置|技能"), records());
    }
}
