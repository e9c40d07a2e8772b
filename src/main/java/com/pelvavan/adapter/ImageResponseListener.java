/*
 * Completes a CommentAdapter avatar request. The bitmap is shown in the view captured when the
 * request was queued, then cached under its URL so later binds of that URL skip the network.
 */
package com.pelvavan.adapter;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.custom.CircularImage;
import com.pelvavan.utils.ImageCache;

class ImageResponseListener implements Response.Listener<Bitmap> {
	
	final CommentAdapter host;

	private final CircularImage imageView;
	private final String url;
	
	ImageResponseListener(final CommentAdapter commentAdapter, final CircularImage iv, final String url) {
		this.host = commentAdapter;
		this.imageView = iv;
		this.url = url;
	}
	
	@Override
	public void onResponse(Bitmap response) {
		imageView.setImageBitmap(response);
		ImageCache.getInstance(host.context).put(url, response);
	}
}
