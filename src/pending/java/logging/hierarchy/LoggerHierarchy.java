package logging.hierarchy;

import values.PlainValue;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import koin.KoinApplicationHolder;

public final class LoggerHierarchy
{
    public static final PlainValue ROOT_NAME = new PlainValue("_root_");


    public final KoinApplicationHolder config;

    public final HashSet loggers;
    public final ConcurrentHashMap loggersByName;
    public final scope.Scope rootLogger;

    /**
     * Registers the root in both collections before any other logger can exist. The set holds the
     * PlainValue, and the map is keyed by the bare "_root_" string.
     */
    public LoggerHierarchy(KoinApplicationHolder config)
    {
        this.config = config;
        this.loggers = new HashSet();
        this.loggersByName = new ConcurrentHashMap();
        this.rootLogger = new scope.Scope(ROOT_NAME, "_root_", true, this.config);

        this.loggers.add(ROOT_NAME);
        this.loggersByName.put("_root_", this.rootLogger);
    }
}
