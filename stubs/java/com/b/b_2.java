// Stands in for the pay-password dialog (com.b.b_2) and its callback a_2: a password field with
// OK (a(String password)) and cancel (a()) buttons, built in code. The callers dismiss it.
package com.b;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class b_2 extends Dialog implements View.OnClickListener {

	public interface a_2 {
		void a();

		void a(String password);
	}

	final a_2 callback;
	final EditText passwordView;
	final Button okButton;

	public b_2(Context context, a_2 callback) {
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
			callback.a(passwordView.getText().toString());
		} else {
			callback.a();
		}
	}
}
