/*
 * Builds a form request, sends it, reads the reply and maps failures to ErrorResponse. open, read
 * and failure are public static so uploads share the same timeouts, reply parsing and error
 * messages. A GET carries the encoded fields in its URL; a POST sends them as a UTF-8 form body of
 * known length.
 */
package com.brinetor.app.net;

import com.brinetor.app.bean.ErrorResponse;
import com.brinetor.app.bean.Response;
import com.brinetor.app.utils.AppLog;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One form request (GET or POST) whose JSON reply is parsed into the requested Response class.
 * execute() blocks, so it runs on a worker thread; it never throws: an I/O failure or timeout
 * comes back as an ErrorResponse whose message names 网络 or 超时, an unreadable reply as an
 * ErrorResponse without those words.
 */
public class NetTask {
    /**
     * Applied separately to connecting and to each read, so one request can take longer than 15 s
     * in total.
     */
    private static final int TIMEOUT = 15000;
    private static final String TAG = "NetTask";
    private final String mUrl;
    private final Map<String, String> mParams;
    private final boolean mPost;
    private final Class<? extends Response> mClass;

    public NetTask(String url, Map<String, String> params, boolean post, Class<? extends Response> cls) {
        mUrl = url;
        mParams = params;
        mPost = post;
        mClass = cls;
    }

    public Response execute() {
        try {
            // Null or empty params give an empty string, leaving the URL and body without fields.
            String query = encode(mParams);
            if (!mPost) {
                // Fields are appended with & when the URL already has a query: "a/list?x=1" with
                // {k=v} becomes "a/list?x=1&k=v".
                HttpURLConnection c = open(query.isEmpty() ? mUrl : mUrl + (mUrl.contains("?") ? "&" : "?") + query);
                return read(c, mClass);
            }
            HttpURLConnection c = open(mUrl);
            byte[] body = query.getBytes(StandardCharsets.UTF_8);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // The declared length must equal the bytes written, which is why it comes from the
            // encoded body rather than the string.
            c.setFixedLengthStreamingMode(body.length);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The stream is closed before read() asks for the response code.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            return read(c, mClass);
        } catch (IOException e) {
            return failure(e);
        }
    }

    private static String encode(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // A null value drops the whole pair, key included.
                if (e.getValue() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder uses form encoding, so a space becomes + and non-ASCII text becomes
                // UTF-8 percent escapes.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    public static HttpURLConnection open(String url) throws IOException {
        // Logs the full URL, GET fields included, when debug logging is on.
        AppLog.e(TAG, url);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(TIMEOUT);
        c.setReadTimeout(TIMEOUT);
        return c;
    }

    /**
     * Reads the reply (the error body too) and parses it; null or unparsable JSON gives an
     * ErrorResponse.
     */
    public static Response read(HttpURLConnection c, Class<? extends Response> cls) throws IOException {
        try {
            // For status 400 and up the error body is read, so a JSON error from the server is
            // still parsed; a null stream leaves the body empty.
            InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = is.read(buf)) != -1) {
                        bytes.write(buf, 0, n);
                    }
                }
            }
            // Decoding once after all chunks are collected keeps multibyte characters that
            // straddle an 8192-byte boundary intact.
            String body = bytes.toString("UTF-8");
            AppLog.e(TAG, body);
            try {
                // An empty body makes Gson return null, which falls through to the parse-failure
                // ErrorResponse.
                Response response = new Gson().fromJson(body, cls);
                if (response != null) {
                    return response;
                }
            } catch (RuntimeException e) {
                AppLog.e(TAG, e.toString());
            }
            return new ErrorResponse("数据解析失败，请稍后重试");
        } finally {
            // Runs even when the response code or stream read throws, so the connection is always
            // released.
            c.disconnect();
        }
    }

    public static ErrorResponse failure(IOException e) {
        AppLog.e(TAG, e.toString());
        // A timeout and any other I/O failure get different messages.
        return new ErrorResponse(e instanceof SocketTimeoutException ? "网络请求超时，请稍后重试" : "网络连接失败，请检查网络设置");
    }
}
