package app.tracer;

import java.util.concurrent.ConcurrentHashMap;

public final class ConcurrentCache
{
    public final ConcurrentHashMap entries;

    public ConcurrentCache()
    {
        // ConcurrentHashMap rejects null keys and null values.
        this.entries = new ConcurrentHashMap();
    }

}
