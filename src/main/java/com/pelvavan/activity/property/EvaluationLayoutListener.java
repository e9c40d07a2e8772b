/*
 * Waits for the bar layout's first global layout pass and stores its measured height and width in
 * barSize. It then queues EvaluationImageRunnable on the handler, so the star widths are worked
 * out from real dimensions.
 */
package com.pelvavan.activity.property;

import android.view.ViewTreeObserver;

class EvaluationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ServerEvaluation serverEvaluation;

	EvaluationLayoutListener(ServerEvaluation serverEvaluation) {
		super();
		this.serverEvaluation = serverEvaluation;
	}

	@Override
	public void onGlobalLayout() {
		// Unregisters itself first, so later layout passes do not measure again or post more
		// runnables.
		serverEvaluation.barLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		serverEvaluation.barSize.put("height", serverEvaluation.barLayout.getHeight());
		serverEvaluation.barSize.put("width", serverEvaluation.barLayout.getWidth());
		serverEvaluation.handler.post(new EvaluationImageRunnable(this));
	}
}
