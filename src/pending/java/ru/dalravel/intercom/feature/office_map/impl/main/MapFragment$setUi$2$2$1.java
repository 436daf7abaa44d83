/*
 * A LinearLayoutManager subclass with no overrides; its constructor only forwards its int to the
 * superclass.
 */
package ru.dalravel.intercom.feature.office_map.impl.main;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class MapFragment$setUi$2$2$1 extends LinearLayoutManager {
    public MapFragment$setUi$2$2$1(int i) {
        super(i);
    }
}
