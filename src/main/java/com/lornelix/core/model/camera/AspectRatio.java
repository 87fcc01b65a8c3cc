/*
 * Each ratio carries its width-to-height quotient as a float. 16 divided by 9 is 1.777…, which is
 * stored rounded to 1.78.
 */
package com.lornelix.core.model.camera;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Represents the aspect ratios. Currently only 16:9 is used.
 */
public enum AspectRatio {

    RATIO_16_9(1.78f);

    private static final EnumEntries<AspectRatio> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Because the value is rounded, 1080 times 1.78 gives 1922.4 rather than 1920.
     */
    private final float ratio;

    AspectRatio(float ratio) {
        this.ratio = ratio;
    }

    @NotNull
    public static EnumEntries<AspectRatio> getEntries() {
        return $ENTRIES;
    }

    public final float getRatio() {
        return ratio;
    }
}
