package com.brirarix.util;

import com.brirarix.bean.InformationBean;

import java.util.Comparator;

/**
 * 评论排序：按评论时间从新到旧
 */
public class ListSortUtils implements Comparator<InformationBean> {

	@Override
	public int compare(InformationBean lhs, InformationBean rhs) {
		String l = lhs.getReview_time() == null ? "" : lhs.getReview_time();
		String r = rhs.getReview_time() == null ? "" : rhs.getReview_time();
		return r.compareTo(l);
	}
}
