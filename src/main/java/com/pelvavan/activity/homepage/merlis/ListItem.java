package com.pelvavan.activity.homepage.merlis;

/**
 * A row of the home merchant list: 0 is a trade title, other values a merchant.
 */
public interface ListItem {

	int getItemViewType();
}
