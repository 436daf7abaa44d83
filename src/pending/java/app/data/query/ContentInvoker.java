/*
 * Two-argument function that renders one item of an item provider, chosen by a stored index and
 * key, into the composer passed as its first argument. The constructor used fixes the mode, and
 * the mode decides whether rendering always happens or may be skipped.
 */
package app.data.query;

import base.UnitValue;

import lambda.Function2;

import runtime.ComposeRuntime;
import runtime.ComposeScope;
import runtime.Composer;

public final class ContentInvoker implements Function2 {

    public final int mode;

    public final DownloadEvent itemProvider;

    public final int index;

    public final Object key;

    /**
     * The index-first constructor selects mode 1, whose invoke can skip rendering.
     */
    public ContentInvoker(int i, DownloadEvent downloadEvent, Object obj) {
        this.mode = 1;
        this.itemProvider = downloadEvent;
        this.index = i;
        this.key = obj;
    }

    /**
     * The provider-first constructor selects mode 0; its last int is not stored.
     */
    public ContentInvoker(DownloadEvent downloadEvent, int i, Object obj, int i3) {
        this.mode = 0;
        this.itemProvider = downloadEvent;
        this.index = i;
        this.key = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        ComposeScope composeScope = (ComposeScope) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                num.intValue();
                this.itemProvider.item(this.index, this.key, composeScope, ComposeRuntime.changedFlags(1));
                return UnitValue.INSTANCE;
            default:
                int intValue2 = num;
                Composer composer = (Composer) composeScope;
                // The incoming flags feed shouldExecute: bit 0 as the first argument, and whether
                // the low two bits differ from 2 as the second; for example 2 gives (0, false) and
                // 3 gives (1, true). When it returns false, the composer skips to the group end
                // instead of rendering.
                if (composer.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    this.itemProvider.item(this.index, this.key, composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitValue.INSTANCE;
        }
    }
}
