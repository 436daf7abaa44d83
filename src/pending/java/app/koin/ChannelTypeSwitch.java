package app.koin;

import model.ChannelType;

public abstract class ChannelTypeSwitch
{
    // Switch case labels for ChannelType, indexed by ordinal.
    public static final int[] $SwitchMap$model$ChannelType;

    static {
        // Only ordinal 1 maps to case 1; every other ordinal stays 0.
        int[] is = new int[ChannelType.values().length];
        is[1] = 1;
        $SwitchMap$model$ChannelType = is;
    }
}
