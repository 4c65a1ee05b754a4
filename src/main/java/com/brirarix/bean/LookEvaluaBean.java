/*
 * Plain holder for one review of a recycle point, read by LookEvaluationAdapter: email, text, time
 * and a float star rating.
 */
package com.brirarix.bean;

/**
 * 回收点的评价 (RecycleReview 接口的一条)
 */
public class LookEvaluaBean {

	private String email;
	private String content;
	/**
	 * A float, so half ratings survive; the adapter rounds it when it draws the icons.
	 */
	private float star;
	private String review_time;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public float getStar() {
		return star;
	}

	public void setStar(float star) {
		this.star = star;
	}

	public String getReview_time() {
		return review_time;
	}

	public void setReview_time(String review_time) {
		this.review_time = review_time;
	}
}
