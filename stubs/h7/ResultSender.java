// Stand-in for the network-measurement SDK's result upload to its own servers. No measurements are
// made here and the servers aren't reachable, so there is nothing to send.
package h7;

import android.content.Context;

public final class ResultSender {
    public static void sendResults(Context context, String key) {
    }

    public static void send(Context context, String id) {
    }
}
