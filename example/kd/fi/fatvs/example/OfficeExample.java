/*
 * Walks one office through a refused delete. The office is saved first so that the app-unlocked
 * skill can reference it. The skill is then saved pointing at that office, and the delete of the
 * office comes back with a message instead of removing it. The printed records come only from the
 * successful saves.
 */
package kd.fi.fatvs.example;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.fi.fatvs.common.enums.SkillUnlockTypeEnum;

/**
 * Does the host's part: saves an office and a skill assigned to it, tries to delete the office,
 * and prints the refusal and the stored operation records.
 */
public class OfficeExample {
    public static void main(String[] args) {
        DynamicObject office = BusinessDataServiceHelper.newDynamicObject("fatvs_office");
        office.set("number", "OF01");
        office.set("name", "财务");
        OperationServiceHelper.executeOperate("save", "fatvs_office", new DynamicObject[] {office});

        DynamicObject app = BusinessDataServiceHelper.newDynamicObject("bos_app");
        app.set("number", "gl");
        DynamicObject skill = BusinessDataServiceHelper.newDynamicObject("fatvs_skill");
        skill.set("number", "SK01");
        skill.set("name", "凭证录入");
        skill.set("office", office);
        skill.set("unlocktype", SkillUnlockTypeEnum.APP.getValue());
        // An app-unlocked skill needs at least one mulbelongapp row; without one its save is
        // refused, and the office then has no skill.
        skill.getDynamicObjectCollection("mulbelongapp").addNew().set("app", app);
        OperationServiceHelper.executeOperate("save", "fatvs_skill", new DynamicObject[] {skill});

        // The skill saved above references this office, so the messages hold one refusal and the
        // office stays stored.
        OperationResult result = OperationServiceHelper.executeOperate("delete", "fatvs_office", new DynamicObject[] {office});
        System.out.println("delete office: " + result.getMessages());
        for (DynamicObject record : BusinessDataServiceHelper.rows("fatvs_oprecord").values()) {
            System.out.println(record.getString("opname") + " " + record.getString("opobj") + ": " + record.getString("opdesc"));
        }
    }
}
