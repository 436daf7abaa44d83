/*
 * Holds a priority, an id and an mo.c_2 action, each fixed at construction.
 */
package app.belverix;

public final class PrioritizedAction
{
    public final int priority;

    public final int id;

    public final mo.c_2 action;

    public PrioritizedAction(int priority, int id, mo.c_2 action)
    {
        this.priority = priority;
        this.id = id;
        this.action = action;
    }
}
