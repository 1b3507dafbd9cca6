/*
 * Declares one lookup that maps a string to an IpHostResult, and defines IpHostResult, an
 * immutable pair of IP and host with value-based equality. equals is null-safe on both fields, and
 * toString prints Result(ip=..., host=...).
 */
package app.icmp;

/**
 * Retrieves an IP address and a host as an {@link IpHostResult}.
 */
public interface IpHostResolver {

    IpHostResult resolve(String str);

    public final class IpHostResult extends Object {

        public final String ip;
        public final String host;

        public IpHostResult(String ip, String host) {
            this.ip = ip;
            this.host = host;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof IpHostResult)) {
                return false;
            } else {
                IpHostResult that = (IpHostResult) other;
                // Intrinsics.areEqual treats two nulls as equal, so the comparison accepts null
                // fields.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.ip, that.ip)) {
                    return false;
                } else {
                    return kotlin.jvm.internal.Intrinsics.areEqual(this.host, that.host);
                }
            }
        }

        @Override
        public int hashCode() {
            // Example: the hash is ip.hashCode() times 31 plus host.hashCode().
            return this.ip.hashCode() * 31 + this.host.hashCode();
        }

        @Override
        public String toString() {
            return new StringBuilder("Result(ip=").append(this.ip).append(", host=").append(this.host).append(')').toString();
        }
    }
}
