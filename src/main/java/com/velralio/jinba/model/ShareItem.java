package com.velralio.jinba.model;

/**
 * The article detail, filled by ArticleDetailCallback. All fields are null until assigned.
 */
public class ShareItem {
	public String title;
	public String content;
	public String imageUrl;
	public String favorite;
	public String agreementCount;
	public String summary;
}
