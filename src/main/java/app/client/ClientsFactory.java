package app.client;

import clients.ClientPair;

import functions.Supplier;

import runtime.LambdaBase;

import kotlinx.coroutines.a0_2;

/**
 * Stateless supplier shared through INSTANCE; each call builds a new ClientPair.
 */
public final class ClientsFactory extends LambdaBase implements Supplier {
    public static final ClientsFactory INSTANCE = new ClientsFactory();

    public ClientsFactory() {
        super(0);
    }

    @Override // functions.Supplier
    public final Object invoke() {
        // Both halves of the pair come from separate a0_2.b calls.
        return new ClientPair(a0_2.b(null, 1, null), a0_2.b(null, 1, null));
    }
}
