/*
 * Forwards a photo click to the CommentAdapter's handler as message what 0, with arg1 set to the
 * comment's row position; the handler's owner decides what follows.
 */
package com.pelvavan.adapter;

import android.os.Message;
import android.view.View;

class CommentImageClickListener implements View.OnClickListener {
	
	final CommentAdapter host;
	
	private final int position;
	
	CommentImageClickListener(final CommentAdapter commentAdapter, final int position) {
		this.host = commentAdapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Message msg = new Message();
		msg.what = 0;
		msg.arg1 = position;
		host.handler.sendMessage(msg);
	}
}
