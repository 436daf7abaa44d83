package ru.dalravel.intercom.feature.video_player.impl;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lets scrolling in canScrollVertically() be switched off without changing the superclass.
 */
public final class EventsLinearLayoutManager extends LinearLayoutManager {
    public boolean scrollEnabled;

    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public final boolean canScrollVertically() {
        // Returns false whenever scrollEnabled is false. Otherwise the superclass decides.
        return this.scrollEnabled && super.canScrollVertically();
    }

    public EventsLinearLayoutManager(Context context) {
        super(context);
    }
}
