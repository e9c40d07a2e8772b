// Stands in for the Umeng update dialog button listener (com.umeng.update.UmengDialogButtonListener).
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int button);
}
