package model;

/**
 * Common base for navigation events such as ToAlleRix. It declares no members of its own.
 */
public abstract class NavigationEvent {
}
