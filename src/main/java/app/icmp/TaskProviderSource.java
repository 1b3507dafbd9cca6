/*
 * Exposes a primary and a secondary task provider through two getters.
 */
package app.icmp;

public interface TaskProviderSource {
    PrimaryTaskProvider getPrimary();

    SecondaryTaskProvider getSecondary();
}
