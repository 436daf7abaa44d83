/*
 * Backs the invited-users screen. Apartments from StoreModule, viewed as an ApartmentRepository,
 * flow into buildingsState; the selected apartment id lives in selectedBuildingFlow; and
 * BuildingsLoader variant 1 is given both through e1_2 to produce uiState. selectBuilding looks up
 * an apartment, saves its building id to user prefs when that id changes, and publishes the
 * apartment id. The constructor also starts two LoadUsersCoroutine jobs and exposes the events
 * channel as eventFlow.
 */
package telrorex;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.w0_2;

import java.util.Iterator;

import app.dto.ApartmentGuestsDto;
import app.dto.BuildingDto;
import app.intercom.sync.ApartmentRepository;
import app.intercom.sync.IntercomRepository;
import app.invite.state.ApartmentItem;
import app.invite.state.InvitedUsersState;
import app.flow.e1_2;
import app.flow.j1_2;
import app.flow.q1_2;
import app.flow.z1_2;
import store.StoreModule;
import yo.c0_2;

public final class TelroRexViewModel extends ViewModel {
    public final j1_2 buildingsState;
    public final ap.h_2 events;
    public final bp.d_2 eventFlow;
    /**
     * Holds the selected apartment id, not a building id, and starts as null.
     */
    public final z1_2 selectedBuildingFlow;
    /**
     * The building id kept in user prefs; BuildingsLoader treats -1 as no saved building.
     */
    public int selectedBuildingId;
    public final IntercomRepository settings;
    public final j1_2 uiState;
    public final StoreModule repository;

    /**
     * Maps one DTO to an ApartmentItem that is marked selected only when its id equals num, so a
     * null num selects nothing. A missing building gives a null building id and address. For
     * example, id 5 is selected with num 5 but not with num 8.
     */
    public static final ApartmentItem toUiModel(TelroRexViewModel telroRexViewModel, ApartmentGuestsDto apartmentGuestsDto, Integer num) {
        int i = apartmentGuestsDto.id;
        BuildingDto buildingDto = apartmentGuestsDto.buildingDto;
        String str = apartmentGuestsDto.address;
        int i2 = apartmentGuestsDto.remainingInvites;
        return new ApartmentItem(i, str, i2, apartmentGuestsDto.isMaster, num != null && i == num.intValue(), buildingDto != null ? Integer.valueOf(buildingDto.id) : null, buildingDto != null ? buildingDto.address : null);
    }

    public TelroRexViewModel(StoreModule storeModule, IntercomRepository intercomRepository) {
        this.repository = storeModule;
        this.settings = intercomRepository;
        c0_2.y(w0_2.i(this), null, null, new LoadUsersCoroutine(this, null, 1), 3);
        this.buildingsState = bp.s_2.u(((ApartmentRepository) storeModule).observeApartments(), w0_2.i(this), q1_2.a, xn.s_2.a);
        // Read from prefs once here; after this only selectBuilding changes it.
        this.selectedBuildingId = intercomRepository.userPrefs.getSelectedBuildingId();
        this.selectedBuildingFlow = bp.s_2.c(null);
        c0_2.y(w0_2.i(this), null, null, new LoadUsersCoroutine(this, null, 0), 3);
        // Starts as an InvitedUsersState of three nulls until the first state is built from
        // buildingsState and selectedBuildingFlow.
        this.uiState = bp.s_2.u(new e1_2(this.buildingsState, this.selectedBuildingFlow, new BuildingsLoader(this, null, 1)), w0_2.i(this), q1_2.a, new InvitedUsersState(null, null, null));
        ap.h_2 createChannel = xf.b_2.a(-2, 6, null);
        this.events = createChannel;
        // eventFlow is built from the same channel that events holds.
        this.eventFlow = bp.s_2.t(createChannel);
    }

    public final void selectBuilding(int i) {
        Object obj;
        BuildingDto buildingDto;
        // Searches the current apartments snapshot for id i; with no match, or a match without a
        // building, the building id stays null.
        Iterator it = ((Iterable) this.buildingsState.a.getValue()).iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            } else {
                obj = it.next();
                if (((ApartmentGuestsDto) obj).id == i) {
                    break;
                }
            }
        }
        ApartmentGuestsDto apartmentGuestsDto = (ApartmentGuestsDto) obj;
        Integer valueOf = (apartmentGuestsDto == null || (buildingDto = apartmentGuestsDto.buildingDto) == null) ? null : Integer.valueOf(buildingDto.id);
        int i2 = this.selectedBuildingId;
        // Prefs are written only for a non-null building id that differs from the stored one. For
        // example, stored 3 and an apartment in building 4 store 4, while the same building skips
        // the write.
        if ((valueOf == null || valueOf.intValue() != i2) && valueOf != null) {
            this.selectedBuildingId = valueOf.intValue();
            this.settings.userPrefs.setSelectedBuildingId(valueOf.intValue());
        }
        z1_2 mutableState = this.selectedBuildingFlow;
        Object value;
        // Repeats reading the value and calling i with it and the new id until i returns true, so
        // id i is published even when no apartment matched.
        do {
            value = mutableState.getValue();
        } while (!mutableState.i(value, Integer.valueOf(i)));
    }
}
