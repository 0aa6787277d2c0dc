/*
 * Writes and reads a small header for a cached entry: a flag byte, the key name and the policy
 * value, each through a fresh object stream. read throws IOException when the first byte is not
 * the flag. size is filled only by the entry constructor and is not part of the stream format.
 */
package com.jr.gamecenter.protocol;

import com.a.a.aa;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

final class CacheEntryHeader {
	private final static byte VALID_FLAG = 1;
	
	public String name;
	public long size;
	public long policy;
	
	private CacheEntryHeader(){}
	
	public CacheEntryHeader(String key, com.a.a.c entry) {
		name = key;
		size = entry.a.length;
		policy = entry.d;
	}
	
	public static CacheEntryHeader read(InputStream is) throws IOException {
		CacheEntryHeader header = new CacheEntryHeader();
		ObjectInputStream ois = new ObjectInputStream(is);
		int flag = ois.readByte();
		if(flag != VALID_FLAG) {
			throw new IOException();
		} else {
			header.name = ois.readUTF();
			header.policy = ois.readLong();
		}
		return header;
	}
	
	/**
	 * Returns false rather than throwing when writing fails; the stream is flushed but not closed,
	 * so the caller keeps ownership of os.
	 */
	public boolean write(OutputStream os) {
		boolean success = true;
		try {
			ObjectOutputStream oos = new ObjectOutputStream(os);
			oos.writeByte(VALID_FLAG);
			oos.writeUTF(name);
			oos.writeLong(policy);
			oos.flush();
		} catch (IOException e) {
			aa.b("%s", e.toString());
			success = false;
		}
		return success;
	}
}
