package device.id;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * The device's serial, a line in a file of the app made at first use, so it stays the same across
 * starts.
 */
final class IdStore {
    private static IdStore instance;
    private final File file;

    private IdStore(File file) {
        this.file = file;
    }

    static synchronized IdStore getInstance(Context context) {
        if (instance == null) {
            instance = new IdStore(new File(context.getFilesDir(), "device_serial"));
        }
        return instance;
    }

    /** The stored text, with its line end; null when the file cannot be read or written. */
    String load() {
        try {
            if (!file.exists()) {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write((UUID.randomUUID() + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[256];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    text.write(buffer, 0, n);
                }
            }
            return new String(text.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
