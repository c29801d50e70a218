/*
 * Drives the forum from the main screen's Me tab against StubServer. Before each test the server
 * is started and reset, the app is launched through ForumSignIn, a second account is seeded, and
 * one topic by that account is added to the current SKU's forum group. Most tests then sign in
 * their own user, so the seeded topic has a different author. Two helpers open a Me tab row and
 * the seeded topic's detail page, the latter by tapping the topic's title. The tests check the
 * topics, replies, praises and favourites the server records, and the screens that taps and push
 * intents open. SignIn.forget runs after each test.
 */
package com.evdanix.duiba.luntan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.post.MyPostActivity_;
import com.evdanix.cet.tools.AppLauncher;
import com.evdanix.cet.tools.HomeTiles;
import com.evdanix.cet.tools.Waiting;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.luntan.forumhome.ForumHomeActivity;
import com.evdanix.duiba.luntan.push.JpushReceiver;
import com.evdanix.duiba.luntan.reply.MyReplyActivity;
import com.evdanix.duiba.luntan.sendtopic.ui.activity.ReplyTopicActivity;
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendTopicActivity;
import com.evdanix.duiba.luntan.sendtopic.ui.activity.TopicTypeChooseActivity;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.duiba.luntan.topiclist.ui.activity.OtherPersionPageActivity;
import com.evdanix.duiba.luntan.topiclist.ui.collect.MyCollectActivity;
import com.evdanix.duiba.luntan.topiclist.ui.collect.fragment.MyCollectFragment;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import stubserver.ForumTopicEndpoints;
import stubserver.StubServer;
import stubserver.StubState;

