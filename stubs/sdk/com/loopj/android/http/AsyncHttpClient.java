/*
 * Stand-in for loopj android-async-http's AsyncHttpClient (the patched 1.4.4 the app was written against,
 * with cleanHeader()). Requests run on a background executor through Apache HttpClient 4.5; every
 * AsyncHttpResponseHandler callback is posted to the main thread.
 * Sockets are made by Sockets below: HttpClient's own SSLConnectionSocketFactory and ConnectTimeoutException
 * clash with the older org.apache.http classes of android.jar when those come first on the class path.
 */
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class AsyncHttpClient {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "AsyncHttpClient");
        thread.setDaemon(true);
        return thread;
    });

    private final CloseableHttpClient httpClient = createHttpClient();
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private volatile CookieStore cookieStore = new BasicCookieStore();
    private volatile int timeout = 10000;

    /** Connect and read timeout in ms. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** Cookies of later requests are read from and stored into this store. */
    public void setCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    /** Drops every header added so far. */
    public void cleanHeader() {
        synchronized (headers) {
            headers.clear();
        }
    }

    /** Sent with every later request; replaces a header of the same name. */
    public void addHeader(String header, String value) {
        synchronized (headers) {
            headers.put(header, value);
        }
    }

    public void post(String url, RequestParams params, final AsyncHttpResponseHandler responseHandler) {
        // Callbacks always run on the main thread here, whereas loopj delivers them through the
        // response handler's own looper.
        final Handler main = new Handler(Looper.getMainLooper());
        final HttpPost post = new HttpPost(url);
        synchronized (headers) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                post.addHeader(entry.getKey(), entry.getValue());
            }
        }
        post.setConfig(RequestConfig.custom().setConnectTimeout(timeout).setSocketTimeout(timeout)
                .setConnectionRequestTimeout(timeout).build());
        final HttpClientContext context = HttpClientContext.create();
        context.setCookieStore(cookieStore);
        main.post(() -> {
            responseHandler.onPreExecute();
            responseHandler.onStart();
        });
        // Each request is tried once; loopj's client retries failed requests up to five times by
        // default.
        EXECUTOR.execute(() -> {
            Runnable result;
            try {
                if (params != null) {
                    post.setEntity(params.getEntity());
                }
                int status;
                String body;
                String reason;
                // No Accept-Encoding gzip header is added and compressed bodies are not inflated,
                // unlike loopj's client, which does both by default.
                try (CloseableHttpResponse response = httpClient.execute(post, context)) {
                    status = response.getStatusLine().getStatusCode();
                    reason = response.getStatusLine().getReasonPhrase();
                    HttpEntity entity = response.getEntity();
                    body = entity == null ? null : EntityUtils.toString(entity, StandardCharsets.UTF_8);
                }
                if (status >= 200 && status < 300) {
                    result = () -> responseHandler.onSuccess(status, body);
                } else {
                    HttpResponseException error = new HttpResponseException(status, reason);
                    result = () -> responseHandler.onFailure(error, body);
                }
            } catch (Exception e) {
                // Any exception, including one thrown while building the body from params, reaches
                // onFailure with a null body, and onFinish still follows.
                result = () -> responseHandler.onFailure(e, null);
            }
            final Runnable deliver = result;
            main.post(() -> {
                deliver.run();
                responseHandler.onFinish();
            });
        });
    }

    private static CloseableHttpClient createHttpClient() {
        PoolingHttpClientConnectionManager connections = new PoolingHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", new Sockets(false))
                        .register("https", new Sockets(true))
                        .build());
        connections.setMaxTotal(10);
        connections.setDefaultMaxPerRoute(10);
        return HttpClients.custom().setConnectionManager(connections).build();
    }

    /**
     * Plain or TLS sockets (TLS over the platform's default SSLSocketFactory, host name checked in the
     * handshake). A connect timeout is thrown as a plain InterruptedIOException: HttpClient would wrap a
     * SocketTimeoutException in a ConnectTimeoutException through a constructor android.jar's copy lacks.
     */
    private static final class Sockets implements LayeredConnectionSocketFactory {
        private final boolean tls;

        Sockets(boolean tls) {
            this.tls = tls;
        }

        @Override
        public Socket createSocket(HttpContext context) {
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            if (localAddress != null) {
                socket.bind(localAddress);
            }
            try {
                socket.connect(remoteAddress, connectTimeout);
                if (!tls) {
                    return socket;
                }
                if (connectTimeout > 0 && socket.getSoTimeout() == 0) {
                    // Bounds the handshake; HttpClient sets the request's read timeout afterwards.
                    socket.setSoTimeout(connectTimeout);
                }
                return createLayeredSocket(socket, host.getHostName(), remoteAddress.getPort(), context);
            } catch (SocketTimeoutException e) {
                socket.close();
                InterruptedIOException timeout = new InterruptedIOException("Connect to " + host + " timed out");
                timeout.initCause(e);
                throw timeout;
            }
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context)
                throws IOException {
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                    .createSocket(socket, target, port, true);
            SSLParameters parameters = ssl.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(parameters);
            ssl.startHandshake();
            return ssl;
        }
    }
}
