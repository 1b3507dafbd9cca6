// Stand-in for the data-collection SDK's pair of upload clients (its engine, which the repo lacks):
// it keeps the two jobs it is built with and the list handler that the database installs
// (app.consent.DatabaseProvider); the engine that would hand collected lists to it is not here.
package clients;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;

public final class ClientPair {
    public final Job first;
    public final Job second;
    public final Client client = new Client();

    public ClientPair(Job first, Job second) {
        this.first = first;
        this.second = second;
    }

    public static final class Client {
        public volatile Function1 listHandler;

        public void setListHandler(Function1 handler) {
            this.listHandler = handler;
        }
    }
}
