/*
 * Immutable bundle of seven settings compared by value. The boxed constructor swaps each null for
 * a fixed default and hands off to the primitive constructor. equals and hashCode read the same
 * seven fields, so equal configs always hash alike.
 */
package app.continues;

public final class ContinuesConfig {
  public final boolean enabled;

  public final long timeout;

  public final boolean verbose;

  public final int maxRetries;

  public final long delayMillis;

  public final boolean compress;

  public final boolean prefetch;

  // Null arguments fall back to the default values.
  public ContinuesConfig(Boolean enabled, Long timeout, Boolean verbose,
      Integer maxRetries, Long delayMillis, Boolean compress,
      Boolean prefetch) {
    // With all arguments null, enabled and verbose become true, maxRetries 8, and compress and
    // prefetch false; timeout and delayMillis take their constants.
    this(enabled != null ? enabled.booleanValue() : true, timeout != null ? timeout.longValue() : 49237801L, verbose != null ? verbose.booleanValue() : true, maxRetries != null ? maxRetries.intValue() : 8, delayMillis != null ? delayMillis.longValue() : 49706L, compress != null ? compress.booleanValue() : false, prefetch != null ? prefetch.booleanValue() : false);
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true; 
    // instanceof is false for null, so a null argument returns false here.
    if (!(other instanceof ContinuesConfig)) return false; 
    ContinuesConfig that = (ContinuesConfig)other;
    if (this.enabled != that.enabled) return false; 
    if (this.timeout != that.timeout) return false; 
    if (this.verbose != that.verbose) return false; 
    if (this.maxRetries != that.maxRetries) return false; 
    if (this.delayMillis != that.delayMillis) return false; 
    if (this.compress != that.compress) return false; 
    return this.prefetch == that.prefetch;
  }

  @Override
  public final int hashCode() {
    // A 31-multiplier chain in field order, with int overflow wrapping. For example,
    // (Long.hashCode(timeout) + enabled*31)*31 is followed by adding verbose and multiplying by
    // 31, then the same for maxRetries, delayMillis, compress and prefetch.
    return ((LongMixer.combine(this.delayMillis, IntMixer.combine(this.maxRetries, (LongMixer.combine(this.timeout, (this.enabled ? 1 : 0) * 31, 31) + (this.verbose ? 1 : 0)) * 31, 31), 31) + (this.compress ? 1 : 0)) * 31) + (this.prefetch ? 1 : 0);
  }

  @Override
  public final String toString() {
    // Object's version: the class name plus the hex of the overridden hashCode, with no field
    // values.
    return super.toString();
  }

  public ContinuesConfig(boolean enabled, long timeout, boolean verbose, int maxRetries,
      long delayMillis, boolean compress, boolean prefetch) {
    this.enabled = enabled;
    this.timeout = timeout;
    this.verbose = verbose;
    this.maxRetries = maxRetries;
    this.delayMillis = delayMillis;
    this.compress = compress;
    this.prefetch = prefetch;
  }
}
