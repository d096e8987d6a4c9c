/*
 * Chooses which ConnectionSpec to apply to each TLS socket, walking the list in order and
 * remembering where it stopped, so a retry after a failure tries the next compatible spec.
 * configureSecureSocket must run before connectionFailed, since it sets isFallbackPossible;
 * connectionFailed marks later attempts as fallbacks and says whether retrying is worthwhile.
 */
package app.network;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownServiceException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocket;

import okhttp3.ConnectionSpec;

import okhttp3.internal.Internal;

public final class ConnectionSpecSelector {
    private final List connectionSpecs;
    private boolean isFallback;
    private boolean isFallbackPossible;
    /**
     * Index of the first spec not yet tried; it only ever moves forward.
     */
    private int nextModeIndex;

    public ConnectionSpecSelector(List connectionSpecs) {
        this.nextModeIndex = 0;
        this.connectionSpecs = connectionSpecs;
    }

    private boolean isCompatible(SSLSocket socket) {
        int i = this.nextModeIndex;
        while(i < this.connectionSpecs.size()) {
            if(((ConnectionSpec)this.connectionSpecs.get(i)).isCompatible(socket)) {
                return true;
            }
            ++i;
        }
        return false;
    }

    /**
     * With specs [A, B, C], where A is incompatible and B compatible, B is applied and
     * nextModeIndex becomes 2; isFallbackPossible is then true only if C is compatible. If no spec
     * from the index on fits, the exception lists the fallback flag, the specs and the socket's
     * protocols.
     */
    public ConnectionSpec configureSecureSocket(SSLSocket socket) throws UnknownServiceException {
        ConnectionSpec connectionSpec;
        int i = this.nextModeIndex;
        int size = this.connectionSpecs.size();
        while(true) {
            connectionSpec = null;
            if(i >= size) {
                break;
            }
            ConnectionSpec candidate = (ConnectionSpec)this.connectionSpecs.get(i);
            if(candidate.isCompatible(socket)) {
                connectionSpec = candidate;
                this.nextModeIndex = i + 1;
                break;
            }
            ++i;
        }
        if(connectionSpec == null) {
            throw new UnknownServiceException("Unable to find acceptable protocols. isFallback=" + this.isFallback + ", modes=" + this.connectionSpecs + ", supported protocols=" + Arrays.toString(socket.getEnabledProtocols()));
        }
        this.isFallbackPossible = this.isCompatible(socket);
        Internal.instance.apply(connectionSpec, socket, this.isFallback);
        return connectionSpec;
    }

    public boolean connectionFailed(IOException e) {
        // Set before the test, so even a failure that allows no retry makes later sockets fallback
        // attempts.
        this.isFallback = true;
        // Retry with another spec only for TLS handshake/protocol failures not caused by certificates
        if(this.isFallbackPossible && !(e instanceof ProtocolException) && !(e instanceof InterruptedIOException) && (!(e instanceof SSLHandshakeException) || !(e.getCause() instanceof CertificateException)) && !(e instanceof SSLPeerUnverifiedException)) {
            // Of the remaining exceptions, only handshake and SSL protocol errors allow a retry; a
            // plain IOException returns false.
            return e instanceof SSLHandshakeException || e instanceof SSLProtocolException;
        }
        return false;
    }
}
