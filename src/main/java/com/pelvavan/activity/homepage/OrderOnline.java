/*
 * Runs a table-reservation form for one shop. The launching Intent supplies the shop id, name,
 * opening and closing times, and a business-hours flag. The user picks party size and table count
 * from two spinners, hall or private room, gender, and a time returned by the Distribution screen,
 * then types a name, phone and remarks. A submit click first requires a chosen time; submitForm
 * then checks the fields in order, and postOrder builds a pipe-joined content string, signs a
 * key=value list with MD5 and posts a JSON body through the shared Volley queue.
 */
package com.pelvavan.activity.homepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.custom.LoadingDialog;
import com.pelvavan.R;
import com.pelvavan.utils.AppHelper;
import com.pelvavan.utils.LogUtils;
import com.pelvavan.utils.Md5Util;
import com.pelvavan.utils.RequestQueueHolder;
import com.pelvavan.utils.StaticData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网上预定页面
 *
 */
public class OrderOnline extends Activity implements View.OnClickListener {

    private Spinner peopleSpinner;//人数列表
    private Spinner tableSpinner;//桌数列表
    AppHelper appHelper;
    private LinearLayout backLayout;//返回上一页
    private EditText nameEdit;//用户姓名
    private EditText phoneEdit;//手机号
    private TextView shopNameText;//商家名字
    private TextView dateText;//用户预定时间
    private Button submitButton;//提交按钮
    private EditText remarksEdit;//用户备注信息
    private String shopId;//商家ID
    private ImageView maleIcon;//男性Icon
    private ImageView femaleIcon;//女性Icon
    private TextView maleText;//男性文字
    private TextView femaleText;//女性文字
    private TextView hallText;//大厅文字
    private TextView roomText;//包房文字
    private String tableType = "0";//桌位类型  0.大厅   1.包房
    private RequestQueue requestQueue;
    /**
     * Filled by submitForm with the checked values; the request body itself is built separately in
     * postOrder.
     */
    private Map<String, String> params;
    LoadingDialog loadingDialog;
    private ArrayAdapter<?> spinnerAdapter;
    /**
     * Party size and table count as strings; both start at "1", so a submit without touching the
     * spinners still passes the non-empty checks in submitForm.
     */
    String peopleNum = "1";
    String deskNum = "1";
    private String userName = "";
    /**
     * Starts as "M", and onClick sets it to "M" or "F" together with the matching selected icon.
     */
    private String gender = "M";
    private String phone = "";
    private String comment = "";
    /**
     * Set by each check in submitForm; a failing check sets it false and returns at once.
     */
    private boolean valid = false;
    private String shopName = "";
    private String openTime;
    private String closeTime;
    /**
     * Empty until onActivityResult stores a chosen time; onClick refuses to submit while it is
     * still empty.
     */
    private String userTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderonline);
        initViews();
    }

    /**
     * 提交表单
     */
    private void submitForm() {
        // Values are trimmed, so a name of only spaces counts as empty and a phone with
        // surrounding spaces can still pass the 11-digit check.
        userName = nameEdit.getText().toString().trim();
        phone = phoneEdit.getText().toString().trim();
        comment = remarksEdit.getText().toString().trim();
        //预定人数不能为空
        if (!"".equals(peopleNum)) {
            params.put("peoplenum", peopleNum);
            valid = true;
        } else {
            valid = false;
            appHelper.showToast("请输入预定人数！");
            return;
        }
        //预约桌数不能为空
        if (!"".equals(deskNum)) {
            valid = true;
            params.put("desknum", deskNum);
        } else {
            appHelper.showToast("请输入预定桌数！");
            valid = false;
            return;
        }

        if (!"".equals(userName)) {
            valid = true;
            params.put("username", userName);
        } else {
            appHelper.showToast("请输入您的姓名！");
            valid = false;
            return;
        }
        if (isValidPhone(phone)) {
            valid = true;
            params.put("reservephone", phone);
        } else {
            appHelper.showToast("请正确输入您的手机号码！");
            valid = false;
            return;
        }
        if (valid) {
            loadingDialog.show();
            postOrder();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_backpage);
        backLayout.setOnClickListener(this);
        appHelper = AppHelper.getInstance(this);
        loadingDialog = LoadingDialog.createDialog(this);
        peopleSpinner = (Spinner) findViewById(R.id.sp_nums);
        tableSpinner = (Spinner) findViewById(R.id.sp_table);
        maleIcon = (ImageView) findViewById(R.id.iv_male);
        femaleIcon = (ImageView) findViewById(R.id.iv_female);
        maleText = (TextView) findViewById(R.id.tv_male);
        femaleText = (TextView) findViewById(R.id.tv_female);
        submitButton = (Button) findViewById(R.id.btn_submit);
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        remarksEdit = (EditText) findViewById(R.id.et_remarks);
        dateText = (TextView) findViewById(R.id.tv_date);
        dateText.setOnClickListener(this);
        hallText = (TextView) findViewById(R.id.tv_hall);
        roomText = (TextView) findViewById(R.id.tv_room);
        hallText.setOnClickListener(this);
        roomText.setOnClickListener(this);
        maleIcon.setOnClickListener(this);
        femaleIcon.setOnClickListener(this);
        maleText.setOnClickListener(this);
        femaleText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        Intent intent = getIntent();
        shopId = intent.getStringExtra("mid");
        shopName = intent.getStringExtra("shopname");
        openTime = intent.getStringExtra("oTime");
        closeTime = intent.getStringExtra("cTime");
        shopNameText = (TextView) findViewById(R.id.tv_shopName);
        shopNameText.setText(shopName);
        Bundle extra = intent.getExtras();
        // getBoolean returns false when the key is absent, so the submit button is disabled and
        // greyed unless the caller passes true.
        if (!extra.getBoolean("analyBusinessTime")) {
            submitButton.setClickable(false);
            submitButton.setBackgroundColor(Color.parseColor("#C2C2C2"));
        }
        requestQueue = RequestQueueHolder.getQueue(this);
        params = new HashMap<String, String>();
        // One adapter serves both spinners, so party size and table count offer the same
        // R.array.numbers entries.
        spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.numbers, android.R.layout.simple_spinner_dropdown_item);
        peopleSpinner.setAdapter(spinnerAdapter);
        tableSpinner.setAdapter(spinnerAdapter);
        peopleSpinner
                .setOnItemSelectedListener(new PeopleNumSelectListener(
                        this));
        tableSpinner
                .setOnItemSelectedListener(new DeskNumSelectListener(
                        this));
    }

    /**
     * 以竖线分隔的方式拼接字符串.
     */
    private String joinWithPipe(List<String> data) {
        // Appends a pipe after every element except the last, e.g. ["0","2","1","T","M"] gives
        // "0|2|1|T|M"; an empty list gives "".
        StringBuffer contentValue = new StringBuffer();
        int size = data.size();
        for (int i = 0; i < data.size(); i++) {
            if (i < size - 1) {
                contentValue.append(data.get(i)).append("|");
            } else if (i == size - 1) {
                contentValue.append(data.get(i));
            }
        }
        return contentValue.toString();
    }

    /**
     * 上传订单信息
     */
    private void postOrder() {
        // Whole seconds since the epoch as text; the same value goes into the signature list, the
        // JSON body and the request constructor.
        String timeStamp = "" + System.currentTimeMillis() / 1000;
        List<String> contentList = new ArrayList<String>();
        contentList.add(tableType);
        contentList.add(peopleNum);
        contentList.add(deskNum);
        contentList.add(userTime);
        contentList.add(gender);
        StringBuffer contentValue = new StringBuffer();
        // Content always starts with "RS" and then lists table type, people, desks, time and
        // gender, e.g. room, 4 people, 1 desk, time T, female gives "RS|1|4|1|T|F".
        contentValue.append("RS").append("|").append(joinWithPipe(contentList));
        List<String> signatureList = new ArrayList<String>();
        // The signature is computed from this list while the body is sent from jsonParams, so any
        // field added, renamed or changed here must be changed in both places with the same value.
        signatureList.add("channel=" + "YOUR_CHANNEL_ID");
        signatureList.add("token=" + appHelper.getToken());
        signatureList.add("app_ver=" + StaticData.appVersion);
        signatureList.add("zid=" + appHelper.getZid());
        signatureList.add("mid=" + shopId);
        signatureList.add("service_id=4");
        signatureList.add("money=");
        signatureList.add("content=" + contentValue.toString());
        signatureList.add("timestamp=" + timeStamp);
        signatureList.add("address_id=0");
        signatureList.add("express_money=0");
        signatureList.add("comment=" + comment);
        signatureList.add("name=" + userName);
        signatureList.add("phone=" + phone);
        signatureList.add("user_time=" + userTime);
        // A fixed suffix is appended to the joined list, and the result is trimmed and MD5-hashed;
        // the digest is lowercased when it is placed in the body as sig.
        String generatedSig = appHelper.joinSorted(signatureList) + "YOUR_SIGN_SECRET";
        generatedSig = Md5Util.md5(generatedSig.trim());
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("channel", "YOUR_CHANNEL_ID");
            jsonParams.put("token", appHelper.getToken());
            jsonParams.put("app_ver", StaticData.appVersion);
            jsonParams.put("zid", appHelper.getZid());
            jsonParams.put("mid", shopId);
            jsonParams.put("service_id", "4");
            jsonParams.put("money", "");
            jsonParams.put("content", contentValue.toString());
            jsonParams.put("timestamp", timeStamp);
            jsonParams.put("address_id", "0");
            jsonParams.put("express_money", "0");
            jsonParams.put("comment", comment);
            jsonParams.put("name", userName);
            jsonParams.put("user_time", userTime);
            jsonParams.put("phone", phone);
            jsonParams.put("sig", generatedSig.toLowerCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 日志中不输出token和签名
        JSONObject logParams = new JSONObject();
        try {
            // Parsing the serialized text makes a separate object, so removing token and sig here
            // changes only the logged copy, not the body being posted.
            logParams = new JSONObject(jsonParams.toString());
            logParams.remove("token");
            logParams.remove("sig");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.logVerbose("预定参数 = " + logParams.toString());
        // Without a network the request is skipped, the loading dialog closes and
        // isNetworkAvailable shows its message.
        if (appHelper.isNetworkAvailable()) {
            loadingDialog.show();
            // The URL is the AppHelper entry plus "/user/neworder", and the timestamp is also
            // passed to the request alongside the body.
            OrderOnlineRequest jsonParamsRequest = new OrderOnlineRequest(
                    this, Method.POST, appHelper.getEntry() + "/user/neworder", jsonParams,
                    createSuccessListener(), createErrorListener(),
                    timeStamp);
            // The request times out after 30 seconds and is not retried, so an order that the
            // server stored but answered late is not booked twice.
            jsonParamsRequest.setRetryPolicy(new DefaultRetryPolicy(30 * 1000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonParamsRequest);
        } else {
            loadingDialog.dismiss();
        }
    }

    private Response.Listener<JSONObject> createSuccessListener() {
        // Each post gets new listener objects bound to this activity.
        return new OrderOnlineResponse(this);
    }

    private ErrorListener createErrorListener() {
        return new OrderOnlineErrorListener(this);
    }

    /**
     * 验证是否是手机号（11位数字）
     */
    private boolean isValidPhone(String fixedPhone) {
        // Exactly 11 characters are required, so an empty string fails here; only ASCII '0' to '9'
        // pass the loop, e.g. "13800000000" passes and "138-0000-000" fails at the first '-'.
        if (11 != fixedPhone.length()) {
            return false;
        }
        for (int i = 0; i < fixedPhone.length(); i++) {
            char c = fixedPhone.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_backpage:
                finish();
                break;
            case R.id.btn_submit:
                // The time check runs before submitForm, so an order cannot be validated or posted
                // until a time has been chosen.
                if (!"".equals(userTime)) {
                    submitForm();
                } else {
                    Toast.makeText(this, "请选择时间！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_date:
                // Forwards the shop's opening and closing times to the time picker under request
                // code 98; its result arrives in onActivityResult.
                Intent intent = new Intent(this, Distribution.class);
                intent.putExtra("oTime", openTime);
                intent.putExtra("cTime", closeTime);
                startActivityForResult(intent, 98);
                break;
            case R.id.tv_hall:
                // The chosen option is shown by disabling its text view and enabling the other,
                // and tableType records "0" for hall or "1" for room.
                hallText.setEnabled(false);
                roomText.setEnabled(true);
                tableType = "0";
                break;
            case R.id.tv_room:
                roomText.setEnabled(false);
                hallText.setEnabled(true);
                tableType = "1";
                break;
            case R.id.iv_male:
                // The icon and the text for the same gender do identical work, so tapping either
                // one selects that gender.
                maleIcon.setImageResource(R.drawable.circle_select);
                femaleIcon.setImageResource(R.drawable.circle);
                gender = "M";
                break;
            case R.id.tv_male:
                maleIcon.setImageResource(R.drawable.circle_select);
                femaleIcon.setImageResource(R.drawable.circle);
                gender = "M";
                break;
            case R.id.iv_female:
                maleIcon.setImageResource(R.drawable.circle);
                femaleIcon.setImageResource(R.drawable.circle_select);
                gender = "F";
                break;
            case R.id.tv_female:
                maleIcon.setImageResource(R.drawable.circle);
                femaleIcon.setImageResource(R.drawable.circle_select);
                gender = "F";
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //用户选择了预定时间
        if (data != null) {
            userTime = data.getStringExtra("date");
            dateText.setText(userTime);
        }
    }
}
