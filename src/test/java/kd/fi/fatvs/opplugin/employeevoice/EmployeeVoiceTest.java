/*
 * Checks that voice delete and disable refuse a voice that an employee references, while still
 * processing the other rows in the same call, and that enable succeeds for both. Each test starts
 * with two enabled voices: V01, used by employee E01, and V02, unused.
 */
package kd.fi.fatvs.opplugin.employeevoice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.fi.fatvs.HostTestBase;

class EmployeeVoiceTest extends HostTestBase {
    private DynamicObject used;
    private DynamicObject free;

    @BeforeEach
    void storeVoices() {
        used = row("fatvs_employeevoice", "V01");
        used.set("enable", true);
        free = row("fatvs_employeevoice", "V02");
        free.set("enable", true);
        // The voices are stored before the employee, so the employee's voice reference points at a
        // stored row.
        stored(used);
        stored(free);
        DynamicObject employee = row("fatvs_employee", "E01");
        employee.set("voice", used);
        stored(employee);
    }

    @Test
    void deleteRefusesAVoiceAnEmployeeUses() {
        OperationResult result = run("delete", "fatvs_employeevoice", used, free);
        // Each refused row yields one message prefixed with its number; free is still deleted in
        // the same run.
        assertEquals(List.of("V01: 已被关联语音无法删除。"), result.getMessages());
        assertTrue(exists(used));
        assertFalse(exists(free));
    }

    @Test
    void disableRefusesAVoiceAnEmployeeUsesWhileEnableIsUnchecked() {
        OperationResult result = run("disable", "fatvs_employeevoice", used, free);
        assertEquals(List.of("V01: 已被形象关联，不可禁用。"), result.getMessages());
        assertTrue(used.getBoolean("enable"));
        assertFalse(free.getBoolean("enable"));
        // Enable has no usage check, so both rows pass and free is enabled again.
        assertEquals(List.of(), run("enable", "fatvs_employeevoice", used, free).getMessages());
        assertTrue(free.getBoolean("enable"));
    }
}
