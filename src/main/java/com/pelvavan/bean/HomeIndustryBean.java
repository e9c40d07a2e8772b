/*
 * Holds a trade's id and name as strings and its image as an int.
 */
package com.pelvavan.bean;

/**
 * One trade of the home grid.
 */
public class HomeIndustryBean {

	private String id;
	private String cate_name;
	/**
	 * Unlike the image fields of the other beans here, image is an int, and it defaults to 0 when
	 * not set.
	 */
	private int image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}
}
