package com.velralio.jinba.model;

/**
 * Plain holder of three string fields, all null until assigned.
 */
public class TagItem {
	public String value1;
	public String value2;
	public String value3;

}
