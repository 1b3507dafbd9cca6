/*
 * Lazily builds one shared ClientPair through ClientsFactory on the first getClients call and
 * returns that same instance afterwards.
 */
package app.client;

import clients.ClientPair;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class ClientHolder {
    public static final Lazy clients = LazyKt.lazy(ClientsFactory.INSTANCE);

    public static final ClientPair getClients() {
        return (ClientPair) clients.getValue();
    }
}
