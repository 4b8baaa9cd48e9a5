/*
 * Join row filled by JoinCallback, with imgUrl read from the key imgurl; absent keys leave fields
 * null.
 */
package com.velralio.jinba.model;

public class JoinItem {
	public String title;
	public String imgUrl;
	public String createTime;
	public String detail;
	public String id;
}
