package com.velralio.jinba.model;

/**
 * One topic article row, filled by ArticleListCallback. All fields are null until assigned.
 */
public class UserProfile {
	public String title;
	public String summary;
	public String imageUrl;
	public String id;
	public String readCount;
	public String likeCount;

}
