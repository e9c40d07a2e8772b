// Stands in for the Umeng update dialog button listener (com.umeng.update.k).
package com.umeng.update;

public interface k {
	void b(int button);
}
