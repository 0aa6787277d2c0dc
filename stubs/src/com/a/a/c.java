// Stand-in for the outside cache library's cache entry (com.a.a.c): the data and its policy.
package com.a.a;

public class c {
	public byte[] a;
	public long d;
}
