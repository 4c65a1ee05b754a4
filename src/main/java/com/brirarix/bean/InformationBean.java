/*
 * Plain holder for one information comment: the commenter's email, the text and the review time,
 * all stored as strings exactly as set.
 */
package com.brirarix.bean;

/**
 * 环保资讯的评论 (InformationReview 接口的一条)
 */
public class InformationBean {

	private String email;
	private String content;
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

	public String getReview_time() {
		return review_time;
	}

	public void setReview_time(String review_time) {
		this.review_time = review_time;
	}
}
