// Stands in for the Umeng update download listener (com.umeng.update.b_2).
package com.umeng.update;

public interface b_2 {
	void c(int status, String file);
}
