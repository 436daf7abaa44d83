/*
 * Implements an immutable element set whose membership and size come from a HashTrieMap. Iteration
 * starts from the stored key and walks through that map. EMPTY uses the EndMarker as both key and
 * value, paired with the empty map.
 */
package util.collections;

import java.util.Iterator;

import common.DownloadPermissionNotice;

import hashmap.HashTrieMap;

import iteration.NavController2;

import marker.EndMarker;

import persistent.ImmutableElementSet;

public final class PersistentSetNode extends DownloadPermissionNotice implements ImmutableElementSet {
    public static final PersistentSetNode EMPTY;

    public final HashTrieMap map;
    public final Object key;
    public final Object value;

    static {
        EndMarker marker;
        EMPTY = new PersistentSetNode(
              marker = EndMarker.INSTANCE,
              marker,
              HashTrieMap.EMPTY
        );
    }

    /**
     * Stores the arguments as given. The iterator uses key and map, while contains and getSize
     * read only map.
     */
    public PersistentSetNode(Object key, Object value, HashTrieMap map) {
        this.key = key;
        this.value = value;
        this.map = map;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final Iterator iterator() {
        return new NavController2(this.key, this.map);
    }

    @Override
    public final int getSize() {
        HashTrieMap map = this.map;
        return map.size;
    }
}
