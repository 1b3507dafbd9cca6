/*
 * Immutable value holding a library name and a version, both required to be non-null. The
 * constructor throws NullPointerException naming the first argument that is null. Equality accepts
 * any LibraryVersion with an equal name and version, and hashCode mixes both strings so equal
 * values hash alike.
 */
package app.version;

import javax.annotation.Nonnull;

final class LibraryVersionValue extends LibraryVersion {

    LibraryVersionValue(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        } else {
            this.libraryName = libraryName;
            if (version == null) {
                throw new NullPointerException("Null version");
            } else {
                this.version = version;
            }
        }
    }

    @Override
    @Nonnull
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    @Nonnull
    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            // instanceof is false for null, so equals(null) returns false.
            if (o instanceof LibraryVersion) {
                LibraryVersion other = (LibraryVersion)o;
                return libraryName.equals(other.getLibraryName()) && version.equals(other.getVersion());
            } else {
                return false;
            }
        }
    }

    /**
     * Multiply-and-XOR mix of the two field hashes. It uses the same two strings as equals, so
     * equal objects give equal hash codes.
     */
    @Override
    public int hashCode() {
        return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
    }

    @Override
    public String toString() {
        String name = libraryName;
        String ver = version;
        // The extra 44 of capacity covers the 38 fixed characters appended below, so the builder
        // does not grow.
        StringBuilder builder = new StringBuilder(name.length() + 44 + ver.length());
        builder.append("LibraryVersion{libraryName=");
        builder.append(name);
        builder.append(", version=");
        builder.append(ver);
        builder.append("}");
        return builder.toString();
    }

    private final String libraryName;
    private final String version;

}
