/*
 * Wraps one PlayerActivity reference that is set once in the constructor and never reassigned.
 */
package app.intercom.call;

import ru.dalravel.intercom.feature.player.impl.PlayerActivity;

public final class PlayerActivityHolder {
    public final PlayerActivity activity;

    public PlayerActivityHolder(PlayerActivity activity) {
        this.activity = activity;
    }
}
