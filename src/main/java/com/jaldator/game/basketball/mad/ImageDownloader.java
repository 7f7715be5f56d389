/*
 * Fetches the URL with a blocking HTTP GET, so Android expects run off the main thread. Only a 200
 * reply writes a file. Any other status is dropped with no log, and exceptions are logged and
 * swallowed.
 */
package com.jaldator.game.basketball.mad;

import com.jaldator.game.basketball.mad.util.AppUtils;
import com.jaldator.game.basketball.mad.util.DebugLog;
import com.jaldator.game.basketball.mad.util.IoUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads an ad image into the cache dir, under the name that BitmapCache looks it up by.
 */
class ImageDownloader implements Runnable {
	private final ApplicationListener application;
	private final String imgUrl;

	ImageDownloader(ApplicationListener application, String imgUrl) {
		this.application = application;
		this.imgUrl = imgUrl;
	}

	@Override
	public void run() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(new HttpGet(imgUrl));
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream in = response.getEntity().getContent();
				// The whole body is read into memory before the file is created, so a failed read
				// leaves no partial file behind.
				byte[] data = IoUtils.toByteArray(in);
				IoUtils.closeQuietly(in);
				File file = new File(application.appSettings.getCacheDir(), AppUtils.md5(imgUrl));
				FileOutputStream out = new FileOutputStream(file);
				out.write(data);
				IoUtils.closeOutputQuietly(out);
				DebugLog.logWithTag("Ads.HttpRequest", "image saved:" + imgUrl);
			}
		} catch (Exception e) {
			DebugLog.logWithTag("Ads.HttpRequest", "image failed:" + imgUrl + " " + e);
		} finally {
			// Frees the client's connections after a success, a non-200 reply or an exception
			// alike.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
