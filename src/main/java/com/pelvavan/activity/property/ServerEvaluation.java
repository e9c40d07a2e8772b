/*
 * Lets the user rate property service on three star bars and submit the scores. onCreate starts
 * each score at 5, makes each bar's parent touchable, registers EvaluationLayoutListener on
 * barLayout and sends a type 0 request to check whether an evaluation is allowed. A touch rounds
 * its position up to a whole star and resizes that bar's star image. The submit button sends all
 * scores as a comma list with type 1. Both requests use the current property zone stored in
 * "mypropertis".
 */
package com.pelvavan.activity.property;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.StringRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.RequestQueueHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物业服务评价页面
 */
public class ServerEvaluation extends Activity implements View.OnClickListener, View.OnTouchListener {
	private static final float MAX_SCORE = 5;// 满分
	private LinearLayout backPageLayout;// 返回按钮
	Button submitButton;// 提交评价
	LinearLayout barLayout;// 星级条，用于量取宽高
	/**
	 * Nothing in this class writes it. setStarImageWidth unboxes its "width" and "height" entries,
	 * so those must be stored before any touch resizes a star.
	 */
	Map<String, Integer> barSize = new HashMap<String, Integer>();
	/**
	 * Index i in scoreList matches index i in starViews and the i-th touchable bar.
	 */
	List<Float> scoreList = new ArrayList<Float>();// 各项评分
	List<ImageView> starViews = new ArrayList<ImageView>();// 各项评分的星星
	Handler handler = new Handler();
	AppHelper appHelper;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serverevaluation);
		appHelper = AppHelper.getInstance(this);
		loadingDialog = LoadingDialog.createDialog(this);
		backPageLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backPageLayout.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		barLayout = (LinearLayout) findViewById(R.id.ll_bar1);
		starViews.add((ImageView) findViewById(R.id.iv_star1));
		starViews.add((ImageView) findViewById(R.id.iv_star2));
		starViews.add((ImageView) findViewById(R.id.iv_star3));
		for (int i = 0; i < starViews.size(); i++) {
			// 5 is the full score, so every bar starts full.
			scoreList.add(MAX_SCORE);
			((View) starViews.get(i).getParent()).setOnTouchListener(this);
		}
		// Measuring waits for layout, because view sizes are 0 until the first layout pass.
		barLayout.getViewTreeObserver().addOnGlobalLayoutListener(new EvaluationLayoutListener(this));
		checkEvaluation();
	}

	/**
	 * 按评分设置星星的宽度，满分时与星级条同宽
	 */
	void setStarImageWidth(Map<String, Integer> barSize, ImageView starView, float score) {
		ViewGroup.LayoutParams layoutParams = starView.getLayoutParams();
		// Scales linearly with the score. Example: a bar 300 wide with score 3 gives 180, and
		// score 5 gives the full 300.
		layoutParams.width = (int) (barSize.get("width") * score / MAX_SCORE);
		layoutParams.height = barSize.get("height");
		starView.setLayoutParams(layoutParams);
	}

	/**
	 * 是否可以评价
	 */
	private void checkEvaluation() {
		sendEvaluation(0, "");
	}

	/**
	 * type 0 是否可以评价，type 1 提交评价
	 */
	private void sendEvaluation(int type, String params) {
		loadingDialog.show();
		// params is appended as is; the type 0 check sends none. A missing curZid is sent as "".
		String url = appHelper.getEntry() + "/property/evaluate?channel=" + "YOUR_CHANNEL_ID" + "&token=" + appHelper.getToken() + "&type=" + type
				+ "&zid=" + getSharedPreferences("mypropertis", MODE_PRIVATE).getString("curZid", "") + params;
		RequestQueueHolder.getQueue(this).add(new StringRequest(url, new ServerEvaluationResponse(this, type), new ServerEvaluationError(this)));
	}

	/**
	 * 点击星级条评分：按触点位置取整星
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each bar's first child must be its star ImageView; its index in starViews selects the
		// score to change.
		int i = starViews.indexOf(((ViewGroup) v).getChildAt(0));
		// Example: bar width 300 and touch x 130 give 130 * 5 / 300 = 2.17, rounded up to 3. x of
		// 0 or less is clamped to 1.
		scoreList.set(i, Math.max(1, (float) Math.ceil(event.getX() * MAX_SCORE / v.getWidth())));
		setStarImageWidth(barSize, starViews.get(i), scoreList.get(i));
		// Returning true consumes the gesture, so move events keep arriving and the score follows
		// the finger.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_backpage:
			finish();
			break;
		case R.id.btn_submit:
			String score = "";
			for (int i = 0; i < scoreList.size(); i++) {
				// Example: scores 5, 3 and 4 give "5,3,4"; intValue drops the fraction of the
				// already whole scores.
				score += (i == 0 ? "" : ",") + scoreList.get(i).intValue();
			}
			sendEvaluation(1, "&score=" + score);
			break;
		default:
			break;
		}
	}
}
