// Stand-in for the in-app billing library's listener (not rebuilt here): answers whether the user
// has paid for pro.
package com.b.a;

public interface s {
	void a(boolean isPro);
}
