/*
 * Holds one fixed resource id, assigned once in the static initializer.
 */
package app.consent;

public final class ResourceIds {
    public static final int resourceId;

    static {
        resourceId = 2131623939;
    }
}
