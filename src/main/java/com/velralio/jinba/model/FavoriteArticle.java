/*
 * Favourite row filled by CollectionCallback; any absent JSON key leaves its field null.
 */
package com.velralio.jinba.model;

public class FavoriteArticle {
	public String imageUrl;
	public String title;
	public String favoriteTime;
	public String articleId;
}
