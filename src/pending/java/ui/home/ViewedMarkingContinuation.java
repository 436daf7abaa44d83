/*
 * Coroutine body that flags the buildings matching a target id, in two variants chosen by kind.
 * Kind 0 builds BuildingDto copies from a list of BuildingWithGatesAndStreamsDto; kind 1 updates a
 * list that already holds BuildingDto. invoke makes a fresh instance of the same kind, stores the
 * list and the target id in its fields, and runs invokeSuspend at once, returning its result.
 */
package ui.home;

import app.dto.BuildingDto;
import app.dto.BuildingWithGatesAndStreamsDto;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ViewedMarkingContinuation extends SuspendLambda implements Function3 {
    public final int kind;
    public List list;
    /**
     * The building id to mark, set by invoke from the intValue of its Number argument.
     */
    public int target;

    public ViewedMarkingContinuation(int arity, int kind, Continuation continuation) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object listArg, Object targetArg, Object continuationArg) {
        int kind = this.kind;
        List<BuildingDto> list = (List) listArg;
        // Any Number is accepted; a Long is cut down to an int by intValue.
        int intValue = ((Number) targetArg).intValue();
        Continuation continuation = (Continuation) continuationArg;
        switch (kind) {
            case 0:
                ViewedMarkingContinuation viewedMarkingContinuation = new ViewedMarkingContinuation(3, 0, continuation);
                viewedMarkingContinuation.list = list;
                viewedMarkingContinuation.target = intValue;
                return viewedMarkingContinuation.invokeSuspend(Unit.INSTANCE);
            default:
                ViewedMarkingContinuation viewedMarkingContinuation2 = new ViewedMarkingContinuation(3, 1, continuation);
                viewedMarkingContinuation2.list = list;
                viewedMarkingContinuation2.target = intValue;
                return viewedMarkingContinuation2.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        ArrayList mapped;
        switch (this.kind) {
            case 0:
                List list = this.list;
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // A null list gives null. Otherwise the elements must be
                // BuildingWithGatesAndStreamsDto, and each becomes a new BuildingDto whose flag is
                // true only when its id equals target. Example: with target 7, ids 3 and 7 give
                // flags false and true, and duplicates of 7 would all be true.
                if (list != null) {
                    Iterable iterable = (Iterable) list;
                    mapped = new ArrayList();
                    for (Object element : iterable) {
                        BuildingDto buildingDto = ((BuildingWithGatesAndStreamsDto) element).building;
                        mapped.add(new BuildingDto(buildingDto.address, buildingDto.id, buildingDto.id == this.target));
                    }
                } else {
                    mapped = null;
                }
                return mapped;
            default:
                Iterable iterable2 = (Iterable) this.list;
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                // Unlike kind 0, this branch needs a non-null list. Example: with target 7, (3,
                // true) and (7, false) give the first element unchanged, flag still true, and a
                // new (7, true) in place of the second. Non-matching flags are never cleared here.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                for (Object element2 : iterable2) {
                    BuildingDto buildingDto2 = (BuildingDto) element2;
                    if (buildingDto2.id == this.target) {
                        buildingDto2 = new BuildingDto(buildingDto2.address, buildingDto2.id, true);
                    }
                    arrayList.add(buildingDto2);
                }
                return arrayList;
        }
    }
}
