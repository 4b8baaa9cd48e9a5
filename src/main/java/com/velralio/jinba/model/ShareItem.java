package com.velralio.jinba.model;

/**
 * Plain holder of six string fields, all null until assigned.
 */
public class ShareItem {
	public String value1;
	public String value2;
	public String value3;
	public String value4;
	public String value5;
	public String value6;
}
