/*
 * Stateless static helpers: reading a whole stream, hex MD5 digests, URL-safe Base64 encode and
 * decode, the app's version name, and JPEG save and load. Another helper builds the city list from
 * the cities table, grouped by letter. Each method stands alone.
 */
package com.telvidex.taxi.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.telvidex.taxi.bean.ToggleOption;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Stream, digest and encoding helpers. encode/decode are the wrapping of the SMS-code exchange
 * (URL-safe Base64 of UTF-8 text); hash is a hex MD5 digest.
 */
public final class StreamUtils {

	public static byte[] readBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reads in 4 KB chunks until read returns -1, so the result holds the whole rest of the
		// stream; the stream itself is left open for the caller.
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static String hash(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				// Masking with 0xff turns a negative byte into 0 to 255, so each byte becomes
				// exactly two lower-case hex digits; byte -1 gives ff, and a 16-byte MD5 digest
				// gives 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Every Java platform must provide MD5, so this unchecked rethrow is not expected in
			// practice.
			throw new RuntimeException(e);
		}
	}

	public static String encode(byte[] data) {
		// URL_SAFE uses - and _ in place of + and /, and NO_WRAP leaves out line breaks, so the
		// result fits in a single query value.
		return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
	}

	public static String decode(String text) {
		try {
			// Surrounding whitespace is trimmed before decoding and the bytes are read as UTF-8;
			// input that is not valid Base64 makes Base64.decode throw IllegalArgumentException,
			// which is not caught here.
			return new String(Base64.decode(text.trim(), Base64.URL_SAFE), "UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any failure to look up the package yields an empty string instead of an exception.
			return "";
		}
	}

	/** Writes the bitmap as JPEG; compress = the smaller upload copy. */
	public static void saveImage(String path, Bitmap bitmap, boolean compress) {
		try {
			FileOutputStream out = new FileOutputStream(path);
			// Quality is 50 for the compressed upload copy and 100 otherwise; an I/O failure is
			// only logged.
			bitmap.compress(Bitmap.CompressFormat.JPEG, compress ? 50 : 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static Bitmap loadImage(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/** The cities table by letter: a header row (visible) before each letter's cities. */
	public static List loadCities(SQLiteDatabase database) {
		List<ToggleOption> list = new ArrayList<ToggleOption>();
		// Sorting by letter, then city, groups the rows so a header is added exactly when the
		// letter changes; rows A/安庆市, A/鞍山市, B/北京市 give A, 安庆, 鞍山, B, 北京.
		Cursor cursor = database.query("cities", null, null, null, null, null, "letter, city");
		String letter = null;
		while (cursor.moveToNext()) {
			String l = cursor.getString(cursor.getColumnIndexOrThrow("letter"));
			// letter starts as null, so the first row always gets a header before it.
			if (!l.equals(letter)) {
				letter = l;
				ToggleOption header = new ToggleOption();
				header.setVisible(true);
				header.setLabel(l);
				list.add(header);
			}
			String city = cursor.getString(cursor.getColumnIndexOrThrow("city"));
			if (city.endsWith("市")) {
				// Once a name ends in 市, it is cut at the first 市, so 上海市 becomes 上海.
				city = city.substring(0, city.indexOf("市"));
			}
			ToggleOption item = new ToggleOption();
			item.setVisible(false);
			item.setLabel(city);
			list.add(item);
		}
		cursor.close();
		return list;
	}
}
