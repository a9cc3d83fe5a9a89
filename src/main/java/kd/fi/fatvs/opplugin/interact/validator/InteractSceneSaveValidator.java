/*
 * Checks interact scene records on save by adding error messages, so one entity can collect
 * several. A number containing "-" ends the checks for that entity. Otherwise the linked digital
 * employee must still exist. Then scene rules apply: scene "4" checks voice, description line
 * counts and page switch pixel and address formats, and scene "1" checks for duplicate scenes per
 * employee. Last, the parameter rows are range-checked against enum bounds picked by scene.
 */
package kd.fi.fatvs.opplugin.interact.validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.ExtendedDataEntity;
import kd.bos.entity.validate.AbstractValidator;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.CollectionUtils;
import kd.fi.fatvs.common.enums.InteractSceneParamEnum;
import kd.fi.fatvs.common.enums.InteractSmartParamEnum;
import kd.fi.fatvs.common.enums.ScenePageTypeEnum;

import org.apache.commons.lang3.StringUtils;

public class InteractSceneSaveValidator extends AbstractValidator {

    @Override
    public void validate() {

        // Loops over the inherited dataEntities array, so an empty batch just skips the loop.
        for (ExtendedDataEntity dataEntity : dataEntities) {
            String number = dataEntity.getBillNo();
            // A number with "-" gets only this error, and none of the later checks run for that
            // entity.
            if (number.contains("-")) {
                String errorString = ResManager.loadKDString("“-”字符已被系统功能占用，请使用其它字符。",
                        "InteractSceneSaveValidator_12", "fi-fatvs-opplugin");
                addMessage(dataEntity, errorString, ErrorLevel.Error);
            } else {
                DynamicObject entityDataEntity = dataEntity.getDataEntity();
                DynamicObject employeeDyn = entityDataEntity.getDynamicObject("employee");
                // A missing employee, or one no longer stored in fatvs_employee, reports only this
                // error and skips the scene and parameter checks.
                if (Objects.isNull(employeeDyn) || !QueryServiceHelper.exists("fatvs_employee", employeeDyn.getLong("id"))) {
                    String errorString = ResManager.loadKDString("数字员工已被删除。", "InteractSceneSaveValidator_11", "fi-fatvs-opplugin");
                    addMessage(dataEntity, errorString, ErrorLevel.Error);
                } else {
                    // The scene value is read as an Object, so the "4" and "1" tests pass only
                    // when it is that exact String.
                    Object scene = dataEntity.getValue("scene");
                    // 智慧展板交互
                    if ("4".equals(scene)){
                        // A missing voice_id property and a voice_id of 0 both count as no voice.
                        // This error does not stop the checks below.
                        boolean hasVoiceId = employeeDyn.containsProperty("voice_id");
                        if (!hasVoiceId || employeeDyn.getLong("voice_id")==0){
                            String errorString = ResManager.loadKDString("请选择带语音的数字员工动态形象。", "InteractSceneSaveValidator_1", "fi-fatvs-opplugin");
                            addMessage(dataEntity, errorString, ErrorLevel.Error);
                        }

                        DynamicObjectCollection pageentry = entityDataEntity.getDynamicObjectCollection("pageentry");

                        DynamicObjectCollection contententry = entityDataEntity.getDynamicObjectCollection("contententry");
                        if (contententry.size() > 0) {
                            for (int i = 0; i < contententry.size(); i++) {
                                DynamicObject contentEntity = contententry.get(i);
                                String describeTag = contentEntity.getString("describe_tag");
                                // Splits on CRLF or LF, so "a\nb\nc\nd\ne" gives 5 pieces and
                                // fails. String.split drops trailing empty pieces, so a final
                                // newline adds no line. The row number reported is 1-based.
                                String[] strings = describeTag.split("(\r\n|\n)");
                                if (strings.length > 4) {
                                    String errorString = ResManager.loadKDString("介绍内容配置第%s行描述最多只能输出4行。", "InteractSceneSaveValidator_2", "fi-fatvs-opplugin");
                                    addMessage(dataEntity, String.format(errorString, i + 1), ErrorLevel.Error);
                                }
                            }
                        }
                        // 校验页面切换配置的像素和页面地址

                        boolean isBlankAddress = false;
                        // These flags collect over all board rows, so each missing field gives one
                        // message however many rows lack it.
                        boolean isBlankPixel = false;
                        // The pixel value must be digits, "*", digits and nothing else: "1024*768"
                        // passes, while "1024x768" and "1024 * 768" fail.
                        String pixelRegex = "^\\d+\\*\\d+$";
                        String urlRegex = "^https?://([\\w.-]+)(:\\d+)?(/[\\w&@#/%=~|!:,.;-]*){0,1}(\\?[\\w&@#/%=~|!:,.;]*){0,1}";
                        List<DynamicObject> pixelRegexErrorRows = new ArrayList<>(pageentry.size());
                        List<String> urlRegexErrorNumbers = new ArrayList<>(pageentry.size());
                        for (int i=0;i<pageentry.size();i++){
                            DynamicObject dynamicObject = pageentry.get(i);
                            // Only board page rows must fill in address and pixel. The format
                            // checks below apply to every row with a non-blank value.
                            if (ScenePageTypeEnum.getScenePageTypeEnumByValue(dynamicObject.getString("pagetype")) == ScenePageTypeEnum.BOARD_PAGEG){
                                isBlankAddress = isBlankAddress || StringUtils.isBlank(dynamicObject.getString("pageaddress"));
                                isBlankPixel = isBlankPixel || StringUtils.isBlank(dynamicObject.getString("pixel"));
                            }
                            // Blank pixels are skipped here, so a blank pixel on a non-board row
                            // raises nothing.
                            if (StringUtils.isNotBlank(dynamicObject.getString("pixel"))&& !dynamicObject.getString("pixel").matches(pixelRegex)){
                                pixelRegexErrorRows.add(dynamicObject);
                            }
                            if (StringUtils.isNotBlank(dynamicObject.getString("pageaddress")) && !dynamicObject.getString("pageaddress").matches(urlRegex)){
                                urlRegexErrorNumbers.add(dynamicObject.getString("confignumber"));
                            }
                        }
                        if (isBlankAddress){
                            String errorString = ResManager.loadKDString("页面切换配置,页面类型为看板的页面地址未填写。", "InteractSceneSaveValidator_7", "fi-fatvs-opplugin");
                            addMessage(dataEntity, errorString, ErrorLevel.Error);
                        }
                        if (isBlankPixel){
                            String errorString = ResManager.loadKDString("页面切换配置,页面类型为看板的页面像素未填写。", "InteractSceneSaveValidator_3", "fi-fatvs-opplugin");
                            addMessage(dataEntity, errorString, ErrorLevel.Error);
                        }
                        if (!pixelRegexErrorRows.isEmpty()){
                            // This pattern also allows whitespace around "*". If any bad row would
                            // pass it, such as "1024 * 768", the message adds the hint about
                            // spaces.
                            String regexHasBlank = "^\\d+[\\s]*\\*[\\s]*\\d+$";
                            boolean hasBlank = pixelRegexErrorRows.stream().anyMatch(p -> p.getString("pixel").matches(regexHasBlank));
                            // All bad config numbers go into one message, joined with "、", for
                            // example "P1、P3".
                            String pixelErrorNumber = pixelRegexErrorRows.stream().map(p->p.getString("confignumber")).collect(Collectors.joining("、"));
                            String errorString;
                            if (!hasBlank){
                                errorString = String.format(ResManager.loadKDString("页面切换配置,编码为%s的像素输入不合法，请输入如1024*768的像素格式。", "InteractSceneSaveValidator_4", "fi-fatvs-opplugin"),pixelErrorNumber);
                            }else{
                                errorString = String.format(ResManager.loadKDString("页面切换配置,编码为%s的像素输入不合法，请输入如1024*768的像素格式，“*”左右两边请不要有空格。", "InteractSceneSaveValidator_5", "fi-fatvs-opplugin"),pixelErrorNumber);
                            }
                            addMessage(dataEntity, errorString, ErrorLevel.Error);
                        }

                        if (!urlRegexErrorNumbers.isEmpty()){
                            String errorString = String.format(ResManager.loadKDString("页面切换配置,编码为%s的页面地址输入不合法，请输入正确的url格式。", "InteractSceneSaveValidator_6", "fi-fatvs-opplugin"),StringUtils.join(urlRegexErrorNumbers, "、"));
                            addMessage(dataEntity, errorString, ErrorLevel.Error);
                        }



                    } else if ("1".equals(scene)){
                        //PC端交互场景
                        String interactsort = entityDataEntity.getString("interactsort");
                        // Looks for stored scenes with the same scene value and employee. When the
                        // interaction order is filled, the match must also share that order.
                        QFilter filter = new QFilter("scene", "=", scene);
                        filter.and("employee", "=", employeeDyn.getPkValue());
                        //交互顺序不为空时，必须唯一
                        if (!kd.bos.dataentity.utils.StringUtils.isEmpty(interactsort)) {
                            filter.and("interactsort", "=", interactsort);
                        }
                        // Queries the entity's own extend name, so the search covers records of
                        // this same entity type.
                        DynamicObjectCollection query = QueryServiceHelper.query(entityDataEntity.getDataEntityType().getExtendName(), "id,employee.id", filter.toArray());
                        // More than one stored match is an error. A single match still passes when
                        // it is this scene itself.
                        if (query.size() > 1 || (query.size() == 1 && entityDataEntity.getLong("id") != query.get(0).getLong("id"))) {
                            String errorString = ResManager.loadKDString("每位数字员工只能配置一条PC端交互场景。", "InteractSceneSaveValidator_8", "fi-fatvs-opplugin");
                            addMessage(dataEntity, errorString, ErrorLevel.Error);
                        }
                    }

                    // 交互参数校验
                    DynamicObjectCollection paramentryentity = entityDataEntity.getDynamicObjectCollection("paramentryentity");
                    // No rows, or fewer than seven, gives one error and skips the per-row range
                    // checks.
                    if (CollectionUtils.isEmpty(paramentryentity)||paramentryentity.size()<7){
                        String errorString = ResManager.loadKDString("形象参数配置异常。","InteractSceneSaveValidator_9",
                                "fi-fatvs-opplugin");
                        addMessage(dataEntity, errorString, ErrorLevel.Error);
                    }else {
                        // index turns each row position into the 1-based row number in the
                        // message.
                        int index = 0;
                        String errorString = ResManager.loadKDString("第%s行，形象参数配置异常。","InteractSceneSaveValidator_10",
                                "fi-fatvs-opplugin");
                        for (DynamicObject dy : paramentryentity){
                            String paramname = dy.getString("paramname");
                            int paramvalue = dy.getInt("paramvalue");
                            int min;
                            int max;
                            // Scenes "4" and "3" take bounds from InteractSmartParamEnum; every
                            // other scene uses InteractSceneParamEnum, looked up by the row's
                            // parameter name.
                            if ("4".equals(scene) || "3".equals(scene)){
                                InteractSmartParamEnum enumByName = InteractSmartParamEnum.getInteractSmartParamEnumByName(paramname);
                                min = enumByName.getMinValue();
                                max = enumByName.getMaxValue();
                            }else {
                                InteractSceneParamEnum enumByName = InteractSceneParamEnum.getInteractSceneParamEnumByName(paramname);
                                min = enumByName.getMinValue();
                                max = enumByName.getMaxValue();
                            }
                            // Both bounds are inclusive. With min 0 and max 100, a value of 101 in
                            // the third row reports row 3, while 0 and 100 pass.
                            if (paramvalue<min||paramvalue>max){
                                addMessage(dataEntity,String.format(errorString,index+1),
                                        ErrorLevel.Error);
                            }
                            index++;
                        }
                    }
                }

            }
        }
    }
}
