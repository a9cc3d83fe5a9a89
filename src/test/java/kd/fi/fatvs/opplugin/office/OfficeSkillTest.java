package kd.fi.fatvs.opplugin.office;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.fatvs.HostTestBase;

class OfficeSkillTest extends HostTestBase {
    @Test
    void officeSaveRecordsCreateThenUpdate() {
        DynamicObject office = row("fatvs_office", "OF01");
        office.set("name", "财务");
        assertEquals(1, run("save", "fatvs_office", office).getSuccessPkIds().size());
        DynamicObject loaded = BusinessDataServiceHelper.load("fatvs_office", "id,name",
                new QFilter("number", "=", "OF01").toArray())[0];
        run("save", "fatvs_office", loaded);
        assertEquals(List.of("新增|新增领域“财务”配置|领域", "修改|修改领域“财务”配置|领域"), records());
    }
}
