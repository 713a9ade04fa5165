/*
 * Keeps a serialized map from cache keys to CacheEntry records, along with the set of file ids in
 * use and a byte count checked against an optional limit. The first getInstance call reads a
 * shared instance, through a privileged action, from a file in the browser data directory. The
 * index is rebuilt empty when that file is missing, cannot be read or holds another type. save
 * writes the shared instance back to that file; downloads and clearEntries call it after they
 * change the cache.
 */
package com.melralix.server.applet;

import com.melralix.server.BrowserFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.AccessController;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

/**
 * CacheIndex, serialized index of the downloaded cache files.
 */
	public class CacheIndex implements Serializable {
	  private static final long serialVersionUID = 1111112126L;

	public static final String EMPTY_TAG = "";

	static final String EMPTY_KEY = "";

	/**
	 * Set by loadOrCreate and reused by later calls, unless bindFile finds it incomplete and
	 * replaces it.
	 */
	static CacheIndex instance = null;

	HashMap entries;
	HashSet usedIds;
	File cacheFile;

	/**
	 * -1 means no limit, and hasRoomFor then accepts any size.
	 */
	long limit = -1;
	/**
	 * Raised and lowered by CacheEntry.download and reset to zero by clearEntries.
	 */
	long usedBytes = 0;

	Random random = new Random();

	/**
	 * 
	 * @return CacheIndex
	 */
	public static CacheIndex getInstance() {
		return (CacheIndex) AccessController.doPrivileged(new CacheInstanceAction());
	}

	/**
	 * Loads the saved index, or creates a new one.
	 * 
	 * @return CacheIndex
	 */
	private static CacheIndex loadOrCreate() {
		final File cacheFile = new File(BrowserFactory.getDataDirectory() + File.separator + decodeString(""));
		if (instance == null) {
			if (cacheFile.exists()) {
				try {
					final FileInputStream inputStream = new FileInputStream(cacheFile);
					final ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);
					final Object newObject = objectInputStream.readObject();
					if (newObject instanceof CacheIndex) {
						instance = (CacheIndex) newObject;
					} else {
						instance = new CacheIndex(cacheFile);
					}
				} catch (final Exception ex) {
					if (instance == null) {
						instance = new CacheIndex(cacheFile);
					}
				}
			} else {
				instance = new CacheIndex(cacheFile);
			}
		}
		if (instance != null) {
			// An index read back with a null map, id set or file is swapped here for a fresh,
			// empty one bound to the index file.
			instance = instance.bindFile(cacheFile);
		}
		return instance;
	}

	/**
	 * Returns this index if it is complete, else a new one for the file.
	 * 
	 * @param file
	 * @return
	 */
	private CacheIndex bindFile(File file) {
		if (entries != null && usedIds != null && cacheFile != null) {
			return this;
		}
		return new CacheIndex(file);
	}

	public CacheIndex(File file) {
		cacheFile = file;
		entries = new HashMap();
		usedIds = new HashSet();
		// An index whose file is not yet on disk creates the cache directory and calls save once.
		if (!cacheFile.exists()) {
			File cacheDir = new File(getCacheDir());
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			save();
		}
	}

	/**
	 * 
	 * @param key
	 *            String
	 * @return CacheEntry
	 */
	public CacheEntry getEntry(String key) {
		Object record = entries.get(key);
		long id = 0;
		// Unknown keys get a new entry that is stored at once, so getEntry never returns null.
		if (record == null || !(record instanceof CacheEntry)) {

			// Ids are random longs passed through Math.abs and drawn again while already in
			// usedIds; each id also names the entry's file.
			id = Math.abs(random.nextLong());
			while (usedIds.contains(new Long(id))) {
				id = Math.abs(random.nextLong());
			}
			final Long lid = new Long(id);
			usedIds.add(lid);
			final CacheEntry entry = new CacheEntry(key, id);
			entries.put(key, entry);
			return entry;
		}

		return (CacheEntry) record;
	}

	/**
	 * CacheIndex serialization of object
	 */
	public void save() {
		try {
			final FileOutputStream outputStream = new FileOutputStream(cacheFile);
			final ObjectOutputStream objectOutputStream = new ObjectOutputStream(outputStream);
			objectOutputStream.writeObject(instance);
			objectOutputStream.flush();
			objectOutputStream.close();
		} catch (final IOException ex) {
		}
	}

	public String getCacheDir() {
		return cacheFile.getParentFile().getAbsolutePath();
	}

	/**
	 * Deletes all cached files and clears the index.
	 */
	public synchronized void clearEntries() {
		// The values are copied first so the deletion loop does not walk the live map.
		final Object[] objects = entries.values().toArray();
		for (int i = 0; i < objects.length; i++) {
			if (objects[i] instanceof CacheEntry) {
				File entryFile = ((CacheEntry) objects[i]).getFile();
				if (entryFile.exists()) {
					entryFile.delete();
				}
			}
		}
		entries.clear();
		usedIds.clear();
		usedBytes = 0;
		save();
	}

	/**
	 * 
	 * @param limit
	 *            long
	 */
	public synchronized void setLimit(long limit) {
		this.limit = limit;
	}

	/**
	 * 
	 * @param bytes
	 *            long
	 * @return boolean
	 */
	public boolean hasRoomFor(final long bytes) {
		if (limit == -1) {
			return true;
		}
		// Strict comparison: with a limit of 1000 and 600 bytes used, 400 more bytes are refused
		// and 399 fit.
		return (bytes + usedBytes < limit);
	}

	static CacheIndex loadInstance() {
		return loadOrCreate();
	}
	private static java.lang.String decodeString(java.lang.String in) { char[] data = in.toCharArray(); int dataLen = data.length; for (int i = 0; i < dataLen; i++) { int pos = i; switch (i % 5) { case 0: data[pos] ^= 102; break; case 1: data[pos] ^= 3; break; case 2: data[pos] ^= 65; break; case 3: data[pos] ^= 108; break; case 4: data[pos] ^= 65; break; } } return new java.lang.String(data); }
}
