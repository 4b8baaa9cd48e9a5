package com.velralio.jinba.model;

/**
 * One vote row, filled by ProjectLoadCallback. All fields are null until assigned.
 */
public class SearchItem {
	public String imageUrl;
	public String title;
	public String description;
	public String id;
}
