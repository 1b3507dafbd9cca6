/*
 * Static entry points that delegate without added logic to Buffering and SocketStreams, for
 * wrapping sockets and input streams as sources or sinks and adding buffering.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public final class SocketSourcesKt {
    public static final BufferedSink buffer(ConnectivityMonitor connectivityMonitor) {
        return Buffering.buffer(connectivityMonitor);
    }

    public static final BufferedSource bufferSource(Source source) {
        return Buffering.bufferSource(source);
    }

    /**
     * The decision on whether this AssertionError is the Android getsockname case lives entirely
     * in SocketStreams.
     */
    public static final boolean isAndroidGetsocknameError(AssertionError assertionError) {
        return SocketStreams.isAndroidGetsocknameError(assertionError);
    }

    /**
     * Both socket variants declare IOException, passed through from SocketStreams.
     */
    public static final ConnectivityMonitor sinkOf(Socket socket) throws IOException {
        return SocketStreams.socketSink(socket);
    }

    public static final Source sourceOf(InputStream inputStream) {
        return SocketStreams.source(inputStream);
    }

    public static final Source sourceOfSocket(Socket socket) throws IOException {
        return SocketStreams.socketSource(socket);
    }
}
