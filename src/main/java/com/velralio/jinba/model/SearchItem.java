package com.velralio.jinba.model;

/**
 * Plain holder of four string fields, all null until assigned.
 */
public class SearchItem {
	public String value1;
	public String value2;
	public String value3;
	public String value4;
}
