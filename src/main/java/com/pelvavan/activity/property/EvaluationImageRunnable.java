/*
 * Runs on ServerEvaluation's handler after the bar layout has been measured, and sets the width of
 * each star view from the stored bar size and that view's score.
 */
package com.pelvavan.activity.property;

class EvaluationImageRunnable implements Runnable {
	final EvaluationLayoutListener evaluationLayoutListener;

	EvaluationImageRunnable(EvaluationLayoutListener evaluationLayoutListener) {
		super();
		this.evaluationLayoutListener = evaluationLayoutListener;
	}

	@Override
	public void run() {
		
		// scoreList drives the loop and starViews is read with the same index, so starViews must
		// hold at least as many entries as scoreList.
		for (int i = 0; i < evaluationLayoutListener.serverEvaluation.scoreList.size(); i++) {
			evaluationLayoutListener.serverEvaluation.setStarImageWidth(evaluationLayoutListener.serverEvaluation.barSize, evaluationLayoutListener.serverEvaluation.starViews.get(i), evaluationLayoutListener.serverEvaluation.scoreList.get(i));
		}
	}
}
