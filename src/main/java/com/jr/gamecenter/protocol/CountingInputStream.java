/*
 * Wraps an input stream and adds up the bytes actually delivered through both read methods; an
 * end-of-stream result of -1 adds nothing.
 */
package com.jr.gamecenter.protocol;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class CountingInputStream extends FilterInputStream {
	int count = 0;
	
	CountingInputStream(InputStream in) {
		super(in);
	}

	@Override
	public int read() throws IOException {
		int result = super.read();
		if(result != -1) {
			++count;
		}
		return result;
	}

	@Override
	public int read(byte[] buffer, int offset, int count) throws IOException {
		int result = super.read(buffer, offset, count);
		if(result != -1) {
			this.count += result;
		}
		return result;
	}
}
