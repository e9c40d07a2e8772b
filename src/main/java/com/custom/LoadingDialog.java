/*
 * A plain dialog with no title bar whose only content is a ProgressBar; createDialog is a static
 * shortcut for the constructor.
 */
package com.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**加载中对话框**/
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
	}

	/**为给定界面创建一个新的加载对话框**/
	public static LoadingDialog createDialog(Context context) {
		return new LoadingDialog(context);
	}
}
