// Stands in for the pay-password dialog (com.b) and its callback OnPasswordListener: a password field
// with OK (onConfirm(String password)) and cancel (onCancel()) buttons, built in code. The callers dismiss it.
package com.b;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class PayPasswordDialog extends Dialog implements View.OnClickListener {

	public interface OnPasswordListener {
		void onCancel();

		void onConfirm(String password);
	}

	final OnPasswordListener callback;
	final EditText passwordView;
	final Button okButton;

	public PayPasswordDialog(Context context, OnPasswordListener callback) {
		super(context);
		this.callback = callback;
		setTitle("请输入支付密码");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		passwordView = new EditText(context);
		passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(passwordView);
		LinearLayout buttons = new LinearLayout(context);
		Button cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);
		buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		okButton = new Button(context);
		okButton.setText("确定");
		okButton.setOnClickListener(this);
		buttons.addView(okButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.addView(buttons);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {
			callback.onConfirm(passwordView.getText().toString());
		} else {
			callback.onCancel();
		}
	}
}
