package com.veldania.priritor.im.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a text file (UTF-8) whole.
 */
public final class FileTextReader {
	private FileTextReader() {
	}

	/** The file's lines joined by newlines; empty when it can't be read. */
	public static StringBuffer readText(String path) {
		StringBuffer text = new StringBuffer();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}
}
