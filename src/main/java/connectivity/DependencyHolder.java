package connectivity;

import kotlin.jvm.functions.Function1;

/**
 * Stores a suspend function (a one-argument function of its continuation) as a dependency.
 */
public final class DependencyHolder implements Dependency {

    public final Function1 dependency;

    public DependencyHolder(Function1 dependency) {
        this.dependency = dependency;
    }
}
