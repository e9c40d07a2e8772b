// Stands in for the Umeng update listener (com.umeng.update.a_2).
// status 0 = an update is available, 1 = no update.
package com.umeng.update;

public interface a_2 {
	void a(int status);
}
