/*
 * Recomputes the bill after each edit of the amount field. The value is capped at 1000000 and the
 * discounted payable amount is shown. That amount is then assigned to account or online payment
 * according to paymentType. Empty input shows ￥0.00, and text not starting with a digit is
 * cleared.
 */
package com.pelvavan.activity.homepage;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 现金输入实时监听
 */
class PayTheBillAmountWatcher implements TextWatcher {

	final PayTheBill bill;
	
	PayTheBillAmountWatcher(PayTheBill bill) {
		this.bill = bill;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String content = bill.amountEdit.getText().toString().trim();
		if ("".equals(content)) {
			bill.amountView.setText("￥0.00");
		} else {
			boolean isNum = Character.isDigit(content.charAt(0));
			if (isNum) {
				double value = Double.parseDouble(content);
				if (value > 1000000) {
					// Setting text inside afterTextChanged runs this watcher again; that pass sees
					// exactly "1000000" and takes the uncapped path.
					bill.amountEdit.setText("1000000");
					value = 1000000;
					content = "1000000";
				}
				
				bill.totalMoney = bill.appHelper.formatPrice(value, null);
				// For example, 250 at discountRate "8.5" gives 250*8.5/10 = 212.5 before
				// formatPrice; discountRate must parse as a number.
				double moneyToPay = value * Double.parseDouble(bill.discountRate) / 10;
				bill.payMoney = bill.appHelper.formatPrice(moneyToPay, null);
				bill.amountView.setText("￥" + bill.payMoney);
				if (bill.paymentType == 9) {
					bill.accountPay = bill.payMoney;
					bill.onlinePay = "0";
				}else {
					bill.onlinePay = bill.payMoney;
					bill.accountPay = "0";
				}
				PayTheBill.loadDebitInfo(bill, content);
			}else {
				bill.amountEdit.setText("");
			}
		}
	}
}
