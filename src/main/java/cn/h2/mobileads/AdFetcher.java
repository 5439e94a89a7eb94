/*
 * Runs one ad request on a new thread named "H2 ad request". It sends a GET to the server and
 * turns the JSON answer into a newly created adapter of the requested type plus its string extras.
 * The answer or the failure is always posted to the main looper. The GET helper and the host
 * lookup are shared with conversion tracking.
 */
package cn.h2.mobileads;

import android.os.Handler;
import android.os.Looper;

import cn.h2.common.logging.H2Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The one request path of the H2View and the H2Interstitial: asks the H2 ad server for a unit's ad
 * off the main thread, creates the network's adapter that the answer names, and answers on the
 * main thread. The server's host is the "cn.h2.host" system property, which the tracking requests
 * use too.
 */
final class AdFetcher {

    /**
     * The property is read again at every request, so changing it affects later requests.
     */
    static final String HOST_PROPERTY = "cn.h2.host";

    interface Listener<T> {
        void onAdResponse(T customEvent, Map<String, String> serverExtras, int refreshSeconds);

        void onAdFailed(H2ErrorCode errorCode);
    }

    private AdFetcher() {
    }

    static String getHost() {
        return System.getProperty(HOST_PROPERTY);
    }

    static <T> void fetch(final String adUnitId, final Class<T> type, final Listener<T> listener) {
        // The URL is built on the calling thread when fetch is called, not later on the request
        // thread.
        final String url = new AdUrlGenerator(adUnitId).generateUrlString(getHost());
        // The handler is bound to the main looper, so the listener always runs on the main thread,
        // whichever thread called fetch.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = get(url);
                    // A 204 answer becomes NO_FILL rather than an error.
                    if (body == null) {
                        fail(H2ErrorCode.NO_FILL);
                        return;
                    }
                    JSONObject response = new JSONObject(body);
                    // A missing "customEventClass" throws JSONException. A class that is not a
                    // subtype of the requested type throws ClassCastException. Both end up as
                    // ADAPTER_NOT_FOUND.
                    final T customEvent = create(response.getString("customEventClass"), type);
                    final Map<String, String> serverExtras = toMap(response.optJSONObject("serverExtras"));
                    // When the field is missing, the refresh value is 0.
                    final int refreshSeconds = response.optInt("refreshInterval");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onAdResponse(customEvent, serverExtras, refreshSeconds);
                        }
                    });
                } catch (IOException e) {
                    H2Log.d("Ad request failed: " + e);
                    fail(H2ErrorCode.SERVER_ERROR);
                } catch (JSONException | ReflectiveOperationException | ClassCastException e) {
                    H2Log.d("Ad server named no usable adapter: " + e);
                    fail(H2ErrorCode.ADAPTER_NOT_FOUND);
                }
            }

            // Failures are posted to the main thread too, so the listener sees exactly one answer
            // on that thread.
            private void fail(final H2ErrorCode errorCode) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdFailed(errorCode);
                    }
                });
            }
        }, "H2 ad request").start();
    }

    /**
     * Returns the answer's body, or null when the server answers that it has no content.
     */
    static String get(final String url) throws IOException {
        // Any status other than 200 or 204 becomes an IOException that names the code. For
        // example, a 500 ends as SERVER_ERROR.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NO_CONTENT) {
                return null;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The whole body is read into memory in 4 KB chunks until the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            // The connection is released on every path, including 204 answers and errors.
            connection.disconnect();
        }
    }

    /**
     * The adapters are package-private, so they are created through their declared constructor.
     */
    private static <T> T create(final String className, final Class<T> type)
            throws ReflectiveOperationException {
        // The class needs a no-argument constructor. Without one, NoSuchMethodException gives
        // ADAPTER_NOT_FOUND.
        Constructor<? extends T> constructor =
                Class.forName(className).asSubclass(type).getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    /**
     * Every value becomes text. For example, {"a":1} gives "a" → "1". A missing object gives an
     * empty map, never null.
     */
    private static Map<String, String> toMap(final JSONObject json) {
        Map<String, String> map = new HashMap<String, String>();
        if (json != null) {
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.optString(key));
            }
        }
        return map;
    }

}
