/*
 * Routes links and push payloads to app screens. String links are parsed into Uris and passed to
 * openUri, which marks the Bundle as coming from an action. It then hands "dzbmast" Uris to
 * LinkRouter.handleUri and http/https Uris to LinkRouter.openWebView. openLinkWithBundle first
 * appends a LinkRouter flag to the link and then takes the same path. Most other methods build
 * explicit Intents for single screens, adding FLAG_ACTIVITY_NEW_TASK when the Context is not an
 * Activity, since Android requires it for launches from non-Activity contexts. openPushMessage
 * maps a PopupInfo type code to one of these screens, or back into openLink for external links.
 */
package com.evledor.dzb.link;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evledor.dzb.adapter.MainTabAdapter;
import com.evledor.dzb.activity.ChannelDetailActivity;
import com.evledor.dzb.activity.LoginUserInfoActivity;
import com.evledor.dzb.activity.MainActivity;
import com.evledor.dzb.activity.PersonalHomePageActivity;
import com.evledor.dzb.activity.PopularUsersListActivity;
import com.evledor.dzb.activity.PosterBoardDetailActivity;
import com.evledor.dzb.activity.PostsDetailActivity;
import com.evledor.dzb.activity.PostsMsgListActivity;
import com.evledor.dzb.activity.TopicDetailActivity;
import com.evledor.dzb.activity.VoteTopicDetailActivity;
import com.evledor.dzb.activity.duiba.CreditActivity;
import com.evledor.dzb.activity.duiba.DuibaLauncher;
import com.evledor.dzb.activity.imageV2.ShowPictureActivity;
import com.evledor.dzb.constant.ParamKeys;
import com.evledor.dzb.guest.MainGuestActivity;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.TopicInfo;
import com.evledor.dzb.model.UserInfo2;
import com.evledor.dzb.protobuf.PointGetEntryResp;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 链接与页面跳转入口
 */
public final class LinkRouter2 {
    /**
     * The return value comes only from LinkRouter.isIntentHandled; a null data Uri or a scheme
     * other than "dzbmast" leaves that result unchanged.
     */
    public static boolean dispatchIntent(Context activity, Intent intent) {

        Uri uri = intent.getData() ;
        if(uri != null) {
            String scheme = uri.getScheme() ;
            if(scheme != null && scheme.equals("dzbmast")) {
                String host = uri.getHost() ;
            }
        }
        return LinkRouter.isIntentHandled(activity, intent) ;
    }
    /**
     * 打开一个链接（通用）
     */
    public static final void openLink(final Context context, final String linkURL) {
        // Null or empty links are ignored; Uri.parse does not validate, so a string without a
        // scheme gets as far as openUri and stops there.
        if (TextUtils.isEmpty(linkURL)) return ;
        Uri uri = Uri.parse(linkURL);
        openUri(context, uri, null);
    }

    /**
     * Behaves exactly like openLink: no extras are supplied, so openUri creates the Bundle.
     */
    private static void openLinkDirect(final Context context, final String linkURL) {
        if (TextUtils.isEmpty(linkURL)) return ;
        Uri uri = Uri.parse(linkURL);
        openUri(context, uri, null);
    }

    /**
     * 打开uri
     */
    public static final void openUri(Context context, Uri uri, Bundle bundle) {
        // uri must be non-null; a relative string such as "page/1" parses with no scheme and opens
        // nothing.
        String scheme = uri.getScheme();
        if (scheme == null) return ;

        // Callers may pass null, and a fresh Bundle is made so the fromAction marker can always be
        // set; a caller's Bundle is modified in place.
        if (bundle == null) {
            bundle = new Bundle() ;
        }
        bundle.putBoolean(ParamKeys.fromAction, true);

        // Only "dzbmast" and http/https are routed; any other scheme, such as "mailto", does
        // nothing, and the boolean results of both LinkRouter calls are discarded.
        if (scheme.equals("dzbmast")) {
            LinkRouter.handleUri(context, uri, bundle);
        } else if (scheme.equals("http") || scheme.equals("https")) {
            LinkRouter.openWebView(context, uri, bundle) ;
        }
    }

    /**
     * Returns LinkRouter.handleUri's result, which openUri drops.
     */
    private static boolean routeUri(Context activity, Uri data, Bundle bundle) {
        return LinkRouter.handleUri(activity, data, bundle);
    }

    /**
     * Returns LinkRouter.openWebView's result, which openUri drops.
     */
    private static boolean routeWebUri(Context activity, Uri data, Bundle bundle) {
        return LinkRouter.openWebView(activity, data, bundle);
    }

