/*
 * Immutable value object for a memory snapshot: total, used, available and percentage, all as
 * longs. It follows the Kotlin data-class shape. componentN accessors support destructuring, and
 * copy and copy$default make altered copies. equals, hashCode and toString compare and print by
 * value.
 */
package com.lornelix.core.util;


public final class MemoryInfo {
    public final long total;
    public final long used;
    public final long available;
    public final long percentage;

    public MemoryInfo(long total, long used, long available, long percentage) {
        this.total = total;
        this.used = used;
        this.available = available;
        this.percentage = percentage;
    }

    /**
     * The bit mask picks which arguments to ignore: bit 1 is total, 2 is used, 4 is available and
     * 8 is percentage. A set bit keeps the existing field. For example, mask 6 keeps used and
     * available and takes the new total and percentage.
     */
    public static MemoryInfo copy$default(MemoryInfo memoryInfo, long total, long used, long available,
            long percentage, int mask, Object marker) {
        return memoryInfo.copy((mask & 1) != 0 ? memoryInfo.total : total, (mask & 2) != 0 ? memoryInfo.used : used,
                (mask & 4) != 0 ? memoryInfo.available : available,
                (mask & 8) != 0 ? memoryInfo.percentage : percentage);
    }

    /**
     * Components follow constructor order: 1 is total, 2 is used, 3 is available and 4 is
     * percentage.
     */
    public final long component1() {
        return total;
    }

    public final long component2() {
        return used;
    }

    public final long component3() {
        return available;
    }

    public final long component4() {
        return percentage;
    }

    @org.jetbrains.annotations.NotNull
    public final MemoryInfo copy(long total, long used, long available, long percentage) {
        return new MemoryInfo(total, used, available, percentage);
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
        // Equal only to another MemoryInfo whose four fields all match.
        if (this == other) {
            return true;
        }
        if (!(other instanceof MemoryInfo)) {
            return false;
        }
        MemoryInfo memoryInfo = (MemoryInfo) other;
        if (total != memoryInfo.total) {
            return false;
        }
        if (used != memoryInfo.used) {
            return false;
        }
        if (available != memoryInfo.available) {
            return false;
        }
        return percentage == memoryInfo.percentage;
    }

    public final long getAvailable() {
        return available;
    }

    public final long getPercentage() {
        return percentage;
    }

    @Override
    public int hashCode() {
        // Folds each field's hash with multiplier 31 in field order, so equal objects hash alike.
        // For example, total 1 with the other fields 0 gives ((1*31)*31)*31 = 29791.
        int result = Long.hashCode(total) * 31;
        result = (Long.hashCode(used) + result) * 31;
        result = (Long.hashCode(available) + result) * 31;
        return Long.hashCode(percentage) + result;
    }

    public final long getTotal() {
        return total;
    }

    public final long getUsed() {
        return used;
    }

    @Override
    @org.jetbrains.annotations.NotNull
    public String toString() {
        // The label reads Memory rather than MemoryInfo.
        return new StringBuilder("Memory(total=").append(total).append(", used=").append(used)
                .append(", available=").append(available).append(", percentage=").append(percentage).append(')')
                .toString();
    }
}
