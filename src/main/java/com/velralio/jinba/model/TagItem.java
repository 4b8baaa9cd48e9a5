package com.velralio.jinba.model;

/**
 * One topic, filled by MenuLoadCallback. All fields are null until assigned.
 */
public class TagItem {
	public String id;
	public String imageUrl;
	public String title;

}
