// Stands in for the Umeng update download listener (com.umeng.update.UmengDownloadListener).
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadEnd(int status, String file);
}
