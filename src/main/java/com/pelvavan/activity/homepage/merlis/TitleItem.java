package com.pelvavan.activity.homepage.merlis;

/**
 * The title row of one trade: trade name and trade id.
 */
public class TitleItem implements ListItem {

	private String title;
	private String detail;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	@Override
	public int getItemViewType() {
		return 0;
	}
}
