/*
 * Zero-argument function used as ClientHolder's lazy initializer; each invoke builds a new
 * ClientPair from two fresh coroutine Jobs created with no parent.
 */
package app.client;

import clients.ClientPair;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.JobKt;

public final class ClientsFactory extends Lambda implements Function0 {
    public static final ClientsFactory INSTANCE = new ClientsFactory();

    public ClientsFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Each half of the pair gets its own job.
        return new ClientPair(JobKt.Job(null), JobKt.Job(null));
    }
}
