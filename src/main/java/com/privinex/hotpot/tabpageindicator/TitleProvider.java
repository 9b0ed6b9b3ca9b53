package com.privinex.hotpot.tabpageindicator;

/**
 * Supplies the tab titles for the pager adapter.
 */
public interface TitleProvider {

	/**
	 * 根据索引获取title
	 * @param position 索引
	 */
	public String getTitle(int position);
}
