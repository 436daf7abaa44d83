/*
 * Keeps one MainActivity reference in a final field that is set once by the constructor.
 */
package app.intercom.main;

import ru.dalravel.intercom.main.MainActivity;

public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

}
