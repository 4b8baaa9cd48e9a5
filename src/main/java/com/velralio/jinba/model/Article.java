/*
 * Plain article row; parseArticles fills each field from the JSON key of the same name, and absent
 * keys leave it null.
 */
package com.velralio.jinba.model;

public class Article {
	public String title;
	public String summary;
	public String imageUrl;
	public String id;
	public String readCount;
	public String agreementCount;
}
