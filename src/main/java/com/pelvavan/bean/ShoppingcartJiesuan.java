/*
 * Holds a settlement row, namely its goods list, a float total, the merchant row index, process,
 * service id and count, and reports view type 3.
 */
package com.pelvavan.bean;

import com.pelvavan.activity.shoppingcart.CartItem;

import java.util.List;

/**
 * The settlement row of one service in the cart.
 */
public class ShoppingcartJiesuan implements CartItem {

	private List<ShoppingcartGoods> list;
	/**
	 * totalmoney is a float, so repeated addition drifts, and adding 0.1f ten times does not give
	 * exactly 1.0f.
	 */
	private float totalmoney;
	private int merposition;
	private String process;
	private String sId;
	private int nums;

	public List<ShoppingcartGoods> getList() {
		return list;
	}

	public void setList(List<ShoppingcartGoods> list) {
		this.list = list;
	}

	public float getTotalmoney() {
		return totalmoney;
	}

	public void setTotalmoney(float totalmoney) {
		this.totalmoney = totalmoney;
	}

	public int getMerposition() {
		return merposition;
	}

	public void setMerposition(int merposition) {
		this.merposition = merposition;
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	public String getsId() {
		return sId;
	}

	public void setsId(String sId) {
		this.sId = sId;
	}

	public int getNums() {
		return nums;
	}

	public void setNums(int nums) {
		this.nums = nums;
	}

	@Override
	public int getItemViewType() {
		return 3;
	}
}
