/*
 * Turns a byte array into an uppercase hex payload in four stages that encrypt runs in fixed
 * order: chunk scrambling, random padding, an MD5 of the padded bytes with its bytes reordered,
 * then that digest placed before the padded bytes. splitIntoChunks only plans chunk lengths, which
 * scrambleChunks consumes, and randomPadLength supplies padWithRandom's filler. The digest covers
 * the padded bytes, so it must be taken after padding and before merging.
 */
package com.zs.zssdk;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class CodeScrambler {

	// 加密
	byte[] encrypt(byte[] byteCode) {
		// Null input yields null, and a failed UTF-8 conversion also leaves null. For n input
		// bytes split into c chunks, the result holds 2*(16 + n + c + 8) ASCII characters.
		byte[] sresult = null;
		if (byteCode == null) {
			sresult = null;
		} else {
			byte[] sbyteCode = scrambleChunks(byteCode);
			byte[] ssbyteCode = padWithRandom(sbyteCode);
			byte[] md5Code = md5Shuffle(ssbyteCode);
			byte[] result = mergeBytes(md5Code, ssbyteCode);
			try {
				sresult = toHexString(result).getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return sresult;
	}

	// 合并两个字节数组
	byte[] mergeBytes(byte[] md, byte[] src) {
		byte[] news = null;
		if (md == null || src == null)
			news = null;
		else {
			int length = md.length + src.length;
			news = new byte[length];
			// Copies md first and src after it; lengths 16 and 11 give 27 bytes, with src starting
			// at index 16.
			for (int i = 0; i < length; i++)
				if (i < md.length)
					news[i] = md[i];
				else
					news[i] = src[i - md.length];
		}
		return news;
	}

	// 在字节码前后插入随机字节
	byte[] padWithRandom(byte[] byteCode) {
		byte[] news;
		if (byteCode == null)
			news = null;
		else {
			
			int length = byteCode.length + 8;
			news = new byte[length];
			// Indices 0-3 and the last four (i > length-5) get random filler. For example, 3 input
			// bytes give length 11, with data at 4-6 and filler at 7-10.
			for (int i = 0; i < length; i++) {
				if (i < 4)
					news[i] = (byte) randomPadLength();
				else if (i > length - 5)
					news[i] = (byte) randomPadLength();
				else
					news[i] = byteCode[i - 4];
			}
		}
		return news;
	}

	// 字节——》十六进制
	public String toHexString(byte[] src) {
		char[] res = new char[src.length * 2];
		final char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };
		for (int i = 0, j = 0; i < src.length; i++) {
			// Masking with 0x0f keeps negative, sign-extended bytes within 0-15, so byte 0xAB
			// yields "AB".
			res[j++] = hexDigits[src[i] >>> 4 & 0x0f];
			res[j++] = hexDigits[src[i] & 0x0f];
		}

		return new String(res);
	}

	// md5加密
	byte[] md5Shuffle(byte[] byteCode) {
		byte[] result = null;
		if (byteCode == null)
			result = null;
		else {
			byte[] re = null;
			try {
				MessageDigest md;
				md = MessageDigest.getInstance("MD5");
				md.update(byteCode);
				re = md.digest();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			// The 16 digest bytes are reordered: even-indexed bytes fill result[0..7] and
			// odd-indexed bytes fill result[8..15].
			result = new byte[re.length];
			for (int i = 0; i < re.length; i++)
				if (i < re.length / 2)
					result[i] = re[i * 2];
				else
					result[i] = re[(i - re.length / 2) * 2 + 1];
		}
		return result;
	}

	// 生成10-19的随机数
	int randomPadLength() {
		// Math.random is in [0,1), so the truncated result is 10 to 19 inclusive.
		return (int) (10 + Math.random() * 10);
	}

	// 将字节码分成长度为1~18的块
	ArrayList<String> splitIntoChunks(byte[] byteCode) {
		ArrayList<String> list;
		if (byteCode == null) {
			list = null;
		} else {
			int temp = byteCode.length;
			list = new ArrayList<String>();
			int maxLength = 18; // 每块最大的字节数
			// Records only chunk lengths, as strings. 40 bytes give "18","18","4", and an empty
			// array gives an empty list.
			while (temp > 0) {
				int tempLength = maxLength;
				if (maxLength > temp)
					tempLength = temp;
				temp -= tempLength;
				list.add(String.valueOf(tempLength));
			}
		}
		return list;
	}

	// 将split的块进行加密处理
	byte[] scrambleChunks(byte[] byteCode) {
		byte[] newCode;
		if (byteCode == null) {
			newCode = null;
		} else {
			int index_i = 0;
			newCode = null;
			ArrayList<String> list = splitIntoChunks(byteCode);
			if (list != null) {
				// Each chunk gains one header byte, so chunk j's input starts at index_i - j. A
				// chunk of length L becomes L, then its even-offset bytes, then its odd-offset
				// bytes, each XORed with L. For example, a,b,c becomes 3, a^3, c^3, b^3.
				newCode = new byte[byteCode.length + list.size()];
				for (int j = 0; j < list.size(); j++) {
					int temp_length = Integer.valueOf(list.get(j)).intValue();
					for (int i = 0; i < temp_length + 1; i++)
						if (i == 0)
							newCode[index_i + i] = (byte) temp_length;
						else if (isOdd(temp_length))
							if (i < (1 + temp_length) / 2 + 1)
								newCode[index_i + i] = (byte) (temp_length ^ byteCode[index_i
										- j
										+ (i - 1) * 2]);
							else
								newCode[index_i + i] = (byte) (temp_length ^ byteCode[index_i
										- j
										+ (i - (1 + temp_length) / 2) * 2
										- 1]);
						else if (i < temp_length / 2 + 1)
							newCode[index_i + i] = (byte) (temp_length ^ byteCode[index_i
									- j
									+ (i - 1) * 2]);
						else
							newCode[index_i + i] = (byte) (temp_length ^ byteCode[index_i
									- j
									+ (i - temp_length / 2)
									* 2 - 1]);

					index_i += temp_length + 1;
				}
			}
		}
		return newCode;
	}

	public boolean isOdd(int sum) {
		return (sum & 0x01) != 0;
	}
}
