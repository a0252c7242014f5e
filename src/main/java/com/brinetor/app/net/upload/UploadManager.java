/*
 * Uploads one file with form fields through a singleton whose one listener is shared by all
 * callers. upload() snapshots the listener, runs send() on NetController's pool and posts the
 * parsed reply to the main thread. send() builds the multipart header and trailer first, so the
 * exact body length is known before streaming, which makes fixed-length mode and percentage
 * progress possible. NetController.init must have run so the host is set.
 */
package com.brinetor.app.net.upload;

import com.brinetor.app.bean.Response;
import com.brinetor.app.net.NetController;
import com.brinetor.app.net.NetTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends one file with form fields as multipart/form-data to NetController's host + path on a worker
 * thread; the reply is parsed like a NetTask's and handed to the listener on the main thread.
 */
public class UploadManager {
    private static UploadManager sInstance;
    /**
     * One listener for every caller; setting it replaces the one before.
     */
    private UploadListener mUploadListener;

    public interface UploadListener {
        void onUpload(int action, Response response);
    }

    public interface ProgressListener {
        void onProgress(long current, long total);
    }

    public static synchronized UploadManager getInstance() {
        if (sInstance == null) {
            sInstance = new UploadManager();
        }
        return sInstance;
    }

    /**
     * Returns this so the listener can be set and upload called in one chain.
     */
    public UploadManager setUploadListener(UploadListener listener) {
        mUploadListener = listener;
        return this;
    }

    public void upload(final int action, final String path, final String fieldName, final Map<String, String> params,
                       final File file, final ProgressListener progress, final Class<? extends Response> cls) {
        // Captured now, so a later setUploadListener does not redirect this upload's reply.
        final UploadListener listener = mUploadListener;
        final NetController controller = NetController.getInstance();
        controller.getExecutor().execute(() -> {
            final Response response = send(controller.getHost() + path, fieldName, params, file, progress, cls);
            controller.getMainHandler().post(() -> {
                // With no listener set at call time the reply is dropped.
                if (listener != null) {
                    listener.onUpload(action, response);
                }
            });
        });
    }

    private static Response send(String url, String fieldName, Map<String, String> params, File file,
                                 ProgressListener progress, Class<? extends Response> cls) {
        // The boundary marks part edges; the time suffix varies it between uploads.
        String boundary = "----BrinetorBoundary" + System.currentTimeMillis();
        StringBuilder head = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Fields with null values are left out of the body entirely.
                if (e.getValue() != null) {
                    head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                            .append(e.getKey()).append("\"\r\n\r\n").append(e.getValue()).append("\r\n");
                }
            }
        }
        // The file part comes last; only its header is built here, and the bytes are streamed from
        // disk below.
        head.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(file.getName()).append("\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        byte[] start = head.toString().getBytes(StandardCharsets.UTF_8);
        byte[] end = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        // E.g. a 300-byte header, 10000-byte file and 40-byte trailer give 10340, which becomes
        // the Content-Length.
        long total = start.length + file.length() + end.length;
        try {
            HttpURLConnection c = NetTask.open(url);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // The bytes written must equal total, so the file must not change size during the
            // upload.
            c.setFixedLengthStreamingMode(total);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            try (OutputStream out = c.getOutputStream(); InputStream in = new FileInputStream(file)) {
                out.write(start);
                // Counting starts after the header, so the first callback for that example reports
                // 8492 of 10340.
                long done = start.length;
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    if (progress != null) {
                        progress.onProgress(done, total);
                    }
                }
                // The closing boundary is written before the final callback, which reports
                // total/total even for an empty file.
                out.write(end);
                if (progress != null) {
                    progress.onProgress(total, total);
                }
            }
            // Parsed exactly like a NetTask reply, ErrorResponse on bad JSON included.
            return NetTask.read(c, cls);
        } catch (IOException e) {
            // I/O failures map to the same network or timeout messages as NetTask.
            return NetTask.failure(e);
        }
    }
}
