/*
 * Compose building blocks that all share one restart-group shape. Each opens a group keyed by a
 * constant and folds per-argument change bits into flags. It then runs its body or skips to the
 * group end, closes the group and, when a scope comes back, stores a lambda holding the same
 * arguments. LazyItemsContent wraps its body in ListContent, which sets up saveable state and
 * provides it through localRegistry. LazyItemContent remembers an ItemContentState per key and
 * provider and tracks that state's pinning parent. The remaining functions binary-search item
 * ranges, resolve a key to an index and build modifiers.
 */
package ui.lazy;

import app.intercom.ui.RoomDaoFunction;

import androidx.media3.ui.i0_2;

import app.di.ValueCallback;

import composition.ComposableLambda;
import composition.ComposableLambdas;

import content.ProvidedContentLambda;

import app.koin.DefinitionDispatcher;

import app.factory.FactorySupplier;

import functions.Function1;
import functions.Producer;

import gestures.Orientation;

import layout.LayoutLocals;

import app.data.query.ContentInvoker;
import lazyitems.ItemSource;
import lazyitems.ItemsState;
import lazyitems.NestedScrollController;
import app.data.query.PagerProps;

import modifier.Modifier;

import app.core7.NotificationParams;

import producers.RegistryProducer;

import reflect.Property0;

import restart.RestartLambda;

import runtime.ComposeRuntime;
import runtime.ComposeScope;
import runtime.ComposerDefaults;
import runtime.ComposerImpl;
import runtime.EmptyMarker;
import runtime.LocalValue;
import runtime.MutableState;
import runtime.RecomposeScope;
import runtime.StateValue;
import runtime.StaticLocal;

import saveable.ContentContext;
import saveable.ItemRestartLambda;
import saveable.MapWrapper;
import saveable.SaveableRegistryLocals;
import saveable.SaveableStateHolder;
import saveable.Saveables;

import savers.LambdaSaver;

import gate.query.ApiCache;
import gate.query.CacheEntry;

import vectors.ObjectVector;

public abstract class LazyLayoutKt {
    public static final i0_2 defaultSlot = new i0_2(17);

