/*
 * Covers reading against Backend, which is started once for the class: the hot article list on
 * Home, topics, a topic's articles, article detail, likes, votes, and ApiClient's failure path.
 * Pull lists count two rows beyond their items, so a page of 10 reads as 12, and row 1 is the
 * first item. Likes are checked on the server by reading its stored article through Backend.body.
 * The article helper is shared with UpgradeShareTest.
 */
package com.velralio.jinba;

import static com.velralio.jinba.Backend.list;
import static com.velralio.jinba.Backend.pullDown;
import static com.velralio.jinba.Backend.row;
import static com.velralio.jinba.Backend.settle;
import static com.velralio.jinba.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.jinba.utils.ApiClient;
import com.velralio.jinba.utils.JsonCallback;
import com.velralio.jinba.utils.UrlConfig;
import com.velralio.jinba.utils.UserPrefs;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Reading articles, topics and votes from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

	@BeforeClass
	public static void server() throws Exception {
		Backend.start();
	}

	/**
	 * Reads the text of the TextView with the given id under root. The cast fails if that id is
	 * not a TextView.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Opens ArticleActivity with the two extras it reads: article_id, and an article_url pointing
	 * at Backend's image for that id. It returns only once the title has been filled from the
	 * server's reply, so callers can read the fields at once.
	 */
	static ArticleActivity article(String id) throws Exception {
		Intent intent = new Intent().putExtra("article_id", id)
				.putExtra("article_url", Backend.BASE + "img/article-" + id + ".png");
		final ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
		waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_title).length() > 0);
		return activity;
	}

	@Test
	public void hotArticlesPageByPullAndCacheTheFirstPage() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final View pull = home.findViewById(R.id.pull_refresh_list);
		final ListView hot = list(pull);
		// The first page holds the ten newest articles, ids 36 down to 27, so row 1 is article 36
		// and the adapter counts 12.
		waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 12);
		assertEquals("科技新闻 36", text(row(hot, 1), R.id.tv_title));
		// Page 1 is cached in UserPrefs as JSON. Id 27 is the last article on that page, so
		// finding it shows the whole page was cached.
		assertTrue(UserPrefs.getHotPushData(home).contains("\"id\":27,"));
		// Each pull loads one more page: 10 articles to reach 20, another 10 for 30, then the last
		// 6 for 36. Each expected count adds the two extra rows.
		for (int count : new int[] {20, 30, 36}) {
			pullDown(pull);
			waitFor(() -> hot.getAdapter().getCount() == count + 2);
		}
		// A pull past the end adds nothing and shows the tips_no_more_article toast, so the count
		// stays at 36 + 2.
		pullDown(pull);
		waitFor(() -> home.getString(R.string.tips_no_more_article).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(38, hot.getAdapter().getCount());

		// the next start lists the cached page 1, then page 1 from the server in its place
		UserPrefs.setHotPushData(home, "{\"datas\":[{\"id\":99,\"title\":\"旧\",\"agreementCount\":0}]}");
		// The cache is seeded with one article, id 99, which alone would give a count of 3.
		// Waiting for 12 with article 36 on row 1 shows the server's page replaced the cached one
		// rather than being appended to it.
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final ListView listed = list(again.findViewById(R.id.pull_refresh_list));
		waitFor(() -> listed.getAdapter().getCount() == 12);
		assertEquals("科技新闻 36", text(row(listed, 1), R.id.tv_title));
	}

	@Test
	public void topicsListAndOpenTheTappedTopic() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.rl_menu).performClick();
		settle();
		final ListView topics = (ListView) home.findViewById(R.id.list_view);
		// The topic list counts exactly its three topics, with no extra rows.
		waitFor(() -> topics.getAdapter() != null && topics.getAdapter().getCount() == 3);
		// Tapping the picture in row 1 opens the second topic. Its id, title and image URL travel
		// as the extras topic_id, topic_title and title_imgurl.
		row(topics, 1).findViewById(R.id.iv_pic).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(ArticleListActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("2", opened.getStringExtra("topic_id"));
		assertEquals("体育", opened.getStringExtra("topic_title"));
		assertEquals(Backend.BASE + "img/topic-2.png", opened.getStringExtra("title_imgurl"));
	}

	@Test
	public void topicArticlesPageAndOpenAnArticle() throws Exception {
		Intent intent = new Intent().putExtra("topic_id", "1").putExtra("topic_title", "娱乐");
		ArticleListActivity topic = Robolectric.buildActivity(ArticleListActivity.class, intent).setup().get();
		// The title bar wraps topic_title between "| " and " |".
		assertEquals("| 娱乐 |", text(topic.getWindow().getDecorView(), R.id.tv_title));
		View pull = topic.findViewById(R.id.pull_refresh_list);
		final ListView articles = list(pull);
		// Topic 1's first page gives 12 rows, and the pull adds two more. Adapter item 12 is then
		// the topic's oldest article, whose title ends in 1.
		waitFor(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 12);
		pullDown(pull);
		waitFor(() -> articles.getAdapter().getCount() == 14);
		assertEquals("娱乐新闻 1", ((com.velralio.jinba.model.UserProfile) articles.getAdapter().getItem(12)).title);

		// a topic row's like: the tap asks the server and likes locally (job 7)
		String likes = text(row(articles, 1), R.id.tv_like_num);
		// The like is counted and selected locally at once, before any reply arrives. The waitFor
		// below then checks the server's copy of article 34. Backend.body holds that article with
		// escaped quotes, which is why the match contains \".
		row(articles, 1).findViewById(R.id.iv_like).performClick();
		assertEquals(String.valueOf(Integer.parseInt(likes) + 1), text(row(articles, 1), R.id.tv_like_num));
		assertTrue(row(articles, 1).findViewById(R.id.iv_like).isSelected());
		waitFor(() -> Backend.body("article/detail/34").contains("agreementCount\\\":" + (Integer.parseInt(likes) + 1)));

		// Item position 1 is article 34, which opens ArticleActivity with its id and the image URL
		// built from that id.
		articles.performItemClick(null, 1, 1);
		Intent opened = shadowOf(topic).getNextStartedActivity();
		assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("34", opened.getStringExtra("article_id"));
		assertEquals(Backend.BASE + "img/article-34.png", opened.getStringExtra("article_url"));

		topic.findViewById(R.id.tv_back_icon).performClick();
		assertTrue(topic.isFinishing());
	}

	@Test
	public void topicArticlesWithoutNetworkPromptAndRequestNothing() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the activity shows an alert dialog and never sets an adapter.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ArticleListActivity topic = Robolectric.buildActivity(ArticleListActivity.class,
				new Intent().putExtra("topic_id", "1")).setup().get();
		// The 300 ms sleep gives a background reply time to arrive before idle runs it, so the
		// null adapter shows that no list was ever loaded.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(list(topic.findViewById(R.id.pull_refresh_list)).getAdapter());
	}

	@Test
	public void likeFromTheHotListAsksTheServerThenTogglesLocally() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final ListView hot = list(home.findViewById(R.id.pull_refresh_list));
		waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 12);
		// Row 2 of the hot list is article 35, the second newest.
		assertEquals("体育新闻 35", text(row(hot, 2), R.id.tv_title));
		String before = text(row(hot, 2), R.id.tv_like_num);
		row(hot, 2).findViewById(R.id.iv_like).performClick();
		assertTrue(row(hot, 2).findViewById(R.id.iv_like).isSelected());
		assertEquals(String.valueOf(Integer.parseInt(before) + 1), text(row(hot, 2), R.id.tv_like_num));
		waitFor(() -> Backend.body("article/detail/35").contains("agreementCount\\\":" + (Integer.parseInt(before) + 1)));

		// The unlike only changes the screen: the selection clears and the count returns to
		// before. The third tap's server count is before + 2, so the unlike was never reported and
		// the server count only grows.
		row(hot, 2).findViewById(R.id.iv_like).performClick();
		assertFalse(row(hot, 2).findViewById(R.id.iv_like).isSelected());
		assertEquals(before, text(row(hot, 2), R.id.tv_like_num));
		// once the reply is in, a like asks the server again
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		row(hot, 2).findViewById(R.id.iv_like).performClick();
		assertTrue(row(hot, 2).findViewById(R.id.iv_like).isSelected());
		waitFor(() -> Backend.body("article/detail/35").contains("agreementCount\\\":" + (Integer.parseInt(before) + 2)));
	}

	@Test
	public void articleDetailShowsTheServersArticle() throws Exception {
		// Article 5 arrives with 15 likes and is not collected. Its HTML body goes to the WebView
		// through loadDataWithBaseURL, and the header image loads from article_url later, so the
		// test waits for its drawable.
		ArticleActivity activity = article("5");
		View root = activity.getWindow().getDecorView();
		assertEquals("体育新闻 5", text(root, R.id.tv_title));
		assertEquals("15", text(root, R.id.tv_like_num));
		assertFalse(activity.findViewById(R.id.iv_collect).isSelected());
		WebView web = (WebView) activity.findViewById(R.id.web_html);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h1>体育新闻 5</h1>"));
		final ImageView header = (ImageView) activity.findViewById(R.id.iv_toppic);
		waitFor(() -> header.getDrawable() != null);

		activity.findViewById(R.id.tv_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void likeAnArticleReportsOnceAndCountsUpAndDown() throws Exception {
		// Article 6 starts at 18 likes. The first like shows 19 and reaches the server, and the
		// unlike shows 18 again. After the third tap, 300 ms and an idle, the server still holds
		// 19, so the activity reports a like only once.
		ArticleActivity activity = article("6");
		View root = activity.getWindow().getDecorView();
		assertEquals("18", text(root, R.id.tv_like_num));
		activity.findViewById(R.id.iv_like).performClick();
		assertEquals("19", text(root, R.id.tv_like_num));
		assertTrue(activity.findViewById(R.id.iv_like).isSelected());
		waitFor(() -> Backend.body("article/detail/6").contains("agreementCount\\\":19"));
		activity.findViewById(R.id.iv_like).performClick();
		assertEquals("18", text(root, R.id.tv_like_num));
		assertFalse(activity.findViewById(R.id.iv_like).isSelected());
		activity.findViewById(R.id.iv_like).performClick();
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(Backend.body("article/detail/6").contains("agreementCount\\\":19"));
	}

	@Test
	public void votesPageByPullAndOpenTheVotePage() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.rl_activity).performClick();
		settle();
		android.support.v4.app.Fragment fragment = HomeTest.shown(home, com.velralio.jinba.fragment.ProjectFragment.class);
		View pull = fragment.getView();
		final ListView votes = list(pull);
		// The first page of votes gives 12 rows.
		waitFor(() -> votes.getAdapter() != null && votes.getAdapter().getCount() == 12);
		// the fragment's view made again keeps its list
		home.getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commit();
		home.getSupportFragmentManager().executePendingTransactions();
		// The pull goes to the view captured before the detach and attach, and the same votes list
		// grows to 15. This shows the list kept its adapter and paging state when the view was
		// made again.
		pullDown(pull);
		waitFor(() -> votes.getAdapter().getCount() == 15);
		pullDown(pull);
		// A second pull finds no more votes and shows the tips_no_more_project toast.
		waitFor(() -> home.getString(R.string.tips_no_more_project).equals(ShadowToast.getTextOfLatestToast()));

		// Vote 1 opens H5Activity. h5_url is UrlConfig.activityUrl followed by the id, and the
		// vote's title, detail, image URL and id are passed as extras for sharing.
		votes.performItemClick(null, 1, 1);
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(H5Activity.class.getName(), opened.getComponent().getClassName());
		assertEquals(UrlConfig.activityUrl + "1", opened.getStringExtra("h5_url"));
		assertEquals("投票活动 1", opened.getStringExtra("title"));
		assertEquals("第 1 个活动的说明", opened.getStringExtra("detail"));
		assertEquals(Backend.BASE + "img/vote-1.png", opened.getStringExtra("imgurl"));
		assertEquals("1", opened.getStringExtra("id"));
	}

	@Test
	public void aFailedReplyToastsItsMessage() throws Exception {
		// There is no article 999, so the server's failure reply is shown as its message in a
		// toast.
		Intent intent = new Intent().putExtra("article_id", "999");
		Robolectric.buildActivity(ArticleActivity.class, intent).setup();
		waitFor(() -> "没有这篇文章".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aRequestThatFailsReachesTheCallbackAsSucFalse() throws Exception {
		// A one-element array lets the anonymous callback hand the reply back to the test thread.
		final JSONObject[] reply = new JSONObject[1];
		// Nothing listens on port 1 of localhost, so the request fails. The callback is still
		// called, with suc false and a message.
		ApiClient.request(RuntimeEnvironment.getApplication(), "http://localhost:1/", null, null,
				new JsonCallback() {
					@Override
					public void onResult(JSONObject response) {
						reply[0] = response;
					}
				});
		waitFor(() -> reply[0] != null);
		assertFalse(reply[0].getBoolean("suc"));
		assertNotNull(reply[0].getString("message"));
	}
}
