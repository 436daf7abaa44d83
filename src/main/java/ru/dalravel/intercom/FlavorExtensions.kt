package ru.dalravel.intercom

// Nothing to initialize in this flavor.
fun App.initializeHuaweiMap() = Unit
