/*
 * Runs the enable operation on three gptas_knowledge rows and checks that only the row with status
 * C becomes enabled, while the row with status A and the row with no status are each refused with
 * the same message naming the row.
 */
package kd.fi.gptas.opplugin.knowledge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.fi.fatvs.HostTestBase;

class KnowledgeEnableTest extends HostTestBase {
    @Test
    void onlyADoneKnowledgeBaseIsEnabled() {
        DynamicObject processing = row("gptas_knowledge", "K1");
        processing.set("status", "A");
        // K2 is given no status at all, so a blank status must be refused just as A is.
        DynamicObject noStatus = row("gptas_knowledge", "K2");
        DynamicObject done = row("gptas_knowledge", "K3");
        done.set("status", "C");
        OperationResult result = run("enable", "gptas_knowledge", stored(processing), stored(noStatus), stored(done));
        assertEquals(List.of("K1: 知识库状态必须为“已完成”才可启用。", "K2: 知识库状态必须为“已完成”才可启用。"), result.getMessages());
        assertFalse(processing.getBoolean("enable"));
        assertTrue(done.getBoolean("enable"));
    }
}
