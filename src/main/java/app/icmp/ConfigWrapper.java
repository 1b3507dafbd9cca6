/*
 * Holds one ErrorReporter, fixed at construction and exposed as config.
 */
package app.icmp;

public final class ConfigWrapper {
    public final ErrorReporter config;

    public ConfigWrapper(ErrorReporter config) {
        this.config = config;
    }
}
