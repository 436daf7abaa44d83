/*
 * Mutable bookkeeping tied to one QueryMapper: a MultiRoleHolder built with 1, an optional
 * DiskEditor, first and last indices starting at -1, and a count.
 */
package ui.lazy;

import disk.DiskEditor;

import app.core2.MultiRoleHolder;

import app.data.query.QueryMapper;

public final class ScrollerState {
    public final QueryMapper owner;
    public final MultiRoleHolder holder = new MultiRoleHolder(1);
    public DiskEditor editor;
    public int firstIndex = -1;
    public int lastIndex = -1;
    public int count;

    public ScrollerState(QueryMapper measureScope) {
        this.owner = measureScope;
    }
}
