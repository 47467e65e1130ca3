/*
 * Value type holding two long settings and a set of flags. equals, hashCode and toString are all
 * derived from the same three fields, so instances with equal numbers and equal sets compare equal
 * and hash alike.
 */
package unnamed;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ConfigValue)) return false;
        ConfigValue other = (ConfigValue) o;
        return this.delta == other.delta && this.maxAllowedDelay == other.maxAllowedDelay && this.flags.equals(other.flags);
    }

    @Override
    public final int hashCode() {
        // Folds the high and low halves of each long together using the multiplier 1000003,
        // truncates the result to int, multiplies again and XORs in the set's hash; a null flags
        // set throws here and in equals.
        return (int) ((this.delta >>> 32 ^ this.delta ^ 1000003) * 1000003 ^ (this.maxAllowedDelay >>> 32) ^ this.maxAllowedDelay) * 1000003 ^ flags.hashCode();
    }

    @Override
    public final String toString() {
        return "ConfigValue{delta=" + delta + ", maxAllowedDelay=" + maxAllowedDelay + ", flags=" + flags + "}";
    }
}
