/*
 * Wraps another ProxySelector. Connection failures are forwarded unchanged and select passes
 * through. The one exception is an IllegalArgumentException from the delegate, which becomes a
 * one-item list holding Proxy.NO_PROXY. Any other exception from the delegate still reaches the
 * caller.
 */
package model.net;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class GuardedProxySelector extends ProxySelector {
    public final ProxySelector delegate;

    public GuardedProxySelector(ProxySelector delegate_) {
        delegate = delegate_;
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
        delegate.connectFailed(uri, sa, ioe);
    }

    @Override
    public final List select(URI uri) {
        List list;
        try {
            list = delegate.select(uri);
        } catch (IllegalArgumentException e) {
            // fall back to a direct connection when the delegate rejects the URI
            list = CollectionsKt.listOf(new Proxy[]{Proxy.NO_PROXY});
        }
        return list;
    }
}
