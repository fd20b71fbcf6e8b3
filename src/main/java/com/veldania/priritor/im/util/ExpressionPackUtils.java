/*
 * Unpacks expression packs from a zip stream into a folder, and reads a pack's JSON config back
 * into a list of ExpressionBean. The two static methods share no state. The reader expects the
 * layout dirPath/packageId/expression_config.txt, so a pack unpacked under dirPath is read back
 * with its folder name as packageId.
 */
package com.veldania.priritor.im.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.veldania.priritor.im.module.ExpressionBean;
import com.veldania.priritor.im.module.ExpressionCollection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * describe: 表情包解压以及加载本地表情
 */
public class ExpressionPackUtils {
    private static String TAG = ExpressionPackUtils.class.getSimpleName();

    /**
     * 解压压缩包的方法
     * @param context   Context对象
     * @param is    文件的输入流
     * @param destinationFolder  解压的目标路径
     * @return  返回解压是否成功的状态
     */
    public static boolean unzip(Context context, InputStream is, File destinationFolder) {

        // Stays false unless every entry is processed and the stream is closed without an
        // exception. A failure part-way leaves any files already written in place.
        boolean state = false;

        if (!destinationFolder.exists()) {
            destinationFolder.mkdirs();
        }
        ZipInputStream zin = null;
        ZipEntry zentry = null;
        try {
            FileOutputStream fout;
            zin = new ZipInputStream(is);
            while ((zentry = zin.getNextEntry()) != null) {
                // 跳过解压后会落在目标目录之外的条目
                String outPath = new File(destinationFolder, zentry.getName()).getCanonicalPath();
                // The check compares against the canonical folder plus a separator. So under
                // /data/packs an entry such as ../a.png resolves to /data/a.png and is skipped,
                // and so is an entry that resolves to the folder itself.
                if (!outPath.startsWith(destinationFolder.getCanonicalPath() + File.separator)) {
                    zin.closeEntry();
                    continue;
                }
                if (!zentry.isDirectory()) {
                    // Parent folders are created here, so a file entry works even if its
                    // directory entry is missing or comes later in the archive.
                    new File(destinationFolder, zentry.getName()).getParentFile().mkdirs();
                    fout = new FileOutputStream(new File(destinationFolder, zentry.getName()));
                    // Copies the entry in 64 KB chunks. Here read returns -1 at the end of the
                    // current entry, not at the end of the whole archive.
                    byte data[] = new byte[64 * 1024];
                    int count;
                    while ((count = zin.read(data)) > 0) {
                        fout.write(data, 0, count);
                    }
                    fout.close();
                } else {
                    String fileName = zentry.getName();
                    File file = new File(destinationFolder, fileName);
                    file.mkdirs();
                }
                zin.closeEntry();
            }
            // Closing the ZipInputStream also closes the caller's stream, but only on this success
            // path.
            zin.close();
            state = true;
        } catch (Exception e) {
            Log.e("Decompress", "unzip", e);
        }

        return state;
    }

    /**
     * 加载本地的表情配置文件
     * @param context   Context对象
     * @param dirPath   表情配置文件的父级文件夹路径
     * @param packageId 表情id
     * @return  表情集合对象
     */
    public static List<ExpressionBean> loadExpressions(Context context, String dirPath, String packageId) {
        List<ExpressionBean> list = null;
        File file = new File(dirPath); // 新建一个文件对象
        if (!file.exists()) { // 如果文件不存在，则创建一个目录
            file.mkdirs();// 创建目录
        }
        //读取表情配置文件
        StringBuffer sb = FileTextReader.readText(dirPath + File.separator + packageId + File.separator + "expression_config.txt");
        Log.d("callback", "config text:----------" + sb.toString());
        try {
            // On a parse failure, or on input that Gson turns into no object, the exception or a
            // NullPointerException from getList lands in the catch, and the method returns null.
            ExpressionCollection collection = new Gson().fromJson(sb.toString(), ExpressionCollection.class);
            list = collection.getList();
            if (list != null)
                Log.d("callback", "-------------" + list.size());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