    /**
     * 打开指定动作的link
     *
     * @param url
     *            指定的动作连接
     */
    private static void openActionUrl(final Context context, final String url) {
        if (url == null || TextUtils.isEmpty(url)) return;
        Bundle extras = new Bundle();
        // The raw url is kept under the ACTION_URL key, while the link actually opened gets a flag
        // appended in openLinkWithBundle, so the target can see both forms.
        extras.putSerializable("com.evledor.dzb.ACTION_URL", url);
        LinkRouter2.openLinkWithBundle(context, url, extras);

    }

    /**
     * Same steps as openActionUrl.
     */
    private static void openActionUrlCopy(final Context context, final String url) {
        if (url == null || TextUtils.isEmpty(url)) return;
        Bundle extras = new Bundle();
        extras.putSerializable("com.evledor.dzb.ACTION_URL", url);
        LinkRouter2.openLinkWithBundle(context, url, extras);
    }

    public static final void openLinkWithBundle(final Context context, final String linkURL,
                                                Bundle bundle) {
        if (TextUtils.isEmpty(linkURL)) return ;

        String linkUrlExtra = linkURL ;
        String flag = "" ;
        if(!linkUrlExtra.contains("?")) {
            flag = LinkRouter.queryFlagE ;
        } else {
            flag = LinkRouter.ampFlagE ;
        }
        linkUrlExtra += flag;

        if(bundle == null) {
            bundle = new Bundle() ;
        }
        // selfLink "1" is added on top of the fromAction marker that openUri sets next; a Bundle
        // passed in is changed for the caller too.
        bundle.putString(ParamKeys.selfLink, "1");
        LinkRouter2.openUri(context, Uri.parse(linkUrlExtra), bundle) ;

    }

