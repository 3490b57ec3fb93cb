/*
 * Performs one blocking HTTP POST. The parameters become a URL-encoded form body, sent to the base
 * address plus the path, and the whole response is buffered in memory before it is returned. A
 * byte[] target returns the raw bytes; any other type is parsed from the UTF-8 text by Gson.
 * Network errors and non-200 statuses come out as IOException, so the call must run off the main
 * thread, as BasePresenter does.
 */
package unnamed;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One request to the app's server: a form POST to a path, whose JSON answer is read as the given
 * type (a byte[] type takes the body as it is). Built by ApiClient, run by BasePresenter.execute.
 */
public class ApiCall<T> {
    private final String path;
    private final Map<String, String> params;
    private final Type type;

    ApiCall(String path, Map<String, String> params, Type type) {
        this.path = path;
        this.params = params;
        this.type = type;
    }

    /**
     * Runs the request on the calling thread; an answer other than HTTP 200 throws.
     */
    public T execute() throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null values are left out entirely, so checkUser(phone, null) sends only phone.
            if (param.getValue() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            // Only values are encoded and keys go as they are: a value of a b&c becomes a+b%26c.
            // Pairs follow the map's iteration order.
            form.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        // Base address and path are joined with no separator added, so the base must end in a
        // slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiClient.getBaseUrl() + path).openConnection();
        try {
            // Both timeouts are in milliseconds: 15 seconds to connect and 30 seconds between
            // reads.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any status but 200, such as 500, throws an IOException with text like "order/submit:
            // HTTP 500" before the body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(path + ": HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            // An identity check on the class object: only exactly byte[].class takes the raw-bytes
            // path.
            if (type == byte[].class) {
                return (T) body.toByteArray();
            }
            // For the Integer calls, Gson turns a body of 0 into Integer 0. A body that does not
            // match the type throws Gson's unchecked exception, which BasePresenter also catches.
            return new Gson().fromJson(body.toString("UTF-8"), type);
        } finally {
            // Runs both on success and when anything above throws.
            connection.disconnect();
        }
    }
}
