package app.tracer;

public final class LogLevel
{
    public static final LogLevel FATAL = new LogLevel("FATAL");
    public static final LogLevel ERROR = new LogLevel("ERROR");
    public static final LogLevel WARNING = new LogLevel("WARNING");
    public static final LogLevel NOTICE = new LogLevel("NOTICE");
    public static final LogLevel INFO = new LogLevel("INFO");


    public final String name;
    
    public LogLevel(String name)
    {
        this.name = name;
    }

    /**
     * The hash depends only on name, so separate instances built with the same name hash alike.
     */
    @Override
    public int hashCode()
    {
        return this.name.hashCode();
    }

    @Override
    public String toString()
    {
        return this.name;
    }
    
}
