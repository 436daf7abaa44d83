package model;

/**
 * Common base for navigation events. It declares no members of its own.
 */
public abstract class NavigationEvent {
}
