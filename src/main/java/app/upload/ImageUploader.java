package app.upload;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldania.priritor.net.HttpResponse;
import com.veldania.priritor.net.UrlConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads an image file to the server as a multipart POST (upload/image) off the main thread, then
 * hands the URL the server gives it to the caller on the main thread; an empty URL when the upload
 * failed.
 */
public final class ImageUploader {
    private static final String TAG = "ImageUploader";
    private static final String BOUNDARY = "----ImageUploaderBoundary";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Told the URL of an uploaded image; an empty one when the upload failed. */
    public interface UploadListener {
        void uploadSuccess(String url);
    }

    public static void upload(final UploadListener caller, final long userId, final File file) {
        new Thread() {
            @Override
            public void run() {
                String url = "";
                try {
                    url = post(userId, file);
                } catch (Exception e) {
                    Log.e(TAG, "upload failed: " + file, e);
                }
                final String result = url;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        caller.uploadSuccess(result);
                    }
                });
            }
        }.start();
    }

    private static String post(long userId, File file) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(UrlConfig.HOST + "upload/image").openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"userId\"\r\n\r\n" + userId + "\r\n");
        out.writeBytes("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n");
        InputStream in = new FileInputStream(file);
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        out.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
        out.close();
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        InputStream body = connection.getInputStream();
        try {
            copy(body, reply);
        } finally {
            body.close();
        }
        HttpResponse response = new HttpResponse((JsonObject) new JsonParser().parse(reply.toString("UTF-8")));
        if (!response.isSuccess()) {
            throw new IOException(response.getMessage());
        }
        return response.getBody().get("url").getAsString();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
    }
}
