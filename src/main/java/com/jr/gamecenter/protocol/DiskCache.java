/*
 * Stores byte entries as files in one directory and keeps their headers in memory. a() or b()
 * rebuild the header map by reading every file's header. a(key) then serves a lookup by reading
 * the data after the header, and a(key, entry) writes header and data and records the header. All
 * public methods are synchronized on the cache, so the map and the files change under one lock.
 */
package com.jr.gamecenter.protocol;

import com.a.a.aa;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * One file per key under dir: a CacheEntryHeader, then the data. Only keys whose header was loaded
 * or written in this process are found.
 */
final class DiskCache implements com.a.a.b {
	private final File dir;
	private final HashMap<String, CacheEntryHeader> headers = new HashMap<String, CacheEntryHeader>();
	
	DiskCache(File dir) {
		this.dir = dir;
	}
	
	// Keys hold ':' and ',', which not every file system takes in a name.
	private File fileOf(String key) {
		try {
			return new File(dir, URLEncoder.encode(key, "UTF-8"));
		} catch(UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	public synchronized com.a.a.c a(String key) {
		CacheEntryHeader header = headers.get(key);
		if(header == null) {
			return null;
		}
		File file = fileOf(key);
		com.a.a.c entry = null;
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(new FileInputStream(file));
			// Skipping the file length minus the data size steps over the header without parsing
			// it again; the data is the file's last header.size bytes.
			dis.skipBytes((int) (file.length() - header.size));
			byte[] data = new byte[(int) header.size];
			dis.readFully(data);
			entry = new com.a.a.c();
			entry.a = data;
			entry.d = header.policy;
		} catch(IOException e) {
			aa.b("%s: %s", key, e.toString());
			// A file that cannot be read is forgotten and deleted, so the next lookup misses
			// instead of failing again.
			headers.remove(key);
			file.delete();
		} finally {
			close(dis);
		}
		return entry;
	}
	
	public synchronized void a(String key, com.a.a.c entry) {
		CacheEntryHeader header = new CacheEntryHeader(key, entry);
		File file = fileOf(key);
		FileOutputStream fos = null;
		boolean success = false;
		try {
			fos = new FileOutputStream(file);
			// Data is written only when the header write reports success.
			if(header.write(fos)) {
				fos.write(entry.a);
				success = true;
			}
		} catch(IOException e) {
			aa.b("%s: %s", key, e.toString());
		} finally {
			close(fos);
		}
		if(success) {
			headers.put(key, header);
		} else {
			// On failure the key is dropped and any partial file is deleted, so a later lookup
			// never sees half an entry.
			headers.remove(key);
			file.delete();
		}
	}
	
	public synchronized void a() {
		load(false);
	}
	
	/**
	 * Like a(), but entries written with policy 1 (not to be kept) are deleted, so they are fetched
	 * anew.
	 */
	public synchronized void b() {
		load(true);
	}
	
	private void load(boolean dropPolicy1) {
		headers.clear();
		File[] files = dir.listFiles();
		if(files == null) {
			return;
		}
		for(File file : files) {
			CacheEntryHeader header = null;
			CountingInputStream cis = null;
			try {
				cis = new CountingInputStream(new FileInputStream(file));
				header = CacheEntryHeader.read(cis);
				// The data size is whatever follows the header: the total file length minus the
				// bytes the counting stream has consumed.
				header.size = file.length() - cis.count;
			} catch(IOException e) {
				aa.b("%s: %s", file.getName(), e.toString());
			} finally {
				close(cis);
			}
			// Files whose header cannot be read are deleted. Entries are keyed by the name stored
			// in the header, not by the file name.
			if(header == null || (dropPolicy1 && header.policy == 1)) {
				file.delete();
			} else {
				headers.put(header.name, header);
			}
		}
	}
	
	private static void close(Closeable c) {
		if(c != null) {
			try {
				c.close();
			} catch(IOException e) {
				e.printStackTrace();
			}
		}
	}
}
