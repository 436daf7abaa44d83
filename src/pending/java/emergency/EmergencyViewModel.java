/*
 * A view model that reads the emergencyCode and gateName navigation arguments from its saved state
 * and keeps the navigator and a state flow wrapped for observers.
 */
package emergency;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.intercom.sync.Navigator;
import app.flow.i1_2;
import app.flow.n1_2;

public final class EmergencyViewModel extends ViewModel {
    public final Navigator emergencyState;
    public final i1_2 stateFlowWrapper;
    public final n1_2 stateFlow = bp.s_2.b(0, 0, 7);
    public final String emergencyCode;
    public final String gateName;

    public EmergencyViewModel(SavedStateHandle savedStateHandle, Navigator navigator) {
        this.emergencyState = navigator;
        // stateFlow's field initializer runs before the constructor body, so the wrapper is built
        // on an already created flow.
        this.stateFlowWrapper = new i1_2(this.stateFlow);
        // SavedStateHandle.get returns null for an absent key, so either field may be null.
        this.emergencyCode = (String) savedStateHandle.get("emergencyCode");
        this.gateName = (String) savedStateHandle.get("gateName");
    }
}