    public static final void LazyItemsContent(Producer itemProvider, Modifier modifier, ScrollerState overrideDescription, PagerProps pagerSnapDistance, ComposeScope composeScope, int changed) {
        ComposerImpl composer = (ComposerImpl) composeScope;
        composer.startRestartGroup(1055276397);
        // Each argument adds a bit pair, with the higher bit set when it changed: 4/2, 32/16,
        // 256/128 and 2048/1024. With nothing changed and changed at 0, the flags are
        // 2|16|128|1024 = 1170.
        int flags = (composer.changedInstance(itemProvider) ? 4 : 2) | changed
                | (composer.changed(modifier) ? 32 : 16)
                | (composer.changed(overrideDescription) ? 256 : 128)
                | (composer.changed(pagerSnapDistance) ? 2048 : 1024);
        // Masking with 1171 keeps bit 0 and the low bit of each pair, so the second argument is
        // false only when all four arguments report unchanged and bit 0 is clear. A changed
        // itemProvider gives 1172 & 1171 = 1168, which is not 1170, so the body runs.
        if (composer.shouldExecute(flags & 1, (flags & 1171) != 1170)) {
            // The body receives the StateValue from rememberUpdatedState rather than the provider
            // itself.
            StateValue currentProvider = ComposeRuntime.rememberUpdatedState(itemProvider, composer);
            // With flags 6, ListContent calls shouldExecute with 0 and with false, since 6 & 3 is
            // 2.
            ListContent(ComposableLambdas.create(-933153643, new LazyItemsLambda(overrideDescription, modifier, pagerSnapDistance, currentProvider), composer), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // The stored lambda captures the original changed value, not the folded flags.
            scopeUpdate.block = new LazyItemsContentLambda(itemProvider, modifier, overrideDescription, pagerSnapDistance, changed);
        }
    }

    public static final void LazyItemContent(Object key, int index, LazyItemProvider overrideDescription, ComposableLambda value, ComposeScope composeScope, int changed) {
        int flags;
        ComposerImpl composer = (ComposerImpl) composeScope;
        composer.startRestartGroup(872548579);
        // A bit pair is computed only when the caller left it at zero; pairs the caller already
        // set are carried through as given.
        if ((changed & 6) == 0) {
            flags = (composer.changedInstance(key) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= composer.changedInt(index) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            flags |= composer.changedInstance(overrideDescription) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            flags |= composer.changedInstance(value) ? 2048 : 1024;
        }
        if (composer.shouldExecute(flags & 1, (flags & 1171) != 1170)) {
            // The remembered ItemContentState is rebuilt when key or provider changes, or when
            // nothing has been remembered yet. The index is written on every pass, so a change of
            // index alone keeps the same state object.
            boolean invalid = composer.changed(key) | composer.changed(overrideDescription);
            Object it = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.empty;
            if (invalid || it == empty) {
                it = new ItemContentState(key, overrideDescription);
                composer.updateRememberedValue(it);
            }
            ItemContentState itemContentState = (ItemContentState) it;
            itemContentState.index = index;
            MutableState state = itemContentState.parentState;
            LocalValue localInfo = LayoutLocals.pinnableLocal;
            // This is the nearest ItemContentState provided through pinnableLocal above this item,
            // and it may be null.
            ItemContentState trackedState = (ItemContentState) composer.consume(localInfo);
            CacheEntry previousEntry = ApiCache.current();
            Function1 previousObserver;
            if (previousEntry != null) {
                previousObserver = previousEntry.readObserver();
            } else {
                previousObserver = null;
            }
            // The parent update runs between enterUnobserved and restore, and the finally block
            // reinstates the previous entry and read observer even if the update throws.
            CacheEntry childEntry = ApiCache.enterUnobserved(previousEntry);
            try {
                // Only a changed parent is written. While this item holds pins, the old pinned
                // parent is released and the new one pinned, so the pin moves with the item to its
                // current parent.
                if (trackedState != (ItemContentState) state.getValue()) {
                    state.setValue(trackedState);
                    if (itemContentState.pinCount > 0) {
                        ItemContentState trackedState2 = itemContentState.pinnedParent;
                        if (trackedState2 != null) {
                            trackedState2.release();
                        }
                        if (trackedState != null) {
                            trackedState.pin();
                        } else {
                            trackedState = null;
                        }
                        itemContentState.pinnedParent = trackedState;
                    }
                }
            } finally {
                ApiCache.restore(previousEntry, childEntry, previousObserver);
            }
            // The disposer is recreated whenever itemContentState changes, then handed to
            // disposableEffect keyed on that state.
            boolean stateChanged = composer.changed(itemContentState);
            Object disposer = composer.rememberedValue();
            if (stateChanged || disposer == empty) {
                disposer = new ValueCallback(7, itemContentState);
                composer.updateRememberedValue(disposer);
            }
            ComposeRuntime.disposableEffect(itemContentState, (Function1) disposer, composer);
            // This item's state is provided as pinnableLocal to the content, so nested calls of
            // this function consume it as their parent. flags >> 6 & 0x70 moves the content's
            // 2048/1024 pair to 32/16; for example, 2048 becomes 32, and then 8 is added.
            ComposeRuntime.provideLocal(localInfo.provides(itemContentState), value, composer, flags >> 6 & 0x70 | 8);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            // ContentLambda calls this function again with these same arguments.
            scopeUpdate.block = new ContentLambda(key, index, overrideDescription, value, changed);
        }
    }

    public static final void ListContent(ComposableLambda blockValue, ComposeScope composeScope, int changed) {
        ComposerImpl composer = (ComposerImpl) composeScope;
        composer.startRestartGroup(-709502251);
        // Only the 2/1 bits of changed are checked, because there is a single content argument.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            StaticLocal localRegistry = SaveableRegistryLocals.localRegistry;
            ContentContext contentContext = (ContentContext) composer.consume(localRegistry);
            composer.startReplaceGroup(1967007413);
            Object[] noInputs = new Object[0];
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerDefaults.empty;
            // The FactorySupplier is created once for this slot and reused as the holder factory
            // afterwards.
            if (remembered == empty) {
                remembered = new FactorySupplier(5);
                composer.updateRememberedValue(remembered);
            }
            Producer holderFactory = (Producer) remembered;
            // rememberSaveable is given no inputs, so only MapWrapper.saver and the factory decide
            // what is stored.
            MapWrapper itemProvider = (MapWrapper) Saveables.rememberSaveable(noInputs, MapWrapper.saver, holderFactory, composer, 384);
            // parentRegistry is reassigned on every pass, so it follows the current value of the
            // registry local.
            itemProvider.parentRegistry = (ContentContext) composer.consume(localRegistry);
            composer.endGroup(false);
            Object[] inputs = {contentContext};
            DefinitionDispatcher save = new DefinitionDispatcher(9);
            RoomDaoFunction restore = new RoomDaoFunction(7, contentContext, itemProvider);
            LambdaSaver saver = new LambdaSaver(15, save, restore, false);
            // The factory is rebuilt when contentContext or itemProvider changes instance, and the
            // saved LoadResult is keyed on contentContext through inputs.
            boolean invalid = composer.changedInstance(contentContext) | composer.changedInstance(itemProvider);
            Object factory = composer.rememberedValue();
            if (invalid || factory == empty) {
                factory = new RegistryProducer(1, contentContext, itemProvider);
                composer.updateRememberedValue(factory);
            }
            LoadResult loadContent = (LoadResult) Saveables.rememberSaveable(inputs, saver, (Producer) factory, composer, 0);
            // Content below this point sees loadContent as localRegistry in place of the outer
            // ContentContext, which was read before the override.
            ComposeRuntime.provideLocal(localRegistry.provides(loadContent), ComposableLambdas.create(-412824043, new ProvidedContentLambda(4, blockValue, loadContent), composer), composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new RestartLambda(changed, 6, blockValue);
        }
    }

    public static final void DecoratedItem(ItemSource itemProvider, Object key, int index, Object contentType, ComposeScope composeScope, int changed) {
        ComposerImpl composer = (ComposerImpl) composeScope;
        composer.startRestartGroup(1439843069);
        // Same bit-pair scheme as LazyItemsContent, except that index is compared with changedInt.
        int flags = (composer.changed(itemProvider) ? 4 : 2) | changed
                | (composer.changed(key) ? 32 : 16)
                | (composer.changedInt(index) ? 256 : 128)
                | (composer.changed(contentType) ? 2048 : 1024);
        // When the body runs, the key argument is cast to SaveableStateHolder, and its provide
        // method receives contentType together with a lambda over index, itemProvider and
        // contentType. A key of any other class throws ClassCastException.
        if (composer.shouldExecute(flags & 1, (flags & 1171) != 1170)) {
            ((SaveableStateHolder) key).provide(contentType, ComposableLambdas.create(980966366, new ContentInvoker(index, itemProvider, contentType), composer), composer, 48);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scopeUpdate = composer.endRestartGroup();
        if (scopeUpdate != null) {
            scopeUpdate.block = new ItemRestartLambda(itemProvider, key, index, contentType, changed);
        }
    }

    // Binary search for the interval that contains the given item index.
    public static final int findIntervalIndex(int index, ObjectVector intervals) {
        // Expects intervals sorted by ascending startIndex. An empty vector gives an endIndex of
        // -1 and returns 0, and an index before the first start also ends at 0.
        int startIndex = 0;
        int endIndex = intervals.size - 1;
        while (startIndex < endIndex) {
            int middleIndex = ((endIndex - startIndex) / 2) + startIndex;
            int middleItem = ((ItemRange) intervals.content[middleIndex]).startIndex;
            if (middleItem == index) {
                return middleIndex;
            }
            if (middleItem < index) {
                startIndex = middleIndex + 1;
                // middleIndex is below endIndex, so startIndex is still a valid slot here, and an
                // index that falls before the next range lies in the middle one.
                if (index < ((ItemRange) intervals.content[startIndex]).startIndex) {
                    return middleIndex;
                }
            } else {
                endIndex = middleIndex - 1;
            }
        }
        // With starts 0, 10 and 25: index 12 returns 1 from the early check, index 30 leaves
        // startIndex at 2 and returns 2, and index 5 moves endIndex to 0 and returns 0.
        return startIndex;
    }

    public static final int findIndexOfKey(int index, ItemSource itemProvider, Object key) {
        // A null key or an empty source keeps the given index.
        if (key != null && itemProvider.getItemCount() != 0) {
            // Fast path for when the key is still at its old index.
            if (index < itemProvider.getItemCount()) {
                if (key.equals(itemProvider.getKey(index))) {
                    return index;
                }
            }
            // Falls back to keyIndexMap, where -1 means the key is absent. A key moved from 4 to 9
            // yields 9, while a key that is not found yields 4.
            int find = itemProvider.keyIndexMap.getIndex(key);
            if (find != -1) {
                return find;
            }
        }
        return index;
    }

    /**
     * Wraps the state and the two orientation arguments in a new ItemProvider modifier.
     */
    public static final Modifier createItemProvider(ItemsState state, NotificationParams orientation, Orientation onLayoutCallBack) {
        return new ItemProvider(state, orientation, onLayoutCallBack);
    }

    /**
     * Chains a NestedScrollElement after the given modifier.
     */
    public static final Modifier withNestedScroll(Modifier modifier, Property0 dispatcher, NestedScrollController nestedScrollController2, Orientation orientation, boolean reverseDirection) {
        return modifier.then(new NestedScrollElement(dispatcher, nestedScrollController2, orientation, reverseDirection));
    }
}
