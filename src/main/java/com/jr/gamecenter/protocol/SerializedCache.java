/*
 * Stores arbitrary objects as Java-serialized bytes in a shared cache keyed by string. configure
 * must be called first, since it creates the cache that read and write use directly. Each written
 * entry gets a flag derived from persist.
 */
package com.jr.gamecenter.protocol;

import com.jr.gamecenter.storage.StorageDir;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class SerializedCache {
	
	private static com.a.a.b cache = null;
	
	/**
	 * Returns null when the key is missing or deserialization fails; failures are printed, not
	 * thrown.
	 */
	public static Object read(String key) {
		Object result = null;
		com.a.a.c entry = cache.a(key);
		if(entry != null) {
			ByteArrayInputStream bais = new ByteArrayInputStream(entry.a);
			
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
				result = ois.readObject();
			} catch(Exception e) {
				e.printStackTrace();
			} finally {
				if(ois != null) {
					try {
						ois.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}
	
	public static void write(String key, Object object, boolean persist) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(baos);
			
			oos.writeObject(object);
			
			com.a.a.c entry = new com.a.a.c();
			entry.a = baos.toByteArray();
			// 0 when the entry should persist, 1 otherwise.
			entry.d = persist ? 0 : 1;
			
			cache.a(key, entry);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if(oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * The cache is created once, in the storage directory "network"; every call then calls b()
	 * when persist is true and a() otherwise.
	 */
	public static void configure(boolean persist) {
		if(cache == null)
			cache = new DiskCache(StorageDir.getInstance().getOrCreateDir("network"));
		if(persist)
			cache.b();
		else
			cache.a();
	}
}
