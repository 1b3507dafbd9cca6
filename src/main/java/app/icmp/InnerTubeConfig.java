/*
 * Immutable value holding an endpoint URL, key, client name, client version and user agent. Its
 * equals, hashCode and toString all work over these five fields.
 */
package app.icmp;

import hashing.HashUtils;

import kotlin.jvm.internal.Intrinsics;

public final class InnerTubeConfig {
    public final String url;
    public final String key;
    public final String clientName;
    public final String clientVersion;
    public final String userAgent;

    public InnerTubeConfig(String url, String key, String clientName, String clientVersion, String userAgent) {
        this.url = url;
        this.key = key;
        this.clientName = clientName;
        this.clientVersion = clientVersion;
        this.userAgent = userAgent;
    }

    /**
     * The key is printed as-is, for example InnerTubeConfig(url=u, key=k, clientName=c,
     * clientVersion=v, userAgent=a).
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("InnerTubeConfig(url=");
        builder.append(this.url);
        builder.append(", key=");
        builder.append(this.key);
        builder.append(", clientName=");
        builder.append(this.clientName);
        builder.append(", clientVersion=");
        builder.append(this.clientVersion);
        builder.append(", userAgent=");
        return builder.append(this.userAgent).append(')').toString();
    }

    /**
     * Starts from url.hashCode() * 31, then folds in key, clientName and clientVersion through
     * HashUtils.combine with multiplier 31, and adds userAgent's hash last. url and userAgent must
     * be non-null, or this throws NullPointerException.
     */
    public int hashCode() {
        return this.userAgent.hashCode() + HashUtils.combine(this.clientVersion, HashUtils.combine(this.clientName, HashUtils.combine(this.key, this.url.hashCode() * 31, 31), 31), 31);
    }

    /**
     * Compares the same five fields with the null-safe Intrinsics.areEqual, so two configs that
     * both have null keys are still equal. Null or any other type returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InnerTubeConfig)) {
            return false;
        }
        InnerTubeConfig innerTubeConfig = (InnerTubeConfig) obj;
        if (!Intrinsics.areEqual(this.url, innerTubeConfig.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.key, innerTubeConfig.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clientName, innerTubeConfig.clientName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clientVersion, innerTubeConfig.clientVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userAgent, innerTubeConfig.userAgent)) {
            return false;
        }
        return true;
    }
}
