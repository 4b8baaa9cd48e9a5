/*
 * Builds every endpoint address once, at class load, by appending a path to baseUrl. Setting the
 * "jinba.server" property after the class has loaded has no effect, and its value must end with a
 * slash because the paths are appended without one.
 */
package com.velralio.jinba.utils;

/**
 * The backend's addresses, all on one base address: the stand-in server in stubs/server on this
 * machine. The system property "jinba.server" points it elsewhere.
 */
public class UrlConfig {
	public static final String baseUrl = System.getProperty("jinba.server", "http://localhost:8060/");

	/** The app key handed to the Weibo sign-in. */
	public static final String weiboAppKey = "jinba-weibo-app";

	public static final String checkVersionUrl = baseUrl + "app/version";
	public static final String appDownloadUrl = baseUrl + "app/download";
	public static final String sendVerifyCodeUrl = baseUrl + "user/sendCode";
	public static final String loginUrl = baseUrl + "user/login";
	public static final String createUserUrl = baseUrl + "user/create";
	/**
	 * Addresses ending in a slash leave the last path part for the caller to append.
	 */
	public static final String indexArticlesUrl = baseUrl + "article/index/";
	public static final String articlesUrl = baseUrl + "article/topic/";
	public static final String articleUrl = baseUrl + "article/detail/";
	public static final String agreementUrl = baseUrl + "article/agree/";
	public static final String detailsUrl = baseUrl + "article/page/";
	public static final String topicsUrl = baseUrl + "topic/list";
	public static final String favoriteAddUrl = baseUrl + "favorite/add/";
	public static final String favoriteCancelUrl = baseUrl + "favorite/cancel/";
	public static final String favoriteListUrl = baseUrl + "favorite/list/";
	public static final String voteIndexUrl = baseUrl + "vote/index/";
	public static final String voteMyVoteUrl = baseUrl + "vote/my";
	public static final String activityUrl = baseUrl + "vote/page/";
}
