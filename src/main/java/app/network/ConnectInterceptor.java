package app.network;

import java.io.IOException;

import app.http.HttpClient;
import app.http.Interceptor;
import app.http.Request;
import app.http.Response;

import app.interceptor.RealInterceptorChain;

public final class ConnectInterceptor implements Interceptor {
    public final HttpClient client;

    public ConnectInterceptor(HttpClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Assumes a RealInterceptorChain; any other Chain implementation throws ClassCastException
        // here.
        RealInterceptorChain realChain = (RealInterceptorChain)chain;
        Request request = realChain.request();
        StreamAllocation streamAllocation = realChain.streamAllocation();
        // Extensive health checks are only skipped for GET requests
        return realChain.proceed(request, streamAllocation, streamAllocation.newStream(this.client, chain, !request.method().equals("GET")), streamAllocation.connection());
    }
}