/**
 * The forum jobs from the Me tab's forum and my-posts rows (and the forum push), for a signed-in user whose
 * login carries no password: enter the forum and read a topic, post one (the app's own title check first),
 * reply, see the own posts (with their category) and favourites, an author's page, and the replies to the own topics.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumFromMeTabTest {

    /**
     * Title of the seeded topic. topicDetail taps this exact text, and several tests search
     * screens for it.
     */
    private static final String TOPIC = "四级听力怎么过";

    private Activity main;
    /**
     * User id of the seeded account that authors the shared topic.
     */
    private int pia;
    /**
     * Forum group id of the current SKU, into which every seeded topic and category goes.
     */
    private long gid;
    /**
     * Server id of the seeded topic, which the reply, praise and favourite checks look up.
     */
    private long topic;

    @Before
    public void startSignedIn() throws Exception {
        StubServer.start();
        // Reset right after start, so each test sees only the data seeded for it.
        StubState.reset();
        main = ForumSignIn.launch();
        pia = StubState.addAccount("13800001403", "pass1403", "Pia");
        gid = SkuHelper.INSTANCE.getGROUP_ID();
        // Authored by the seeded account and not by the user signed in later, so author-page and
        // favourite tests have another user's topic.
        topic = ForumTopicEndpoints.addTopic(gid, 0, TOPIC, "每天练习真题。", pia);
    }

    @After
    public void signOut() {
        com.evdanix.cet.tools.SignIn.forget();
    }

    private Activity meTabRow(int row) throws Exception {
        // Taps the user-centre tab first, then the given row on the resulting screen, and returns
        // the screen that row opens.
        return ForumSignIn.tap(ForumSignIn.tap(main, R.id.cet_main_tab_user_center_rb), row);
    }

    private Activity topicDetail() throws Exception {
        Activity home = meTabRow(R.id.rl_my_forum_home);
        assertTrue(home instanceof ForumHomeActivity);
        // Taps the topic by its visible title, going up to the nearest clickable ancestor.
        return ForumSignIn.tapText(home, TOPIC);
    }

    @Test
    public void theForumRowOpensTheForumAndATopicOpensWithItsTitle() throws Exception {
        ForumSignIn.signIn(main, "13800001402", "pass1402", "Ola");
        Activity detail = topicDetail();
        assertTrue(detail instanceof TopicDetailActivity);
        assertEquals(TOPIC, ((TextView) detail.findViewById(R.id.lt_topic_detail_title)).getText().toString());
    }

    @Test
    public void aPostIsCheckedByTheAppThenReachesTheServerInTheChosenCategory() throws Exception {
        int ola = ForumSignIn.signIn(main, "13800001402", "pass1402", "Ola");
        ForumTopicEndpoints.addCategory(gid, "听力");
        Activity send = ForumSignIn.tap(meTabRow(R.id.rl_my_forum_home), R.id.lt_forum_home_fragment_send_topic_sdv);
        assertTrue(send instanceof SendTopicActivity);

        // The first send has an empty title, so only the app's own check runs. The toast appears
        // and the empty topic list shows that nothing reached the server.
        ForumSignIn.tap(send, R.id.lt_sendtopic_push_view);
        assertEquals("标题不能少于10个字", ShadowToast.getTextOfLatestToast());
        assertTrue(ForumTopicEndpoints.topicsOf(ola).isEmpty());

        ((TextView) send.findViewById(R.id.lt_sendtioic_title)).setText("四级听力到底怎么练才能过");
        ((TextView) send.findViewById(R.id.lt_sendtioic_content)).setText("每天精听一篇真题并且跟读十遍");
        // Lets the text changes settle before send is tapped again.
        AppLauncher.settle(send, 2000);
        // With a valid title, send opens the category chooser instead of posting at once.
        Activity choose = ForumSignIn.tap(send, R.id.lt_sendtopic_push_view);
        assertTrue(choose instanceof TopicTypeChooseActivity);
        ForumSignIn.tapText(choose, "听力");
        // The topic is posted only from the chooser, after a category is picked.
        ForumSignIn.tap(choose, R.id.lt_topic_type_choose_send);

        List<Map<String, Object>> mine = ForumTopicEndpoints.topicsOf(ola);
        assertEquals(1, mine.size());
        assertEquals("四级听力到底怎么练才能过", mine.get(0).get("title"));
        assertEquals("听力", mine.get(0).get("cateName"));
        // The my-posts screen must show the new topic's category name.
        assertNotNull(ForumSignIn.withText(meTabRow(R.id.rl_post).getWindow().getDecorView(), "听力"));
    }

    @Test
    public void aPostWithTwoFacesReachesTheServerWithBothFaces() throws Exception {
        int ola = ForumSignIn.signIn(main, "13800001402", "pass1402", "Ola");
        ForumTopicEndpoints.addCategory(gid, "听力");
        Activity send = ForumSignIn.tap(meTabRow(R.id.rl_my_forum_home), R.id.lt_forum_home_fragment_send_topic_sdv);
        ((TextView) send.findViewById(R.id.lt_sendtioic_title)).setText("四级听力到底怎么练才能过");
        ((TextView) send.findViewById(R.id.lt_sendtioic_content)).setText("每天精听lt_emoji_1跟读十遍lt_emoji_2");
        AppLauncher.settle(send, 2000);
        Activity choose = ForumSignIn.tap(send, R.id.lt_sendtopic_push_view);
        ForumSignIn.tapText(choose, "听力");
        ForumSignIn.tap(choose, R.id.lt_topic_type_choose_send);

        List<Map<String, Object>> mine = ForumTopicEndpoints.topicsOf(ola);
        assertEquals(1, mine.size());
        // Each lt_emoji_N token typed into the content must arrive as [#emoji_N#]. For example,
        // lt_emoji_2 becomes [#emoji_2#], so both faces are converted.
        assertEquals("每天精听[#emoji_1#]跟读十遍[#emoji_2#]", mine.get(0).get("content"));
    }

    @Test
    public void anAuthorsPictureOpensTheirPageWithTheirNameAndTopics() throws Exception {
        ForumSignIn.signIn(main, "13800001402", "pass1402", "Ola");
        // The forum home holds only the seeded topic, so the first header picture found belongs to
        // its author.
        Activity author = HomeTiles.follow(ForumSignIn.tap(meTabRow(R.id.rl_my_forum_home), R.id.lt_item_topic_list_header_img_sdv));
        assertTrue(author instanceof OtherPersionPageActivity);
        assertNotNull(ForumSignIn.withText(author.getWindow().getDecorView(), "Pia"));
        // The title is searched only inside the page's container, so text elsewhere on the screen
        // cannot satisfy the check.
        assertNotNull(ForumSignIn.withText(author.findViewById(R.id.activity_other_person_container_fl), TOPIC));
    }

    @Test
    public void anAuthorsFavouritesTurnedWithThePhoneShowOneList() throws Exception {
        ForumSignIn.signIn(main, "13800001402", "pass1402", "Ola");
        Activity author = HomeTiles.follow(ForumSignIn.tap(meTabRow(R.id.rl_my_forum_home), R.id.lt_item_topic_list_header_img_sdv));
        AppLauncher.tap(AppLauncher.findOnScreen(author, R.id.activity_other_person_collect_tv));
        // The started intent is only recorded, so the favourites activity is built from it by
        // hand.
        Intent open = Shadows.shadowOf(author).getNextStartedActivity();
        assertEquals(MyCollectActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<MyCollectActivity> favourites = Robolectric.buildActivity(MyCollectActivity.class, open).setup();
        AppLauncher.settle(favourites.get(), 2000);
        // recreate() destroys and rebuilds the activity as a rotation would. The fragment manager
        // restores its fragments, and onCreate runs again, so a second list would push the count
        // above one.
        MyCollectActivity turned = favourites.recreate().get();
        AppLauncher.settle(turned, 2000);
        int lists = 0;
        for (Fragment f : turned.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCollectFragment) lists++;
        }
        assertEquals(1, lists);
    }

    @Test
    public void aReplyFromTheTopicReachesTheServerAsAReplyToThatTopic() throws Exception {
        int ola = ForumSignIn.signIn(main, "13800001402", "pass1402", "Ola");
        // The reply screen is opened from the seeded topic's detail page.
        Activity reply = ForumSignIn.tap(topicDetail(), R.id.lt_topic_detail_reply);
        assertTrue(reply instanceof ReplyTopicActivity);
        ((TextView) reply.findViewById(R.id.content_et)).setText("谢谢分享很有用");
        ForumSignIn.tap(reply, R.id.lt_replytopic_push_view);

        List<Map<String, Object>> replies = ForumTopicEndpoints.repliesOf(topic);
        assertEquals(1, replies.size());
        assertEquals("谢谢分享很有用", replies.get(0).get("content"));
        // The server's id may be any Number type. longValue compares it with the user id widened
        // to long.
        assertEquals((long) ola, ((Number) replies.get(0).get("replyUserId")).longValue());
    }

    @Test
    public void aPraiseFromTheTopicReachesTheServerAsAPraiseOfThatTopic() throws Exception {
        int ola = ForumSignIn.signIn(main, "13800001402", "pass1402", "Ola");
        Activity detail = ForumSignIn.tap(topicDetail(), R.id.lt_topic_detail_praise);
        TextView count = detail.findViewById(R.id.lt_topic_detail_praise_tv);
        // Polls until the server records a praise for the topic, and only then reads the count
        // label.
        Waiting.waitFor(() -> !ForumTopicEndpoints.praisesOf(topic).isEmpty());

        assertTrue(ForumTopicEndpoints.praisesOf(topic).contains((long) ola));
        // One praise from this user gives the label "1".
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void myPostsRowShowsTheOwnTopicsAndTheFavourites() throws Exception {
        int ola = ForumSignIn.signIn(main, "13800001402", "pass1402", "Ola");
        // The signed-in user's own topic and a favourite of the seeded topic give each my-posts
        // page one known item.
        ForumTopicEndpoints.addTopic(gid, 0, "我的第一篇帖子", "分享我的备考计划", ola);
        ForumTopicEndpoints.collect(ola, topic);

        Activity posts = meTabRow(R.id.rl_post);
        assertTrue(posts instanceof MyPostActivity_);
        assertNotNull(ForumSignIn.withText(posts.getWindow().getDecorView(), "我的第一篇帖子"));
        ((ViewPager) posts.findViewById(R.id.postfragment_viewpage)).setCurrentItem(1);
        AppLauncher.settle(posts, 2000);
        assertNotNull(ForumSignIn.withText(posts.getWindow().getDecorView(), TOPIC));
    }

    @Test
    public void theForumPushOfAReplyOpensTheRepliesToTheOwnTopics() throws Exception {
        int ola = ForumSignIn.signIn(main, "13800001402", "pass1402", "Ola");
        long mine = ForumTopicEndpoints.addTopic(gid, 0, "我的第一篇帖子", "分享我的备考计划", ola);
        ForumTopicEndpoints.addReply(mine, pia, "写得很好");

        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        // The extra is "duiba_normal_topic_" followed by the topic id, so topic 2 gives
        // "duiba_normal_topic_2". The receiver is called directly with the NOTIFICATION_OPENED
        // action.
        push.putExtra("cn.jpush.android.EXTRA", "duiba_normal_topic_" + mine);
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        // The shadow application records the started intent instead of showing it, so the activity
        // is started by hand below.
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyReplyActivity.class.getName(), started.getComponent().getClassName());

        Activity replies = AppLauncher.settle(AppLauncher.start(started), 3000);
        assertNotNull(ForumSignIn.withText(replies.getWindow().getDecorView(), "写得很好"));
    }

    @Test
    public void aForumPushWithoutExtrasOpensNothing() throws Exception {
        // With no extras at all the receiver must start nothing, which a null next started
        // activity confirms.
        new JpushReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED"));
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
