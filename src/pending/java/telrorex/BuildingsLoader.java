/*
 * A three-argument suspend lambda over a TelroRexViewModel that takes an apartments list and a
 * selected apartment id. Variant 0 restores the building saved in prefs when no apartment is
 * selected, by calling selectBuilding with the first apartment in that building. Variant 1 is what
 * TelroRexViewModel hands to e1_2 with buildingsState and selectedBuildingFlow; it builds the
 * InvitedUsersState from the apartment items, the selected apartment's guests and its item. Both
 * variants finish in one pass of invokeSuspend.
 */
package telrorex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.dto.ApartmentGuestsDto;
import app.dto.BuildingDto;
import app.invite.state.ApartmentItem;
import app.invite.state.GuestItem;
import app.invite.state.InvitedUsersState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class BuildingsLoader extends SuspendLambda implements Function3 {
    // 0 restores the saved building selection, otherwise builds the UI state.
    public final int variant;
    /**
     * The selected apartment id set by invoke; null means none is chosen yet.
     */
    public Integer L$1;
    /**
     * The apartments list set by invoke before invokeSuspend runs.
     */
    public List L$0;
    public final TelroRexViewModel model;

    public BuildingsLoader(TelroRexViewModel telroRexViewModel, Continuation continuation, int i) {
        super(3, continuation);
        this.model = telroRexViewModel;
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0:
                // Each invoke works on a fresh instance of the same variant, so the arguments of
                // one call never leak into another.
                BuildingsLoader buildingsLoader = new BuildingsLoader(this.model, (Continuation) obj3, 0);
                buildingsLoader.L$0 = (List) obj;
                buildingsLoader.L$1 = (Integer) obj2;
                Unit unitValue = Unit.INSTANCE;
                // The result is dropped because this variant only has side effects, so callers
                // always get Unit.
                buildingsLoader.invokeSuspend(unitValue);
                return unitValue;
            default:
                BuildingsLoader buildingsLoader2 = new BuildingsLoader(this.model, (Continuation) obj3, 1);
                buildingsLoader2.L$0 = (List) obj;
                buildingsLoader2.L$1 = (Integer) obj2;
                // Variant 1 returns the InvitedUsersState built by invokeSuspend.
                return buildingsLoader2.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object item;
        switch (this.variant) {
            case 0:
                List list = this.L$0;
                Integer num = this.L$1;
                Unit unitValue = Unit.INSTANCE;
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                f9.t_2.q(obj);
                // The restore runs only while no apartment is selected, and a saved building id of
                // -1 skips it. For example, with saved id 3 and apartments 5 in building 3 and 8
                // in building 4, selectBuilding(5) is called.
                if (num == null) {
                    TelroRexViewModel telroRexViewModel = this.model;
                    if (telroRexViewModel.selectedBuildingId != -1) {
                        Iterator it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                item = null;
                                break;
                            }
                            item = it.next();
                            ApartmentGuestsDto apartmentGuestsDto = (ApartmentGuestsDto) item;
                            Integer num2 = telroRexViewModel.selectedBuildingId;
                            BuildingDto buildingDto = apartmentGuestsDto.buildingDto;
                            // Apartments without a building never match, and the loop stops at the
                            // first match.
                            if (buildingDto != null && buildingDto.id == num2.intValue()) {
                                break;
                            }
                        }
                        ApartmentGuestsDto apartmentGuestsDto2 = (ApartmentGuestsDto) item;
                        if (apartmentGuestsDto2 != null) {
                            // selectBuilding takes the apartment id, not the building id, and
                            // publishes it on selectedBuildingFlow.
                            telroRexViewModel.selectBuilding(apartmentGuestsDto2.id);
                        }
                    }
                }
                return unitValue;
            default:
                List<ApartmentGuestsDto> list2 = this.L$0;
                Integer num3 = this.L$1;
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                f9.t_2.q(obj);
                Integer num4 = (Integer) num3;
                // With no selection, the id falls back to the apartment xn.l_2.n0 returns for the
                // list, or to null when it returns none.
                if (num4 == null) {
                    ApartmentGuestsDto apartmentGuestsDto3 = (ApartmentGuestsDto) xn.l_2.n0((List) list2);
                    num4 = apartmentGuestsDto3 != null ? new Integer(apartmentGuestsDto3.id) : null;
                }
                Iterator<ApartmentGuestsDto> it2 = list2.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        item = null;
                        break;
                    }
                    item = it2.next();
                    ApartmentGuestsDto apartmentGuestsDto4 = (ApartmentGuestsDto) item;
                    // When num4 is null nothing matches, so no apartment is selected.
                    if (num4 != null && apartmentGuestsDto4.id == num4.intValue()) {
                        break;
                    }
                }
                ApartmentGuestsDto apartmentGuestsDto5 = (ApartmentGuestsDto) item;
                List<ApartmentGuestsDto> list3 = list2;
                TelroRexViewModel telroRexViewModel2 = this.model;
                ArrayList arrayList = new ArrayList(xn.m_2.S(list3, 10));
                for (ApartmentGuestsDto apartmentGuestsDto6 : list3) {
                    // Each apartment item is marked selected only when its id equals num4.
                    arrayList.add(TelroRexViewModel.toUiModel(telroRexViewModel2, apartmentGuestsDto6, num4));
                }
                // Without a matched apartment or phones, xn.s_2.a stands in for the guest phones.
                Iterable iterable2 = apartmentGuestsDto5 != null ? apartmentGuestsDto5.guestPhones : null;
                if (iterable2 == null) {
                    iterable2 = xn.s_2.a;
                }
                Iterable iterable3 = iterable2;
                ArrayList arrayList2 = new ArrayList(xn.m_2.S(iterable3, 10));
                Iterator it3 = iterable3.iterator();
                while (it3.hasNext()) {
                    // Each guest gets its phone plus the selected apartment's id and isMaster
                    // flag.
                    arrayList2.add(new GuestItem((String) it3.next(), apartmentGuestsDto5.id, apartmentGuestsDto5.isMaster));
                }
                if (apartmentGuestsDto5 != null) {
                    TelroRexViewModel telroRexViewModel3 = this.model;
                    // The selected item is built with its own id as the selection, so it is always
                    // marked selected.
                    item = TelroRexViewModel.toUiModel(telroRexViewModel3, apartmentGuestsDto5, new Integer(apartmentGuestsDto5.id));
                } else {
                    item = null;
                }
                // For example, with apartments 5 and 8 and selection 5, the state lists 5 as
                // selected and 8 as not, apartment 5's guests, and apartment 5 as the selected
                // item.
                return new InvitedUsersState((List) arrayList, (List) arrayList2, (ApartmentItem) item);
        }
    }
}