    public static void openGuestTab(final Context context,
                                    final MainTabAdapter.TabType tabType) {
        // The tab is sent as the TabType ordinal in string form, e.g. the third constant becomes
        // "2", so reordering TabType changes which tab opens.
        Intent intent = new Intent(context, MainGuestActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // CLEAR_TOP brings an existing instance forward and finishes the activities above it,
        // instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_param_main_activity_tab_index", String.valueOf(tabType.ordinal()));
        // PAGE_FROM carries the caller's simple class name, e.g. "MainActivity".
        intent.putExtra("com.evledor.dzb.key.PAGE_FROM", context.getClass().getSimpleName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Started only when LinkRouter.canResolveActivity accepts the Intent, so an unresolved
        // Intent is dropped without an error.
        if(LinkRouter.canResolveActivity(context, intent)) {
            context.startActivity(intent);
        }

    }

    /**
     * Works like openGuestTab but targets MainActivity and merges the optional bundle after the
     * tab index and page source, so a bundle key with the same name overrides them.
     */
    public static void openMainTab(final Context context,
                                   final MainTabAdapter.TabType tabType, Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_param_main_activity_tab_index", String.valueOf(tabType.ordinal()));
        intent.putExtra("com.evledor.dzb.key.PAGE_FROM", context.getClass().getSimpleName());
        if(bundle != null) {
            intent.putExtras(bundle) ;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if(LinkRouter.canResolveActivity(context, intent)) {
            context.startActivity(intent);
        }
    }



    /**
     * setFlags replaces the Intent's flags, which is harmless here because none were set before.
     */
    private static void openPostsMsgList(Context context, Bundle dataDictionary) {
        Intent msgListIntent = new Intent(context, PostsMsgListActivity.class);
        if (dataDictionary != null) {
            msgListIntent.putExtras(dataDictionary);
        }
        if (!(context instanceof Activity)) {
            msgListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(msgListIntent);
    }

    /**
     * Same extras-and-flag steps as openPostsMsgList, for the post detail screen.
     */
    public static void openPostsDetail(Context context, Bundle dataDictionary) {
        Intent intent = new Intent(context, PostsDetailActivity.class);
        if (dataDictionary != null) {
            intent.putExtras(dataDictionary);
        }
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same steps as openPostsMsgList, for the poster board detail screen.
     */
    private static void openPosterBoardDetail(Context context, Bundle dataDictionary) {
        Intent msgListIntent = new Intent(context, PosterBoardDetailActivity.class);
        if (dataDictionary != null) {
            msgListIntent.putExtras(dataDictionary);
        }
        if (!(context instanceof Activity)) {
            msgListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(msgListIntent);

    }

    /**
     * Same steps as openPostsMsgList, for the topic detail screen.
     */
    private static void openTopicDetail(Context context, Bundle dataDictionary) {
        Intent msgListIntent = new Intent(context, TopicDetailActivity.class);
        if (dataDictionary != null) {
            msgListIntent.putExtras(dataDictionary);
        }
        if (!(context instanceof Activity)) {
            msgListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(msgListIntent);
    }

    /**
     * Same steps as openPostsMsgList, for the vote topic detail screen.
     */
    private static void openVoteTopicDetail(Context context, Bundle dataDictionary) {
        Intent msgListIntent = new Intent(context, VoteTopicDetailActivity.class);
        if (dataDictionary != null) {
            msgListIntent.putExtras(dataDictionary);
        }
        if (!(context instanceof Activity)) {
            msgListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(msgListIntent);
    }

    /**
     * 初始化
     */
    public static synchronized void initialize(){

    }
    /**
     * Opens the logged-in user's info screen with no extras.
     */
    public static void openLoginUserInfo(Context context) {
        Intent intent = new Intent(context, LoginUserInfoActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

    }



    public static void openCredit(Context activity, final PointGetEntryResp result) {
        // A null result opens nothing; otherwise the page uses fixed bar and title colours and the
        // entry url sent by the server.
        if(result != null) {
            Intent it = new Intent() ;
            it.setClass(activity, CreditActivity.class);
            it.putExtra("navColor", "#FCFCFC");
            it.putExtra("titleColor", "#1E1E1E");
            it.putExtra("url", result.entryurl);
            activity.startActivity(it);

            // startActivity only queues the launch, so setting the static callback right after it
            // still happens before the new activity runs; the listener ignores both events.
            CreditActivity.creditCallback = new NoOpCreditListener();
        }
    }

    /**
     * Wraps a type and content in a PopupInfo and routes it with no page source and posts source
     * 0.
     */
    private static void openMessage(Context context, int type, String content) {
        PopupInfo p = new PopupInfo();
        p.setType(type);
        p.setContent(content);
        openPushMessage(context, p, null, 0);
    }

    public static void openPushMessage(Context context, PopupInfo p, String pageSource, int postsSource) {
        // A null PopupInfo is ignored; no NEW_TASK flag is added here, so the intents below need
        // an Activity context.
        if (p != null) {
            final int type = p.getType();
            // Entries and tasks give their link (or JSON) as the jump url, pushes as the content.
            final String content = TextUtils.isEmpty(p.getContent()) ? p.getJumpUrl() : p.getContent();
            switch (type) {
                case 1:// 帖子
                    // Type 1 is the only branch that forwards both the page source and the posts
                    // source, alongside a ForumPost carrying only the extra id.
                    String exId = p.getExtraId();
                    ForumPost post = new ForumPost();
                    post.setId(exId);
                    Intent intent = new Intent(context, PostsDetailActivity.class);
                    intent.putExtra("intent_extra_posts_data", post);
                    intent.putExtra("intent_stat_page_source_scene", pageSource);
                    intent.putExtra("intent_extra_posts_source", postsSource);
                    context.startActivity(intent);
                    break;
                case 2:
                // Types 2, 5 and 6 share one screen with topic type 0, while type 3 below sends
                // topic type 1 to the same activity.
                case 5:
                case 6:
                    String exIdHater = p.getExtraId();
                    TopicInfo topicInfo = new TopicInfo();
                    topicInfo.setTopicType(0);
                    topicInfo.setId(exIdHater);
                    Intent intentHater = new Intent(context, TopicDetailActivity.class);
                    intentHater.putExtra("intent_extra_topic_data", topicInfo);
                    context.startActivity(intentHater);
                    break;
                case 3:
                    String exIdSurvey = p.getExtraId();
                    TopicInfo topicInfo3 = new TopicInfo();
                    topicInfo3.setTopicType(1);
                    topicInfo3.setId(exIdSurvey);
                    Intent intent3 = new Intent(context, TopicDetailActivity.class);
                    intent3.putExtra("intent_extra_topic_data", topicInfo3);
                    context.startActivity(intent3);
                    break;
                case 0:// 外链
                    String webUrl = content;
                    // Empty content opens nothing; any other content goes through openLink, so
                    // only dzbmast or http/https links open.
                    if (!TextUtils.isEmpty(webUrl)) {
                        LinkRouter2.openLink(context, webUrl);
                    }
                    break;
                case 4:// 按内容中的 JSON 跳转到指定界面

                    String jsonStr = content;
                    if (!TextUtils.isEmpty(jsonStr)) {
                        try {
                            JSONObject json = new JSONObject(jsonStr);
                            // get throws JSONException when activity_class is missing, and a
                            // non-string value fails the cast; the catches below swallow both, so
                            // a malformed payload opens nothing.
                            String className = (String) json.get("activity_class");

                            if (!TextUtils.isEmpty(className)) {
                                // The class comes straight from the payload; an unknown name
                                // throws ClassNotFoundException and is only printed.
                                Class klass = Class.forName(className);
                                if (klass == CreditActivity.class) {
                                    // the mall's address comes from the server, as from the Me tab
                                    DuibaLauncher.launch(context);
                                    // Leaves the switch, so the generic Intent below is not built
                                    // for the mall.
                                    break;
                                }
                                Intent innerIntent = new Intent(context, klass);
                                // optString yields "" for absent keys, so the target always
                                // receives all six string extras, with empty strings for missing
                                // ones and topic type as text.
                                innerIntent.putExtra("intent_extra_posts_id", json.optString("intent_extra_posts_id"));
                                innerIntent.putExtra("intent_extra_posts_source", postsSource);
                                innerIntent.putExtra("intent_extra_topic_id", json.optString("intent_extra_topic_id"));
                                innerIntent.putExtra("intent_extra_topic_type", json.optString("intent_extra_topic_type"));
                                innerIntent.putExtra("intent_extra_factory_id", json.optString("intent_extra_factory_id"));
                                innerIntent.putExtra("intent_extra_user_id", json.optString("intent_extra_user_id"));
                                innerIntent.putExtra("intent_extra_user_nick", json.optString("intent_extra_user_nick"));

                                // If klass is not a registered Activity, startActivity throws and
                                // the generic Exception catch swallows it.
                                context.startActivity(innerIntent);
                            }
                        } catch (JSONException e) {
                            // Failures are only printed; nothing is shown to the user.
                            e.printStackTrace();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 7:
                    // Type 7 opens the vote topic screen with topic type 0.
                    String exIdVoice = p.getExtraId();
                    TopicInfo topicInfo4 = new TopicInfo();
                    topicInfo4.setTopicType(0);
                    topicInfo4.setId(exIdVoice);
                    Intent intent4 = new Intent(context, VoteTopicDetailActivity.class);
                    intent4.putExtra("intent_extra_topic_data", topicInfo4);
                    context.startActivity(intent4);
                    break;
                case 8:
                case 9:
                    // Types 8 and 9 open the channel screen with topic type 1; e.g. type 9 sends
                    // the same TopicInfo as type 8, plus the extra action type.
                    String exIdChannel = p.getExtraId();
                    TopicInfo topicInfo5 = new TopicInfo();
                    topicInfo5.setTopicType(1);
                    topicInfo5.setId(exIdChannel);
                    if (9 == type) {
                        // 类型 9 额外带上动作类型 6
                        topicInfo5.setActionType(6);
                    }

                    Intent channelIntent = new Intent(context, ChannelDetailActivity.class);
                    channelIntent.putExtra("intent_extra_topic_data", topicInfo5);
                    context.startActivity(channelIntent);
                    break;
                case 10:
                    // Type 10 opens the popular users list with no extras.
                    context.startActivity(new Intent(context,PopularUsersListActivity.class));
                    break;
                // Unknown type codes do nothing.
                default:
                    break;
            }
        }
    }

    /**
     * 打开个人主页
     *
     * @param uId
     *            个人id
     */
    public static void openPersonalHomePage(Context context, int uId, String uNick) {
        Intent intent = new Intent(context,
                PersonalHomePageActivity.class);
        // Only the id and nickname are set on the UserInfo2 passed to the home page.
        UserInfo2 userInfo = new UserInfo2();
        userInfo.setUserId(uId);
        userInfo.setNickName(uNick);
        intent.putExtra("intent_extra_user_info_data", userInfo);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void openImagePreview(Context context, View v, String url, String nick) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // getLocationOnScreen overwrites the same array after getLocationInWindow, so screen
        // coordinates are used.
        v.getLocationOnScreen(location);
        // imagePos holds x, y, width and height; e.g. a 200x100 view at screen point (40, 300)
        // gives {40, 300, 200, 100}.
        int[] pos = new int[] { location[0], location[1], v.getWidth(),
                v.getHeight() };
        ArrayList<String> picUrls = new ArrayList<String>();
        picUrls.add(url);
        Intent gi = new Intent(context, ShowPictureActivity.class);
        gi.putExtra("imagePos", pos);
        gi.putStringArrayListExtra("picUrls", picUrls);
        // Saving the image from the viewer applies a watermark that uses the given nickname.
        gi.putExtra("message_image_save_use_watermark", true);
        gi.putExtra("message_image_save_use_water_nick", nick);
        if (!(context instanceof Activity)) {
            gi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(gi);
    }

}
