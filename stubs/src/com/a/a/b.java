// Stand-in for the outside cache library's cache interface (com.a.a.b).
package com.a.a;

public interface b {
	c a(String key);

	void a(String key, c entry);

	void a();

	void b();
}
