/*
 * Builds, once when the class loads, a lookup from RegisterForPushesResult ordinals to small case
 * numbers for switch statements.
 */
package push2;

import com.vk.push.core.push.RegisterForPushesResult;

// Maps RegisterForPushesResult constants to switch case indices.
abstract public class PushResultSwitchMap {
    public static final int[] $SwitchMap$com$vk$push$core$push$RegisterForPushesResult;

    static {
        // The array is sized to the enum at runtime: OK maps to 1, ALREADY_REGISTERED maps to 2,
        // and any other constant stays 0.
        int[] ordinals = new int[RegisterForPushesResult.values().length];
        // If a constant is missing from the runtime enum, the NoSuchFieldError is swallowed and
        // its case never matches.
        try {
            ordinals[RegisterForPushesResult.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RegisterForPushesResult.ALREADY_REGISTERED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$vk$push$core$push$RegisterForPushesResult = ordinals;
    }
}
