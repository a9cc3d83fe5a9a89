/*
 * Saves interact scenes. It registers InteractSceneSaveValidator and, just before the operation
 * transaction, fills the access address of each scene whose scene value is "4". That address is
 * the domain context URL followed by a query string that opens the fatvs_smartscreen form for the
 * scene's number. Scenes with any other value keep accaddress as it was.
 */
package kd.fi.fatvs.opplugin.interact;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.args.BeforeOperationArgs;
import kd.bos.url.UrlService;
import kd.fi.fatvs.opplugin.interact.validator.InteractSceneSaveValidator;

public class InteractSceneSavePlugin extends AbstractOperationServicePlugIn {

    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        super.onAddValidators(e);
        e.addValidator(new InteractSceneSaveValidator());
    }

    @Override
    public void beforeExecuteOperationTransaction(BeforeOperationArgs e) {
        DynamicObject[] dataEntities = e.getDataEntities();
        // An empty batch needs no address filling.
        if (dataEntities.length <= 0) {
            return;
        }
        for (DynamicObject dataEntity : dataEntities) {
            String scene = dataEntity.getString("scene");
            // 展示界面
            if ("4".equals(scene)){
                // 数字编号
                String number = dataEntity.getString("number");
                // For a number of S01 the value is the domain context URL plus
                // "?formId=fatvs_smartscreen&scenenum=S01".
                dataEntity.set("accaddress", UrlService.getDomainContextUrl()+
                        String.format("?formId=%s&scenenum=%s","fatvs_smartscreen",number));
            }
        }

    }
}
