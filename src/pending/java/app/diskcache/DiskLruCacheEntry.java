package app.diskcache;

import b6.o_2;

import java.io.File;

import app.diskcache.d_2;

/**
 * A cache entry for one key: the lengths of its values and their clean and temporary files.
 */
public final class DiskLruCacheEntry {
    /**
     * Lengths of this entry's files.
     */
    public final long[] lengths;

    /**
     * File objects for this entry, one clean and one ".tmp" file per value.
     */
    public final File[] cleanFiles;
    public final File[] dirtyFiles;
    public final String key;
    public final d_2 cache;
    public boolean readable;
    public o_2 currentEditor;

    /**
     * Each array holds one slot per value, sized by cache.g, and the files live in cache.a. A key
     * "k" with two values gives k.0, k.0.tmp, k.1 and k.1.tmp.
     */
    public DiskLruCacheEntry(d_2 cache, String key) {
        this.cache = (cache);
        this.key = key;
        this.lengths = new long[cache.g];
        this.cleanFiles = new File[cache.g];
        this.dirtyFiles = new File[cache.g];

        // The names share the "key." prefix, so one builder is reused for all of them.
        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        int truncateTo = fileBuilder.length();
        for (int i = 0; i < cache.g; i++) {
            fileBuilder.append(i);
            cleanFiles[i] = new File(cache.a, fileBuilder.toString());
            fileBuilder.append(".tmp");
            dirtyFiles[i] = new File(cache.a, fileBuilder.toString());
            // The builder is cut back to "key." so that the next index does not append to the
            // previous name, which would otherwise give "k.0.tmp1".
            fileBuilder.setLength(truncateTo);
        }
    }

    /**
     * Returns the lengths of this entry's values, each preceded by a space.
     */
    public String joinLengths() {
        StringBuilder result = new StringBuilder();
        for (long size : lengths) {
            result.append(' ').append(size);
        }
        // For example, lengths {12, 0} give " 12 0", and an empty array gives "".
        return result.toString();
    }

}
