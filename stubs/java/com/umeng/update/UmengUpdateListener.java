// Stands in for the update listener (com.umeng.update.UmengUpdateListener), which Welcome implements.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int status);
}
