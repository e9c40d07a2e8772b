package com.pelvavan.activity.property;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.utils.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物业服务评价页面
 */
public class ServerEvaluation extends Activity implements View.OnClickListener {
	private static final float MAX_SCORE = 5;// 满分
	private LinearLayout backPageLayout;// 返回按钮
	Button submitButton;// 提交评价
	LinearLayout barLayout;// 星级条，用于量取宽高
	Map<String, Integer> params = new HashMap<String, Integer>();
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
		barLayout = (LinearLayout) findViewById(R.id.ll_bar1);
		starViews.add((ImageView) findViewById(R.id.iv_star1));
		starViews.add((ImageView) findViewById(R.id.iv_star2));
		starViews.add((ImageView) findViewById(R.id.iv_star3));
		for (int i = 0; i < starViews.size(); i++) {
			scoreList.add(MAX_SCORE);
		}
		barLayout.getViewTreeObserver().addOnGlobalLayoutListener(new EvaluationLayoutListener(this));
		checkEvaluation();
	}

	/**
	 * 按评分设置星星的宽度，满分时与星级条同宽
	 */
	void setStarImageWidth(Map<String, Integer> params, ImageView starView, float score) {
		ViewGroup.LayoutParams layoutParams = starView.getLayoutParams();
		layoutParams.width = (int) (params.get("width") * score / MAX_SCORE);
		layoutParams.height = params.get("height");
		starView.setLayoutParams(layoutParams);
	}

	/**
	 * 是否可以评价
	 */
	private void checkEvaluation() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_backpage:
			finish();
			break;
		default:
			break;
		}
	}
}
