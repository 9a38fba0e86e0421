// Stand-in for the networking library's request (Fast Android Networking, renamed), which no registry here serves.
// Real HTTP over HttpURLConnection on a background thread: query parameters on GET, a form body on POST;
// the JSON answer (or the error) is handed to the listener on the main thread, as the original does.
package lib.network.request;

import android.os.Handler;
import android.os.Looper;

import lib.network.error.RequestError;
import lib.network.listener.JsonResponseListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class NetworkRequest<T extends NetworkRequest> {
    public final RequestBuilder builder;

    public NetworkRequest(RequestBuilder builder) {
        this.builder = builder;
    }

    public void getAsJsonObject(final JsonResponseListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own new thread, so requests run at once and side by side in this
        // stub rather than being queued on the library's shared pool of worker threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject response = new JSONObject(execute());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new RequestError(e));
                        }
                    });
                }
            }
        }, "network-request").start();
    }

    public String execute() throws Exception {
        String url = builder.url;
        if (!builder.queryParameters.isEmpty())
            url += (url.contains("?") ? "&" : "?") + encode(builder.queryParameters);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(builder.method);
            if (builder.method.equals("POST")) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(encode(builder.bodyParameters).getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; )
                body.write(buffer, 0, n);
            if (code >= 400)
                throw new Exception("HTTP " + code + " " + body.toString("UTF-8"));
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public static String encode(Map<String, String> parameters) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (text.length() > 0)
                text.append('&');
            text.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return text.toString();
    }

    public static class RequestBuilder<T extends RequestBuilder> {
        public final String url;
        public final String method;
        public RequestPriority priority = RequestPriority.MEDIUM;
        public Object tag;
        public final Map<String, String> queryParameters = new LinkedHashMap<>();
        public final Map<String, String> bodyParameters = new LinkedHashMap<>();

        public RequestBuilder(String url, String method) {
            this.url = url;
            this.method = method;
        }

        /**
         * The priority is only stored here; execute never reads it, so it has no effect in this
         * stub, unlike the library, which uses priority to order requests waiting in its executor.
         */
        public T setPriority(RequestPriority priority) {
            this.priority = priority;
            return (T) this;
        }

        public NetworkRequest build() {
            return new NetworkRequest(this);
        }
    }

    public static class RequestBuilderGet<T extends RequestBuilderGet> extends RequestBuilder<T> {
        public RequestBuilderGet(String url) {
            super(url, "GET");
        }

        public T addQueryParameter(String key, String value) {
            queryParameters.put(key, value);
            return (T) this;
        }
    }

    public static class RequestBuilderPost<T extends RequestBuilderPost> extends RequestBuilder<T> {
        public RequestBuilderPost(String url) {
            super(url, "POST");
        }

        public T addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return (T) this;
        }
    }
}
