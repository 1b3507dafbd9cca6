package app.version;

import components.Component;
import components.ComponentContainer;
import components.Dependency;

import java.util.Iterator;
import java.util.Set;

/**
 * Builds the library list once at construction and adds versions registered later at each call to
 * getVersions.
 */
public class LibraryVersionComponent implements VersionInfoSource {

    LibraryVersionComponent(Set<LibraryVersion> libraryVersions, VersionSetProvider provider) {
        // The set is joined once here, so libraries added to it after construction are not
        // reflected.
        versions = joinVersions(libraryVersions);
        this.provider = provider;
    }

    /**
     * Provides components that provide {@link VersionInfoSource} instance.
     *
     * @return an instance of {@link Component} that provides an instance of
     *     {@link VersionInfoSource}.
     */
    public static Component<VersionInfoSource> getComponents() {
        return Component
                .builder(VersionInfoSource.class)
                .add(Dependency.setOf(LibraryVersion.class))
                .factory(LibraryVersionComponent::createComponent)
                .build();
    }

    /**
     * Creates instance of {@link VersionInfoSource} which provides all component's libraries' versions.
     */
    private static VersionInfoSource createComponent(ComponentContainer container) {
        Set<LibraryVersion> allLibs = container.setOf(LibraryVersion.class);
        return new LibraryVersionComponent(allLibs, VersionSetProvider.getInstance());
    }

    private static String joinVersions(Set<LibraryVersion> libraryVersions) {
        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersion> lastLibraryVersion = libraryVersions.iterator();

        // Puts a space between entries but none at the end. An empty set gives an empty string.
        while (lastLibraryVersion.hasNext()) {
            LibraryVersion libraryVersion = lastLibraryVersion.next();
            builder.append(libraryVersion.getLibraryName());
            builder.append('/');
            builder.append(libraryVersion.getVersion());
            if (lastLibraryVersion.hasNext()) {
                builder.append(' ');
            }
        }

        return builder.toString();
    }

    /**
     * Returns all components' versions joined as a single string.
     *
     * <p>The format is: "$library_name/$library_version $library_name/$library_version"
     */
    @Override
    public String getVersions() {
        // Without this check an empty registry would leave a trailing space after the fixed list.
        if (provider.getRegisteredVersions().isEmpty()) {
            return versions;
        }

        // Registered versions are re-read and re-joined on every call.
        return versions + " " + joinVersions(provider.getRegisteredVersions());
    }

    private final VersionSetProvider provider;
    private final String versions;


}
