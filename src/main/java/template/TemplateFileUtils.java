package template;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Where downloaded page templates are kept, and unpacking a template zip there.
 */
public final class TemplateFileUtils {

    private TemplateFileUtils() {
    }

    /** The app's template folder (made when missing). */
    public static String getTemplateDir(Context context) {
        File dir = new File(context.getFilesDir(), "template");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Unpacks the zip file into the folder; false when it could not be read. */
    public static boolean unzip(String zipPath, String targetDir) {
        File target = new File(targetDir);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            String root = target.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                File file = new File(target, entry.getName());
                // An entry naming a place outside the folder is skipped.
                if (!file.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = zip.read(buffer)) > 0;) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
