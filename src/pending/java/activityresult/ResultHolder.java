/*
 * Mutable box for one NavigationController reference, null until assigned.
 */
package activityresult;

import app.intent.NavigationController;

public final class ResultHolder {
    public NavigationController result;
}
