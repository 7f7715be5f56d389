/*
 * Serves a bundle zip, a body that is not a zip and one small PNG under /images/ on a free
 * loopback port, for the ad library's tests. The constructor builds the zip in memory and starts
 * the server, so base holds the real port afterwards. Each request path goes into requests, marked
 * when it carried If-Modified-Since, and config points the device's stored online config at base.
 */
package com.jaldator.game.basketball.mad;

import com.sun.net.httpserver.HttpServer;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The ad server's files, served on 127.0.0.1: the bundle zip (with Last-Modified and 304
 * for a matching If-Modified-Since) and app images. Its address reaches the code only
 * through the online config param "ds".
 */
public final class AdServer {
	/**
	 * Compared as a plain string with If-Modified-Since, not parsed, so only an exact echo of this
	 * value gets 304.
	 */
	static final String LAST_MODIFIED = "Wed, 09 Dec 2026 10:00:00 GMT";
	/** A 1x1 transparent PNG. */
	public static final byte[] PNG = {
		(byte) 137, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0,
		31, 21, (byte) 196, (byte) 137, 0, 0, 0, 11, 73, 68, 65, 84, 120, (byte) 218, 99, 96, 0, 2, 0, 0, 5, 0, 1,
		(byte) 233, (byte) 250, (byte) 220, (byte) 216, 0, 0, 0, 0, 73, 69, 78, 68, (byte) 174, 66, 96, (byte) 130 };

	final HttpServer server;
	/**
	 * Synchronized because the handler adds from the server's thread while a test reads.
	 */
	final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	final String base;

	AdServer(String appsJson) throws IOException {
		final byte[] bundle = zip("apps.json", appsJson);
		// Port 0 lets the system pick a free port; backlog 0 uses its default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/images/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
			// A conditional fetch is logged as, for example, "/images/apps.zip since".
			requests.add(path + (since != null ? " since" : ""));
			byte[] body = null;
			int status = 404;
			if (path.equals("/images/apps.zip")) {
				exchange.getResponseHeaders().add("Last-Modified", LAST_MODIFIED);
				status = LAST_MODIFIED.equals(since) ? 304 : 200;
				body = status == 200 ? bundle : null;
			} else if (path.equals("/images/broken.zip")) {
				status = 200;
				body = "not a zip".getBytes();
			} else if (path.endsWith(".png")) {
				status = 200;
				body = PNG;
			}
			// A length of -1 means no body, which is the case for the 304 and 404 answers here.
			exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
			if (body != null) {
				OutputStream out = exchange.getResponseBody();
				out.write(body);
			}
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Writes the online config as the device holds it: ds points at this server. */
	void config(Context context, String bundle, String... pairs) {
		SharedPreferences.Editor editor = context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit();
		editor.clear().putString("ds", base + "/ds/config").putString("bundle", bundle);
		// pairs run key, value, key, value; an odd count throws before commit, so nothing from
		// this call is saved.
		for (int i = 0; i < pairs.length; i += 2) {
			editor.putString(pairs[i], pairs[i + 1]);
		}
		editor.commit();
	}

	void stop() {
		server.stop(0);
	}

	private static byte[] zip(String name, String content) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry(name));
		zip.write(content.getBytes("UTF-8"));
		zip.closeEntry();
		// Closing writes the zip's central directory, so the bytes are read only after it.
		zip.close();
		return bytes.toByteArray();
	}
}
