/*
 * Returns the office column of each skill whose office is among the given ids, so a caller can
 * find offices that still have skills.
 */
package kd.fi.fatvs.business.skill.helper;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class FatvsSkillHelper {
    /**
     * 查询分配到这些领域的技能，每行的office为领域id
     */
    public static DynamicObjectCollection anySkillAssigned(long[] officeIds) {
        return QueryServiceHelper.query("fatvs_skill", "office", new QFilter("office", "in", officeIds).toArray());
    }
}
