/*
 * Runs blocking HTTP GET requests through one shared OkHttp client and maps every failure to an
 * empty string.
 */
package network;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Blocking GET: the response body whatever the status (an error answer's body is returned too,
     * for the caller to read), or "" when the request cannot be made. Call it off the main thread.
     */
    public static String get(String url) {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            // try-with-resources closes the response, releasing its connection, on both the return
            // and the error path.
            return response.body().string();
        } catch (Exception e) {
            return "";
        }
    }
}
