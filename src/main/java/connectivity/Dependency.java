package connectivity;

/**
 * An item of ScopeHolder's pending queue: a ValueSupplier runs inline, a DependencyHolder as a
 * coroutine.
 */
public interface Dependency {
}
