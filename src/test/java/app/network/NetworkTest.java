/*
 * These tests cover the app's TLS fallback selector and its connect interceptor on top of OkHttp.
 * The selector walks a list of ConnectionSpecs: configureSecureSocket applies the next spec that
 * fits the socket, and connectionFailed reports whether a retry with a later fitting spec is
 * worthwhile. Each attempt uses a new, unconfigured socket from the default SSLContext. The
 * interceptor test runs a real local HTTP server and a hand-built interceptor chain, so that
 * ConnectInterceptor has to open the connection itself before CallServerInterceptor exchanges the
 * request.
 */
package app.network;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.net.ssl.*;

import okhttp3.*;
import okhttp3.internal.Internal;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.CallServerInterceptor;
import okhttp3.internal.http.RealInterceptorChain;

import org.junit.Test;

public class NetworkTest {
    /** SSLv3 is never enabled on a default socket, so this spec never fits. */
    static final ConnectionSpec SSL3 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.SSL_3_0).build();
    /**
     * MODERN_TLS limited to TLS 1.2, so its enabled protocols can be checked exactly.
     */
    static final ConnectionSpec TLS12 = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build();

    static SSLSocket socket() throws Exception {
        // Installs OkHttp's Internal instance, which is otherwise set up only when a client is
        // created, so code that calls through Internal works without a client.
        Internal.initializeInstanceForTests();
        return (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
    }

    @Test
    public void selectorPicksCompatibleSpecsInOrderThenRunsOut() throws Exception {
        // SSL3 is placed first and last so the run shows unusable specs being skipped at both
        // ends.
        ConnectionSpecSelector selector = new ConnectionSpecSelector(Arrays.asList(SSL3, ConnectionSpec.MODERN_TLS, SSL3, TLS12));
        assertSame(ConnectionSpec.MODERN_TLS, selector.configureSecureSocket(socket()));
        // true here because TLS12 still lies ahead and fits.
        assertTrue(selector.connectionFailed(new SSLHandshakeException("handshake")));
        SSLSocket second = socket();
        // The second attempt continues after MODERN_TLS, skips the middle SSL3, and restricts the
        // socket to TLSv1.2 alone.
        assertSame(TLS12, selector.configureSecureSocket(second));
        assertArrayEquals(new String[] {"TLSv1.2"}, second.getEnabledProtocols());
        // The last compatible spec is in use: nothing is left to fall back to.
        assertFalse(selector.connectionFailed(new SSLHandshakeException("handshake")));
        try {
            selector.configureSecureSocket(socket());
            fail();
        } catch (UnknownServiceException expected) {
            // The message marks that the selector had already fallen back at least once.
            assertTrue(expected.getMessage().contains("isFallback=true"));
        }
    }

    @Test
    public void selectorFallsBackOnlyAfterHandshakeOrSslProtocolFailures() throws Exception {
        // The anonymous subclass sets a CertificateException as the handshake's cause. That turns
        // the plain handshake failure, which the first test shows is retried, into one that is
        // not.
        IOException[] failures = {
            new SSLProtocolException("retry"),
            new SSLHandshakeException("cert") {{ initCause(new CertificateException()); }},
            new ProtocolException("protocol"), new InterruptedIOException("interrupted"),
            new SSLPeerUnverifiedException("peer"), new IOException("plain"),
        };
        for (IOException e : failures) {
            // A new selector for each failure, so TLS12 always remains as a fallback and the
            // result depends only on the exception type.
            ConnectionSpecSelector selector = new ConnectionSpecSelector(Arrays.asList(ConnectionSpec.MODERN_TLS, TLS12));
            selector.configureSecureSocket(socket());
            // Only SSLProtocolException leads to a retry: certificate, protocol, interruption,
            // peer-verification and plain I/O failures do not.
            assertEquals(e.getMessage(), e instanceof SSLProtocolException, selector.connectionFailed(e));
        }
    }

    @Test
    public void connectInterceptorOpensStreamAndProceeds() throws Exception {
        // Port 0 lets the OS choose a free port, which is read back later.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Declares a length of 2, matching the two bytes written.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("hi".getBytes());
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = new OkHttpClient();
            int port = server.getAddress().getPort();
            Request request = new Request.Builder().url("http://127.0.0.1:" + port + "/").build();
            Call call = client.newCall(request);
            // The SSL socket factory, hostname verifier and certificate pinner are null, so the
            // address is plain HTTP.
            Address address = new Address("127.0.0.1", port, client.dns(), client.socketFactory(), null, null, null,
                    client.proxyAuthenticator(), client.proxy(), client.protocols(), client.connectionSpecs(), client.proxySelector());
            StreamAllocation allocation = new StreamAllocation(client.connectionPool(), address, call, EventListener.NONE, null);
            // The chain starts at index 0 with no connection, so ConnectInterceptor must obtain
            // one from the allocation and pass it on. The 5000 values are the connect, read and
            // write timeouts in milliseconds.
            Response response = new RealInterceptorChain(Arrays.asList(new ConnectInterceptor(client), new CallServerInterceptor(false)),
                    allocation, null, null, 0, request, call, EventListener.NONE, 5000, 5000, 5000).proceed(request);
            assertEquals(200, response.code());
            // A non-null connection on the allocation shows that the interceptor acquired it
            // there.
            assertNotNull(allocation.connection());
            assertEquals("hi", response.body().string());
        } finally {
            // The server is stopped even if an assertion fails, with no delay for open exchanges.
            server.stop(0);
        }
    }
}
