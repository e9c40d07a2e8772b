/*
 * Screen for rating an order: the user types a review, sets a taste score and may attach up to
 * three cropped photos. Tapping a photo slot records its number in picIndex and opens a source
 * chooser. The camera or gallery result goes to the crop screen, and the crop result is cached in
 * ImageCache under evapicN.jpg and shown. Submit validates the text and score, then posts a signed
 * JSON body that uses the order and merchant ids from the Intent. uploadAllImages, given an
 * evaluation id, posts each cached photo in its own signed request.
 */
package com.pelvavan.activity.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.Base64Utils;
import com.pelvavan.utils.ImageCache;
import com.pelvavan.utils.LogUtils;
import com.pelvavan.utils.Md5Util;
import com.pelvavan.utils.PrefUtils;
import com.pelvavan.utils.RequestQueueHolder;
import com.pelvavan.utils.StaticData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for view clicks, for the chooser dialog and for the rating bar; the two
 * onClick overloads are told apart by parameter type.
 */
public class ServeEvaluation extends Activity implements DialogInterface.OnClickListener, View.OnClickListener,
		RatingBar.OnRatingBarChangeListener {
	private Button submitButton;

	private ImageView firstImage;// 第一张图片的控件

	private ImageView secondImage;// 第二张图片的控件

	private ImageView thirdImage;// 第三张图片的控件

	private RatingBar tasteRatingBar;// 口味评分的控件

	private LinearLayout backLayout;

	private EditText contentEditText;// 评论内容

	private TextView tasteScoreView;// 口味分数的控件

	private RequestQueue requestQueue;

	private String content;// 评论内容

	private int tasteScore = 0;// 口味分数的初始值为0

	private String orderId;

	private String merchantId;

	/**
	 * Shown while a photo is sent; setCancelable(false) stops Back from closing it, and
	 * uploadImage rewrites its message for each photo.
	 */
	ProgressDialog uploadDialog;
	/**
	 * Order matters: index 0 opens the camera and index 1 opens the gallery in
	 * onClick(DialogInterface, int).
	 */
	private String[] uploadOptions = { "拍照上传", "本地上传" };

	private AlertDialog.Builder imageSourceBuilder;
	private AlertDialog imageChooser;
	/**
	 * Used as the folder name, the camera output file name and the prefix of the cache keys
	 * evapic1.jpg to evapic3.jpg.
	 */
	private String picName = "evapic";
	private String picDirPath;

	/** 图片文件的存放文件夹 */
	private File picDirectory;

	/**
	 * 照相机拍摄的图片文件
	 */
	private File cameraFile;

	/**
	 * 记录当前操作是为三张图片中的哪一张
	 */
	int picIndex = 0;
	/**
	 * The highest slot that holds a photo; slots fill in order.
	 */
	private int filledSlots = 0;

	LoadingDialog loadingDialog;

	AppHelper userSession;
	private StringBuffer paramsBuffer;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_serveevaluation);
		initViews();
		// 设置sd卡中图片文件的存放路径
		picDirPath = Environment.getExternalStorageDirectory()
				+ File.separator + StaticData.dirName + File.separator
				+ picName;
		picDirectory = new File(picDirPath);
		if (!picDirectory.exists()) {
			// mkdir creates only the evapic folder itself, not any missing folders above it.
			picDirectory.mkdir();
		}
	}

	/**
	 * Besides finding views, reads the saved phone number from the userinfo preferences and the
	 * order and merchant ids from the extras id and mid. It also builds the chooser dialog once,
	 * so every slot tap reuses it.
	 */
	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
		backLayout.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);

		uploadDialog = new ProgressDialog(this);
		uploadDialog.setMessage("正在上传中，请稍后...");
		uploadDialog.setCancelable(false);

		SharedPreferences sharedPreferences = getSharedPreferences("userinfo",
				Context.MODE_PRIVATE);
		// Empty string when no phone is saved; this value is sent as the review nickname.
		phone = sharedPreferences.getString("phone", "");

		Intent intent = getIntent();
		// getStringExtra gives null when the extra is absent, and the signature text then holds
		// order_id=null.
		orderId = intent.getStringExtra("id");
		merchantId = intent.getStringExtra("mid");
		userSession = AppHelper.getInstance(this);

		tasteScoreView = (TextView) findViewById(R.id.tv_taste_score);
		tasteRatingBar = (RatingBar) findViewById(R.id.rb_eva_taste);
		tasteRatingBar.setOnRatingBarChangeListener(this);
		firstImage = (ImageView) findViewById(R.id.iv1);
		secondImage = (ImageView) findViewById(R.id.iv2);
		thirdImage = (ImageView) findViewById(R.id.iv3);
		firstImage.setOnClickListener(this);
		secondImage.setOnClickListener(this);
		thirdImage.setOnClickListener(this);

		// 以下创建图片来源选择对话框
		imageSourceBuilder = new AlertDialog.Builder(this);
		imageSourceBuilder.setTitle("上传图片方式").setItems(uploadOptions, this);
		imageChooser = imageSourceBuilder.create();

		contentEditText = (EditText) findViewById(R.id.et_content);
		loadingDialog = LoadingDialog.createDialog(this);
		requestQueue = RequestQueueHolder.getQueue(this);
		paramsBuffer = new StringBuffer();
		String user_id = PrefUtils.getValue("user_id", userSession.getUserId());
		String merchant_id = PrefUtils.getValue("merchant_id", "1");
		String order_id = PrefUtils.getValue("order_id", "1");
		String evaluate_taste = PrefUtils.getValue("evaluate_taste", ""
				+ tasteScore);
		paramsBuffer.append("{").append(user_id).append(",").append(merchant_id)
				.append(",").append(order_id).append(",").append(evaluate_taste)
				.append(",");
	}

	/**
	 * 提交评论
	 */
	private void submitEvaluation() {
		// Builds nine name=value pairs, signs them and sends the same values as a JSON body. With
		// no network, only a toast is shown and nothing is queued.
		if (userSession.isNetworkAvailable()) {
			List<String> signList = new ArrayList<String>();
			String app_ver = StaticData.appVersion;
			String channel = "YOUR_CHANNEL_ID";
			String mid = merchantId;
			String nickname = phone;
			String order_id = orderId;
			String star = "" + tasteScore;
			String token = userSession.getToken();
			// Whole seconds: 12345678 ms gives "12345". The same string is signed, sent in the
			// body and passed to the request.
			String timestamp = System.currentTimeMillis() / 1000 + "";

			signList.add("channel=" + channel);
			signList.add("token=" + token);
			signList.add("order_id=" + order_id);
			signList.add("app_ver=" + app_ver);
			signList.add("content=" + content);
			signList.add("mid=" + mid);
			signList.add("star=" + star);
			signList.add("nickname=" + nickname);
			signList.add("timestamp=" + timestamp);

			// sig covers exactly these nine pairs plus a fixed suffix, so any body value that
			// differs from its pair no longer agrees with the signed text.
			String signText = userSession.joinSorted(signList)
					+ "YOUR_SIGN_SECRET";

			String md5Sign = Md5Util.md5(signText.trim());

			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("sig", md5Sign.toLowerCase());
				jsonObject.put("token", token);
				jsonObject.put("order_id", order_id);
				jsonObject.put("channel", channel);
				jsonObject.put("content", content);
				jsonObject.put("app_ver", app_ver);
				jsonObject.put("mid", mid);
				// Sent as a number, while the signed text holds its decimal string, for example
				// star=4.
				jsonObject.put("star", tasteScore);
				jsonObject.put("nickname", nickname);
				jsonObject.put("timestamp", timestamp);

				LogUtils.logVerbose("sig = " + md5Sign.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String evaluateUrl = userSession.getEntry() + "/user/orderevaluate";
			LogUtils.logVerbose("提交评论url = " + evaluateUrl);

			loadingDialog.show();
			// Request type 0 with index 0 marks the review reply, while image uploads use type 1
			// with their slot number.
			ServeEvaluationRequest serveEvaluationRequest = new ServeEvaluationRequest(
					ServeEvaluation.this, Method.POST, evaluateUrl, jsonObject,
					createResponseListener(0, 0), createErrorListener(),
					timestamp);
			// 30000 ms timeout with one retry, using the default backoff multiplier.
			serveEvaluationRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			requestQueue.add(serveEvaluationRequest);
		} else {
			Toast.makeText(this, "网络未连接，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Encodes the bitmap as JPEG at quality 100, then as Base64, and posts it with the evaluation
	 * id and a generated file name. currentIndex appears in the dialog text and is passed to the
	 * response listener. Encoding and signing run before the network check.
	 */
	private void uploadImage(Bitmap image, String evaluationId, int currentIndex)
			throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, out);
		StringBuffer res = null;
		try {
			byte[] encode = Base64Utils.encode(out.toByteArray(), 0);
			res = new StringBuffer(encode.length);
			// Base64 output bytes are ASCII, so casting each to char rebuilds the text one
			// character at a time.
			for (int i = 0; i < encode.length; i++) {
				res.append((char) encode[i]);
			}
			LogUtils.logVerbose(res.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		String timestamp = System.currentTimeMillis() / 1000 + "";
		Map<String, String> params = new HashMap<String, String>();
		// Before encoding, the name is user, the user id, whole seconds and .jpg; user id 7 at
		// 12345 s gives user712345.jpg, so two uploads in the same second share a name.
		String imageName = Base64Utils.encode(
				"user" + userSession.getUserId() + System.currentTimeMillis()
						/ 1000 + ".jpg", "utf-8");
		params.put("channel", "YOUR_CHANNEL_ID");
		params.put("token", userSession.getToken());
		params.put("app_ver", StaticData.appVersion);
		params.put("id", evaluationId);
		params.put("image_name", imageName);
		params.put("upimage", res.toString());
		params.put("timestamp", timestamp);

		// Six pairs are signed; upimage is sent but left out, so the large image text is not part
		// of the hashed string.
		List<String> signList = new ArrayList<String>();
		signList.add("channel=" + "YOUR_CHANNEL_ID");
		signList.add("token=" + userSession.getToken());
		signList.add("app_ver=" + StaticData.appVersion);
		signList.add("image_name=" + imageName);
		signList.add("id=" + evaluationId);
		signList.add("timestamp=" + timestamp);

		String sign = userSession.joinSorted(signList) + "YOUR_SIGN_SECRET";

		sign = sign.trim();

		String md5Sign = Md5Util.md5(sign);

		params.put("sig", md5Sign.toLowerCase());

		// The map goes through fastjson to text and back into an org.json object, the type
		// JsonObjectRequest takes.
		String jsonMapString = JSON
				.toJSONString(params);

		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonMapString);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Without a network, the request is dropped and no message is shown.
		if (userSession.isNetworkAvailable()) {
			uploadDialog.setMessage("正在上传第" + currentIndex + "张图片。。。");
			uploadDialog.show();
			LogUtils.logVerbose("上传图片url = " + userSession.getEntry()
					+ "/user/orderevaluateimage");
			JsonObjectRequest request = new JsonObjectRequest(
					Method.POST, userSession.getEntry()
							+ "/user/orderevaluateimage", jsonObject,
					createResponseListener(1, currentIndex),
					createErrorListener()
			);

			request.setRetryPolicy(userSession.createRetryPolicy(20000));
			requestQueue.add(request);
		}

	}

	private Response.Listener<JSONObject> createResponseListener(int requestType, int order) {
		return new ServeEvaluationResponse(ServeEvaluation.this, requestType,
				order);
	}

	private Response.ErrorListener createErrorListener() {
		return new ServeEvaluationErrorListener(ServeEvaluation.this);
	}

	/**
	 * Each slot tap shows the chooser before setting picIndex. show does not block, so picIndex is
	 * set before the user picks a source and before any crop result arrives.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_backpage:
			finish();
			break;
		case R.id.btn_submit:
			// Trimmed, so text made only of spaces counts as empty in validateInput.
			content = contentEditText.getText().toString().trim();
			if (validateInput(content, tasteScore)) {// 带校验的提交评论
				submitEvaluation();
			}
			break;
		case R.id.iv1:
			imageChooser.show();
			picIndex = 1;
			break;
		case R.id.iv2:
			imageChooser.show();
			picIndex = 2;
			break;
		case R.id.iv3:
			imageChooser.show();
			picIndex = 3;
			break;
		default:
			break;
		}
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		switch (ratingBar.getId()) {
		case R.id.rb_eva_taste:
			// The cast drops the fraction: 3.5 stars becomes 3, and 0.5 becomes 0, which
			// validateInput rejects.
			tasteScore = (int) rating;
			tasteScoreView.setText("" + tasteScore);
			break;
		default:
			break;
		}
	}

	/**
	 * 验证输入内容的合法性
	 */
	private boolean validateInput(String content, int tasteScore) {
		boolean isVerifyPass = true;

		boolean isContentValid = false;
		if (content != null && !"".equals(content)) {
			isContentValid = true;
		} else {
			userSession.showToast("您输入的内容为空，请重新输入！");
		}

		boolean isTasteScoreValid = false;
		if (tasteScore > 0) {
			isTasteScoreValid = true;
		} else {
			userSession.showToast("评价的分数不能为0！");
		}

		if (!isContentValid || !isTasteScoreValid) {
			isVerifyPass = false;
		}

		return isVerifyPass;
	}

	/**
	 * 上传全部图片，最多三张
	 * 
	 * @param evaluationId
	 */
	void uploadAllImages(String evaluationId) {
		// Iterates over every filled slot, even when a lower slot was tapped last; picIndex then
		// names the last one, whose answer finishes the screen. A failure in one slot does not
		// stop the others. Keys like "evapic1.jpg" must match handleCropResult.
		picIndex = filledSlots;
		for (int i = 1; i <= picIndex; i++) {
			// A slot whose key has no bitmap in ImageCache is skipped without a message.
			Bitmap bitmap = ImageCache.getInstance(getApplicationContext())
					.getBitmap(picName + i + ".jpg");
			try {
				if (bitmap != null) {
					LogUtils.logVerbose("Bitmap不为空");
					uploadImage(bitmap, evaluationId, i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gallery and crop results are handled whenever data is non-null, whatever the resultCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes are 1 for camera, 100 for gallery pick and 200 for crop. The camera case
		// acts only on a shot taken now, so a file left by an earlier shot is not used.
		switch (requestCode) {
		case 100:
			// 选择图片的操作返回
			if (data != null && !"".equals(data)) {
				// A gallery pick goes straight to cropImage, which asks for a 150 by 150 square.
				cropImage(data.getData());
			}
			break;
		case 200:
			// 打开剪切界面的操作返回
			if (data != null && !"".equals(data)) {
				handleCropResult(data);
			}
			break;
		case 1:
			// 照相的操作返回
			File tempFile = new File(picDirPath + File.separator + picName);
			// The camera wrote to this same path, given as EXTRA_OUTPUT in
			// onClick(DialogInterface, int), so this file is the new shot.
			if (resultCode == RESULT_OK && tempFile.exists()) {
				Uri uri = Uri.fromFile(tempFile);
				Intent imageCropIntent = new Intent("com.android.camera.action.CROP");// 打开剪切界面的意图
				imageCropIntent.setDataAndType(uri, "image/*");
				imageCropIntent.putExtra("crop", "true");
				imageCropIntent.putExtra("aspectX", 1);
				imageCropIntent.putExtra("aspectY", 1);
				imageCropIntent.putExtra("outputX", -2);
				imageCropIntent.putExtra("outputY", -2);
				imageCropIntent.putExtra("return-data", true);
				// The crop answer comes back with code 200, so both photo sources end in
				// handleCropResult.
				startActivityForResult(imageCropIntent, 200);
			}
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent takePicture = new Intent(
					android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			// Fixed name evapic with no extension, so each shot overwrites the previous one.
			cameraFile = new File(picDirPath + File.separator + picName);
			takePicture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(cameraFile));
			startActivityForResult(takePicture, 1);
			break;
		case 1:
			Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
			intentFromGallery.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intentFromGallery, 100);
			break;
		default:
			break;
		}
	}

	/**
	 * Takes the cropped bitmap from the data extra, records the slot in filledSlots, caches it
	 * under the slot's key and shows it. With no extras bundle, nothing changes.
	 */
	private void handleCropResult(Intent data) {
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			Bitmap bitmap = bundle.getParcelable("data");
			// max keeps the highest slot: fill 1, then 2, then redo 1, and filledSlots stays 2, so
			// uploadAllImages still walks slots 1 and 2.
			filledSlots = Math.max(filledSlots, picIndex);
			// 将图片放入缓存并显示
			switch (picIndex) {
			case 1:
				ImageCache.getInstance(getApplicationContext()).putBitmap(
						picName + 1 + ".jpg", bitmap);
				firstImage.setImageBitmap(bitmap);
				// Each fill reveals the next slot's view: slot 1 shows slot 2, and slot 2 shows
				// slot 3.
				secondImage.setVisibility(View.VISIBLE);
				break;
			case 2:
				ImageCache.getInstance(getApplicationContext()).putBitmap(
						picName + 2 + ".jpg", bitmap);
				secondImage.setImageBitmap(bitmap);
				thirdImage.setVisibility(View.VISIBLE);
				break;
			case 3:
				ImageCache.getInstance(getApplicationContext()).putBitmap(
						picName + 3 + ".jpg", bitmap);
				thirdImage.setImageBitmap(bitmap);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Opens the platform crop action on the picked image at a 1:1 ratio. With return-data, the
	 * bitmap comes back in the result, where handleCropResult reads it from the data extra.
	 */
	public void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setData(uri);
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 200);
	}

}
