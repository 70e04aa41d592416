/*
 * Stand-in for a network receipt printer (a device): a TCP listener on a loopback port, as an
 * ESC/POS printer listens on its port 9100. It keeps every byte that the app's network print queue
 * (component/print/net) sends it, so that what would come out of the printer can be read back.
 */
package kwyserver;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

public final class NetPrinterStandIn implements Closeable {

    private final ServerSocket mServer;
    private final ByteArrayOutputStream mReceived = new ByteArrayOutputStream();
    private int mJobs;

    private NetPrinterStandIn(ServerSocket server) {
        mServer = server;
        Thread accept = new Thread(this::acceptAll, "NetPrinterStandIn");
        accept.setDaemon(true);
        accept.start();
    }

    /** A printer listening on a free port of 127.0.0.1. */
    public static NetPrinterStandIn start() {
        return start("127.0.0.1");
    }

    /** A printer listening on a free port of this loopback address (printers' IPs are unique). */
    public static NetPrinterStandIn start(String loopbackAddress) {
        try {
            return new NetPrinterStandIn(new ServerSocket(0, 10, InetAddress.getByName(loopbackAddress)));
        } catch (IOException e) {
            throw new IllegalStateException("printer stand-in cannot listen", e);
        }
    }

    public int port() {
        return mServer.getLocalPort();
    }

    /** Every byte received so far, over all connections. */
    public synchronized byte[] received() {
        return mReceived.toByteArray();
    }

    /** The connections (print jobs) that have ended. */
    public synchronized int jobs() {
        return mJobs;
    }

    /** The received bytes read as text in the charset (receipts are GBK), control bytes included. */
    public String text(Charset charset) {
        return new String(received(), charset);
    }

    private void acceptAll() {
        while (!mServer.isClosed()) {
            try (Socket socket = mServer.accept(); InputStream in = socket.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    synchronized (this) {
                        mReceived.write(buffer, 0, n);
                    }
                }
                synchronized (this) {
                    mJobs++;
                }
            } catch (IOException e) {
                // closed, or the app dropped the connection: keep what came
            }
        }
    }

    @Override
    public void close() {
        try {
            mServer.close();
        } catch (IOException ignored) {
        }
    }
}
