// Backend stand-in: the statistics upload, the ad SDK's switch, ad list and reports, and the voice files of voice messages.
package standin;

import static standin.Kinds.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.Map;

final class RestRoutes {
	private static final String[] AD_PAGE = {"appid", "platform", "adtype", "keyword", "srpid", "pfappname", "adposition"};

	private RestRoutes() {
	}

	static void register(Map<String, Handler> r) {
		r.put("", RestRoutes::statsUpload);
		r.put("async/adSwitch", c -> {
			boolean on = !c.store.match("adSwitches", "pfappname", c.p("pfappname"), "adposition", c.p("adposition"),
					"state", "1").isEmpty();
			return Reply.obj("code", on ? 1 : 0, "msg", on ? "on" : "off");
		});
		r.put("advertising/adget", c -> {
			JsonArray ads = new JsonArray();
			for (JsonObject ad : c.store.match("adverts", "pfappname", c.p("pfappname"), "adposition", c.p("adposition"))) {
				if (!ad.has("srpid") || Store.text(ad, "srpid").equals(c.p("srpid"))) {
					ads.add(ad.deepCopy());
				}
			}
			return Reply.obj("code", 1, "data", ads);
		});
		r.put("report/adShow", adReport("show"));
		r.put("report/adClick", adReport("click"));
		r.put("report/adDownload", adReport("download"));
		r.put("report/openApp", insert("juliReports", "kind=open", "!appid", "platform"));
		r.put("report/closeApp", insert("juliReports", "kind=close", "!appid", "platform"));
	}

	/** A report of one known ad, with the page it was on. */
	private static Handler adReport(String kind) {
		String[] specs = new String[AD_PAGE.length + 2];
		specs[0] = "kind=" + kind;
		specs[1] = "!adid";
		System.arraycopy(AD_PAGE, 0, specs, 2, AD_PAGE.length);
		return within("adverts", "adid", "id", insert("juliReports", specs));
	}

	/**
	 * The statistics SDK posts [{"body":"<hex>"}] as its raw request body (read here as the one
	 * parameter name that starts with "["): the hex is the scrambled JSON array of its records. Each
	 * record is stored in statsRecords. A body that does not unscramble is refused with HTTP 500, so
	 * the app keeps its records.
	 */
	private static JsonObject statsUpload(Call c) {
		String envelope = c.params.keySet().stream().filter(k -> k.startsWith("[")).findFirst()
				.orElseThrow(() -> Reply.error(400, "missing upload body"));
		String hex = JsonParser.parseString(envelope).getAsJsonArray().get(0).getAsJsonObject().get("body").getAsString();
		JsonArray records = JsonParser.parseString(unscramble(hex)).getAsJsonArray();
		long now = System.currentTimeMillis();
		for (JsonElement record : records) {
			JsonObject row = record.getAsJsonObject().deepCopy();
			row.addProperty("receivedAt", now);
			c.store.insert("statsRecords", row);
		}
		return Reply.ok(Reply.obj("received", records.size()));
	}

	/**
	 * Undoes the upload's scrambling (com.zs.zssdk.CodeScrambler): 16 bytes of shuffled MD5 over the
	 * rest, 4 random bytes, chunks of up to 18 bytes (a length byte L, then the chunk's even-placed
	 * bytes and then its odd-placed ones, each XOR L), 4 random bytes.
	 */
	static String unscramble(String hex) {
		byte[] all = HexFormat.of().parseHex(hex);
		byte[] padded = Arrays.copyOfRange(all, 16, all.length);
		if (padded.length < 8 || !Arrays.equals(Arrays.copyOf(all, 16), shuffledMd5(padded))) {
			throw new IllegalArgumentException("upload checksum does not match");
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 4; i < padded.length - 4; ) {
			int length = padded[i];
			if (length < 1 || i + length >= padded.length - 4) {
				throw new IllegalArgumentException("bad chunk at " + i);
			}
			byte[] chunk = new byte[length];
			int evens = (length + 1) / 2;
			for (int k = 0; k < length; k++) {
				chunk[k < evens ? 2 * k : 2 * (k - evens) + 1] = (byte) (padded[i + 1 + k] ^ length);
			}
			out.writeBytes(chunk);
			i += length + 1;
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/** The MD5 with its even-placed bytes first and its odd-placed bytes after. */
	private static byte[] shuffledMd5(byte[] data) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
			byte[] shuffled = new byte[md5.length];
			for (int i = 0; i < md5.length; i++) {
				shuffled[i] = md5[i < md5.length / 2 ? i * 2 : (i - md5.length / 2) * 2 + 1];
			}
			return shuffled;
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A voice file: half a second of a tone whose pitch comes from the seed, as 8 kHz 16-bit mono WAV. */
	static byte[] wav(int seed) {
		int rate = 8000;
		int samples = rate / 2;
		double pitch = 300 + Math.floorMod(seed, 500);
		ByteBuffer file = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
		file.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2)
				.put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
				.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
		for (int i = 0; i < samples; i++) {
			file.putShort((short) (8000 * Math.sin(2 * Math.PI * pitch * i / rate)));
		}
		return file.array();
	}
}
