/*
 * File helpers: a digest of a whole file rendered as hex text, an external storage check requiring
 * mounted media and at least 10 MB free, and create and delete wrappers that report errors only by
 * printing them.
 */
package com.quavatro.ingkee.sdk.plugin.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {
	/**
	 * Created on first use and reused by every later computeMd5 call.
	 */
	private static MessageDigest digest;
	protected static char[] HEX_DIGITS = {};

	private static synchronized MessageDigest getDigest() throws NoSuchAlgorithmException {
		if (digest == null) {
			digest = MessageDigest.getInstance("");
		}
		return digest;
	}

	public static String computeMd5(File file) {
		FileInputStream fileinputstream = null;
		try {
			byte[] buffer;

			fileinputstream = new FileInputStream(file);
			// Maps the whole file read-only so the digest consumes it in one update call.
			MappedByteBuffer mbuffer = fileinputstream.getChannel().map(
					FileChannel.MapMode.READ_ONLY, 0, file.length());

			MessageDigest messagedigest = getDigest();
			messagedigest.update(mbuffer);
			buffer = messagedigest.digest();

			return toHex(buffer);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (fileinputstream != null) {
				try {
					fileinputstream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

	}

	private static String toHex(byte[] bytes) {
		return toHexRange(bytes, 0, bytes.length);
	}

	private static String toHexRange(byte[] bytes, int offset, int length) {
		StringBuffer result = new StringBuffer(length * 2);
		int end = offset + length;
		for (int i = offset; i < end; ++i) {
			appendHexByte(bytes[i], result);
		}

		return result.toString();
	}

	private static void appendHexByte(byte b, StringBuffer out) {
		// The high nibble and then the low nibble each index HEX_DIGITS, giving two characters per
		// byte.
		char char0 = HEX_DIGITS[(b & 0xf0) >> 4];
		char char1 = HEX_DIGITS[b & 0xf];
		out.append(char0);
		out.append(char1);
	}

	public static boolean isSdCardAvailable() {
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			return false;
		}
		StatFs sf = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		long blockSize = sf.getBlockSize();
		long blockCount = sf.getAvailableBlocks();
		// Free space in KB; for example, 4096-byte blocks times 2560 free blocks is 10240 KB,
		// which just meets the threshold.
		long availCount = blockSize * blockCount / 1024; // kb
		if (availCount >= 1024 * 10) { // 剩余空间10M
			return true;
		}
		return false;
	}

	public static String getExternalStoragePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	/**
	 * Returns null if the storage check fails; an existing file is returned as is, and the File is
	 * still returned if creation throws.
	 */
	public static File createFile(String folderPath, String fileName) {
		File file = null;
		if (isSdCardAvailable()) {
			file = new File(folderPath, fileName);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return file;
	}

	public static void deleteFile(File file) {
		if (file != null && file.exists()) {
			try {
				file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
