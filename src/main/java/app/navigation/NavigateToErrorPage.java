/*
 * A stateless navigation event with one shared INSTANCE; every NavigateToErrorPage counts as
 * equal, so all share one fixed hash code and name.
 */
package app.navigation;

public final class NavigateToErrorPage extends NavigationEvent {
    public static final NavigateToErrorPage INSTANCE = new NavigateToErrorPage();

    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof NavigateToErrorPage;
    }

    @Override
    public final int hashCode() {
        return 847277620;
    }

    @Override
    public final String toString() {
        return "NavigateToErrorPage";
    }
}
