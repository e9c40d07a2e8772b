// Stands in for the update listener (com.umeng.update.a_2), which Welcome implements.
package com.umeng.update;

public interface a_2 {
	void a(int status);
}
