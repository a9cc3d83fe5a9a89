/*
 * Saves interact scenes through the save operation and checks the messages it returns. Helpers
 * build an employee with or without a stored voice, a scene of a given type with all seven avatar
 * parameters at 50, and page-switch rows. Tests break one rule at a time and compare the messages
 * in the expected order; a valid smart-screen scene also has its access address checked.
 */
package kd.fi.fatvs.opplugin.interact;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.fi.fatvs.HostTestBase;

class InteractSceneTest extends HostTestBase {
    /**
     * The value 50 lies inside every range of both parameter enums, so a default scene passes the
     * parameter checks.
     */
    private static final String[] PARAMS = {"scale", "positionx", "positiony", "speed", "volume", "pitch", "opacity"};

    private static DynamicObject employee(boolean withVoice) {
        DynamicObject employee = row("fatvs_employee", "E01");
        if (withVoice) {
            // The voice is stored first; scene type 4 refuses an employee without one.
            employee.set("voice", stored(row("fatvs_employeevoice", "V01")));
        }
        return stored(employee);
    }

    private static DynamicObject scene(String number, String sceneType, DynamicObject employee) {
        DynamicObject scene = row("fatvs_interactscene", number);
        scene.set("scene", sceneType);
        scene.set("employee", employee);
        for (String param : PARAMS) {
            DynamicObject paramRow = scene.getDynamicObjectCollection("paramentryentity").addNew();
            paramRow.set("paramname", param);
            paramRow.set("paramvalue", 50);
        }
        return scene;
    }

    private static void page(DynamicObject scene, String number, String type, String address, String pixel) {
        DynamicObject page = scene.getDynamicObjectCollection("pageentry").addNew();
        page.set("confignumber", number);
        page.set("pagetype", type);
        page.set("pageaddress", address);
        page.set("pixel", pixel);
    }

    @Test
    void smartScreenSceneIsSavedWithItsAddress() {
        // The access address is built from this property, so it is cleared in finally to keep
        // other tests from seeing it.
        System.setProperty("domain.contextUrl", "http://localhost:8081/ctx/");
        try {
            DynamicObject scene = scene("S01", "4", employee(true));
            page(scene, "P1", "board", "https://localhost/board?x=1", "1024*768");
            assertEquals(List.of(), run("save", "fatvs_interactscene", scene).getMessages());
            assertTrue(exists(scene));
            // The expected address is the context URL, trailing slash kept, plus
            // ?formId=fatvs_smartscreen&scenenum= and the scene number.
            assertEquals("http://localhost:8081/ctx/?formId=fatvs_smartscreen&scenenum=S01", scene.getString("accaddress"));
        } finally {
            System.clearProperty("domain.contextUrl");
        }
    }

    @Test
    void numberAndEmployeeEndTheChecksOfTheirRow() {
        DynamicObject dashed = scene("S-1", "4", employee(false));
        DynamicObject noEmployee = scene("S02", "4", null);
        DynamicObject deletedEmployee = employee(true);
        BusinessDataServiceHelper.rows("fatvs_employee").remove(deletedEmployee.getPkValue());
        DynamicObject gone = scene("S03", "4", deletedEmployee);
        for (DynamicObject scene : List.of(dashed, noEmployee, gone)) {
            // Dashed also has a voiceless employee and no parameters, yet only its dash message is
            // expected, so a failed number or employee check ends that row's checks.
            scene.getDynamicObjectCollection("paramentryentity").clear();
        }
        assertEquals(List.of("S-1: “-”字符已被系统功能占用，请使用其它字符。", "S02: 数字员工已被删除。", "S03: 数字员工已被删除。"),
                run("save", "fatvs_interactscene", dashed, noEmployee, gone).getMessages());
    }

    @Test
    void smartScreenSceneChecksVoiceContentAndPages() {
        DynamicObject scene = scene("S01", "4", employee(false));
        scene.getDynamicObjectCollection("contententry").addNew().set("describe_tag", "a\nb\n\n");
        // This row has five lines, a to e, with \r\n counting as one break, and is refused as row
        // 2; the first row passes.
        scene.getDynamicObjectCollection("contententry").addNew().set("describe_tag", "a\nb\r\nc\nd\ne");
        page(scene, "P1", "board", "", "");
        // P2 has spaces around * and a non-http address; P3 has a bad pixel value but an empty
        // address, which only board pages must fill.
        page(scene, "P2", "list", "ftp://x", "1024 * 768");
        page(scene, "P3", "list", "", "abc");
        DynamicObject other = scene("S02", "4", employee(true));
        page(other, "P4", "board", "http://localhost/a", "abc");
        // S02's message lacks the sentence about spaces around *, which S01's carries; only S01
        // has a pixel value with spaces.
        assertEquals(List.of("S01: 请选择带语音的数字员工动态形象。",
                "S01: 介绍内容配置第2行描述最多只能输出4行。",
                "S01: 页面切换配置,页面类型为看板的页面地址未填写。",
                "S01: 页面切换配置,页面类型为看板的页面像素未填写。",
                "S01: 页面切换配置,编码为P2、P3的像素输入不合法，请输入如1024*768的像素格式，“*”左右两边请不要有空格。",
                "S01: 页面切换配置,编码为P2的页面地址输入不合法，请输入正确的url格式。",
                "S02: 页面切换配置,编码为P4的像素输入不合法，请输入如1024*768的像素格式。"),
                run("save", "fatvs_interactscene", scene, other).getMessages());
    }

    @Test
    void parameterRangesDependOnTheScene() {
        DynamicObject few = scene("S01", "2", employee(true));
        // Dropping one parameter row gives the message without a row number.
        few.getDynamicObjectCollection("paramentryentity").remove(0);
        DynamicObject smart = scene("S02", "3", employee(true));
        // 300 is accepted for type 3, while 200 is refused for type 2 at row 1.
        smart.getDynamicObjectCollection("paramentryentity").get(0).set("paramvalue", 300);
        DynamicObject other = scene("S03", "2", employee(true));
        other.getDynamicObjectCollection("paramentryentity").get(0).set("paramvalue", 200);
        assertEquals(List.of("S01: 形象参数配置异常。", "S03: 第1行，形象参数配置异常。"),
                run("save", "fatvs_interactscene", few, smart, other).getMessages());
    }

    @Test
    void anEmployeeHasOnePcScene() {
        DynamicObject employee = employee(true);
        DynamicObject first = scene("P01", "1", employee);
        run("save", "fatvs_interactscene", first);
        // Saving the same scene again is allowed; only a second PC scene, type 1, for the same
        // employee is refused.
        assertEquals(List.of(), run("save", "fatvs_interactscene", first).getMessages());
        assertEquals(List.of("P02: 每位数字员工只能配置一条PC端交互场景。"),
                run("save", "fatvs_interactscene", scene("P02", "1", employee)).getMessages());
    }
}
