package ru.dalravel.intercom.feature.video_player.impl;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lets scrolling in p() be switched off without changing the superclass.
 */
public final class EventsLinearLayoutManager extends LinearLayoutManager {
    public boolean scrollEnabled;

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public final boolean p() {
        // Returns false whenever scrollEnabled is false. Otherwise the superclass decides.
        return this.scrollEnabled && super.p();
    }

    public EventsLinearLayoutManager(int i) {
        super(i);
    }
}
