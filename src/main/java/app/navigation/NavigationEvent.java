/*
 * Empty abstract base that navigation events such as NavigateToErrorPage extend.
 */
package app.navigation;

public abstract class NavigationEvent {}
