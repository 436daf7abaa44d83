/*
 * Turns a no-argument call into one fixed event for the onEvent callback, chooses the event by the
 * variant given at construction, and returns UnitValue.INSTANCE.
 */
package app.intercom.ui3;

import base.UnitValue;

import functions.Function1;
import functions.Producer;

import model.OnCloseTooltip;
import model.OnNavigateUp;
import model.OnNotificationsTooltipClick;
import model.OnRenameTooltipClick;
import model.RfidTooltip;

public final class RfidEventDispatcher implements Producer {
    public final int variant;
    /**
     * Receives exactly one event on each invoke.
     */
    public final Function1 onEvent;

    public RfidEventDispatcher(int variant, Function1 onEvent) {
        this.variant = variant;
        this.onEvent = onEvent;
    }

    @Override
    public final Object invoke() {
        // Variants 0, 2 and 4 send a new OnCloseTooltip for RENAME, NOTIFICATIONS and CLUE; 1 and
        // 3 send the rename and notifications click singletons; any other value, negative ones
        // included, sends OnNavigateUp.
        switch (variant) {
            case 0:
                OnCloseTooltip closeRename = new OnCloseTooltip(RfidTooltip.RENAME);
                onEvent.invoke(closeRename);
                break;
            case 1:
                onEvent.invoke(OnRenameTooltipClick.INSTANCE);
                break;
            case 2:
                OnCloseTooltip closeNotifications = new OnCloseTooltip(RfidTooltip.NOTIFICATIONS);
                onEvent.invoke(closeNotifications);
                break;
            case 3:
                onEvent.invoke(OnNotificationsTooltipClick.INSTANCE);
                break;
            case 4:
                OnCloseTooltip closeClue = new OnCloseTooltip(RfidTooltip.CLUE);
                onEvent.invoke(closeClue);
                break;
            default:
                onEvent.invoke(OnNavigateUp.INSTANCE);
                break;
        }
        return UnitValue.INSTANCE;
    }
}
