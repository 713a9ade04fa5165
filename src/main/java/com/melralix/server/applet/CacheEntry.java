/*
 * One record of the download cache that ties a URL to a numeric file id in the CacheIndex
 * directory and keeps the time of the last completed download. download fetches the URL again,
 * with an If-Modified-Since header when the file already exists. It replaces the file only on HTTP
 * 200 and keeps CacheIndex.usedBytes and the saved index in step.
 */
package com.melralix.server.applet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.TimeZone;

public class CacheEntry implements Serializable {
	  private static final long serialVersionUID = 1111112126L;

		long fileId;
	String url;
	long lastModified;

	/**
	 * 
	 * @param key
	 *            String
	 * @param id
	 *            long
	 */
	public CacheEntry(String key, long id) {
		fileId = id;
		// Starts at 1 rather than a real time; it is only sent as If-Modified-Since when the file
		// already exists.
		lastModified = 1;
		try {
			this.url = key;
		} catch (Exception ex) {
		}
	}

	/**
	 * 
	 * @return File
	 */
	public File getFile() {
		return new File(CacheIndex.getInstance().getCacheDir() + File.separator + fileId);
	}

	/**
	 * Downloads the URL into the cache file when it has changed.
	 * 
	 * @return File, or null if the cache has no room or the new copy breaks off
	 */
	public File download() {
		HttpURLConnection conn;
		File file = null;
		boolean replacing = false;
		try {
			final URL fileUrl = new URL(url);
			conn = (HttpURLConnection) fileUrl.openConnection();
			file = new File(CacheIndex.getInstance().getCacheDir() + File.separator + fileId);
			if (file.exists()) {
				conn.setIfModifiedSince(lastModified);
			}
			conn.setUseCaches(false);
			// Any other status, such as 304 Not Modified, leaves the file untouched, and the
			// method returns it at the end.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				final int length = conn.getContentLength();
				// The old size is subtracted and the file deleted before the room check, so the
				// check counts only other files; replacing records that the old copy is gone.
				CacheIndex.getInstance().usedBytes -= file.length();
				file.delete();
				replacing = true;
				if (!CacheIndex.getInstance().hasRoomFor(length)) {
					return null;
				}
				final FileOutputStream fos = new FileOutputStream(file);
				final InputStream is = conn.getInputStream();
				final byte[] buffer = new byte[1024];
				int bytesRead;
				while ((bytesRead = is.read(buffer)) != -1) {
					fos.write(buffer, 0, bytesRead);
				}
				fos.flush();
				fos.close();
				is.close();
				CacheIndex.getInstance().usedBytes += file.length();
				replacing = false;
				final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(decodeString("")));
				lastModified = calendar.getTimeInMillis();
				CacheIndex.getInstance().save();
				return file;
			}
		} catch (final java.lang.Exception ex) {
			// An exception after the old copy was deleted removes any partial file and returns
			// null; an earlier exception falls through and returns the existing file.
			if (replacing) {
				file.delete();
				return null;
			}
		}
		return file;
	}
	private static java.lang.String decodeString(java.lang.String in) { char[] data = in.toCharArray(); int dataLen = data.length; for (int i = 0; i < dataLen; i++) { int pos = i; switch (i % 5) { case 0: data[pos] ^= 63; break; case 1: data[pos] ^= 101; break; case 2: data[pos] ^= 72; break; case 3: data[pos] ^= 33; break; case 4: data[pos] ^= 64; break; } } return new java.lang.String(data); }
}
