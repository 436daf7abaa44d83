/*
 * Builds a static table that maps each RegisterForPushesResult ordinal to a switch case number: OK
 * maps to 1, ALREADY_REGISTERED maps to 2, and any other constant stays 0.
 */
package app.push.sdk;

import com.vk.push.core.push.RegisterForPushesResult;

/**
 * Ordinal lookup table for switch statements over {@link RegisterForPushesResult}.
 */
public abstract class PushResultMapping {
    public static final int[] $SwitchMap$com$vk$push$core$push$RegisterForPushesResult;

    static {
        int[] table = new int[RegisterForPushesResult.values().length];
        try {
            // Each entry has its own try block. If a constant is missing from the runtime enum,
            // the NoSuchFieldError is swallowed and only that slot stays 0.
            table[RegisterForPushesResult.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            table[RegisterForPushesResult.ALREADY_REGISTERED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$vk$push$core$push$RegisterForPushesResult = table;
    }
}
