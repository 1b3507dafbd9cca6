package app.version;

import android.content.Context;

import components.Component;
import components.ComponentContainer;
import components.Dependency;

/**
 * {@link LibraryVersion} registrar.
 *
 */
public class LibraryVersionRegistrar {

    /** Creates registration for component which provides {@link LibraryVersion}. */
    public static Component<?> registerVersion(String libraryName, String version) {
        // Builds the LibraryVersion now, so a null name or version fails at registration time.
        return Component
                .intoSet(
                        LibraryVersion.create(libraryName, version),
                        LibraryVersion.class
                );
    }

    /**
     * Creates registration for component provides {@link LibraryVersion} based on application context.
     *
     * @param libraryName name for which version is registered
     * @param versionProvider class that provides application's version
     */
    public static Component<?> registerVersionFromContext(
            String libraryName, ContextVersionProvider<Context> versionProvider) {
        // Defers building the version until the Context is available from the container.
        return Component
                .intoSetBuilder(LibraryVersion.class)
                .add(Dependency.required(Context.class))
                .factory(componentContainer -> createVersion(libraryName, versionProvider, componentContainer))
                .build();
    }

    /**
     * The provider is used as a raw type here, so the Context is passed to it without a generic
     * check.
     */
    private static LibraryVersion createVersion(
            String libraryName, ContextVersionProvider versionProvider, ComponentContainer componentContainer) {
        return LibraryVersion.create(
                libraryName, versionProvider.provideVersion(componentContainer.get(Context.class)));
    }

    /**
     * Callback interface to provide application's version based on the runtime Context.
     *
     * @param <T> Context
     */
    public interface ContextVersionProvider<T> {
        /** Called when a version is needed. */
        String provideVersion(T context);
    }
}
