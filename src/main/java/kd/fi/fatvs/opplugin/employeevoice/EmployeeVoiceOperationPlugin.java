/*
 * Hooks the employee voice operation: it registers EmployeeVoiceValidator and asks the framework
 * to load the audiourl field along with the entities.
 */
package kd.fi.fatvs.opplugin.employeevoice;

import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.AddValidatorsEventArgs;
import kd.bos.entity.plugin.PreparePropertysEventArgs;

public class EmployeeVoiceOperationPlugin extends AbstractOperationServicePlugIn {
    @Override
    public void onAddValidators(AddValidatorsEventArgs e) {
        e.addValidator(new EmployeeVoiceValidator());
    }

    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        // Puts audiourl into the prepared field keys so the operation loads that field on each
        // entity.
        e.getFieldKeys().add("audiourl");
    }
}
