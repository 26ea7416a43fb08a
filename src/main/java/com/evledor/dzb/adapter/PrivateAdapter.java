/*
 * Builds a fixed list of seven menu rows and routes row clicks to screens or task links; the hints
 * and countdowns on some rows come from the task entries of PointTaskManager. The constructor
 * builds the rows and registers for UI event 1094, and handleUIEvent rebuilds them when that event
 * arrives with arg1 equal to 1. getView recycles row views through a ViewHolder kept in a
 * ViewHolderTag, records every holder it creates, and may start one CountdownTimer per row.
 * ItemClickListener4 sends each click back to handleItemClick. unregisterListener ends the event
 * registration and cancels every running timer.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.activity.CommonSettingActivity;
import com.evledor.dzb.activity.FavoriteListActivity;
import com.evledor.dzb.activity.MyFocusPostsListActivity;
import com.evledor.dzb.activity.duiba.DuibaLauncher;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.callback2.UIEventHandler;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.TaskEntry;
import com.evledor.dzb.posts.MaskGuidanceManager;
import com.evledor.dzb.posts.PointTaskManager;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter itself is the handler passed to registerUIEvent, so the app helper keeps a reference
 * to it until unregisterListener runs.
 */
public class PrivateAdapter extends BaseAdapter
  implements UIEventHandler
{
  private static final String TAG = PrivateAdapter.class.getSimpleName();
  /**
   * These keys have the same values as the literals that buildItems stores in MenuItem2.key and
   * handleItemClick compares against. Renaming one side without the other leaves a row that does
   * nothing when clicked.
   */
  public static final String ITEM_MY_FOCUS_POSTS = "my_focus_posts_list";
  public static final String ITEM_FAV_POSTS = "fav_posts_list";
  public static final String ITEM_COIN_MALL = "coin_mall";
  public static final String ITEM_HONGBAO = "hongbao";
  public static final String ITEM_LIMITED_TASK = "limited_task";
  public static final String ITEM_INVITE_FRIEND = "invite_friend";
  public static final String ITEM_COMMON_SET = "common_set";
  private Context context;
  private LayoutInflater inflater;
  /**
   * buildItems refills this list in place, so getCount and getItem see the rebuilt rows once
   * notifyDataSetChanged runs.
   */
  private List<MenuItem2> items = new ArrayList<MenuItem2>();
  /**
   * Holds every ViewHolder that getView has created, so unregisterListener can cancel each row's
   * timer. It only grows, by one entry per inflated row view.
   */
  private List<ViewHolder> holders = new ArrayList<ViewHolder>();

  /**
   * Rows are built before the event registration, so getCount is already seven when the list first
   * asks for it.
   */
  public PrivateAdapter(Context ctx)
  {
    this.context = ctx;
    this.inflater = LayoutInflater.from(ctx);
    buildItems();
    PaoMoApplication.getInstance().getAppHelper().registerUIEvent(1094, this);
  }

  /**
   * Clears and refills the list in display order. Only the hongbao and limited-task rows depend on
   * task entries; the other five are constant. TOP marks the rows that start a new group, and
   * getView gives those rows a top margin and a top line.
   */
  private void buildItems()
  {
    this.items.clear();
    MenuItem2 focusItem = createItem("my_focus_posts_list", R.drawable.icon_private_item_focus_posts,
        this.context.getString(R.string.private_title_my_focus_posts), -1, null, false, 0L, ItemPosition.TOP);
    this.items.add(focusItem);
    MenuItem2 favItem = createItem("fav_posts_list", R.drawable.icon_private_item_favarite,
        this.context.getString(R.string.private_title_my_fav), -1, null, false, 0L, ItemPosition.MID);
    this.items.add(favItem);
    MenuItem2 coinMallItem = createItem("coin_mall", R.drawable.icon_private_item_coin_mall,
        this.context.getString(R.string.private_title_share_award), -1, null, false, 0L, ItemPosition.TOP);
    this.items.add(coinMallItem);

    // pick the red packet entry (jump type 0) and the time-limited task entry
    TaskEntry hongbaoEntry = null;
    TaskEntry limitedTaskEntry = null;
    // Entries are fetched with the same argument 1 that handleItemClick uses, so the hint shown
    // here and the target opened on a click are looked up in the same list.
    List<TaskEntry> entries = PointTaskManager.getInstance().getActEntries(1);
    if ((entries != null) && (!entries.isEmpty()))
    {
      // Later matches do not overwrite earlier ones, so the first jump-type-0 entry and the first
      // matching URL are kept. Because of the continue, a jump-type-0 entry is never taken as the
      // limited task.
      for (TaskEntry entry : entries)
      {
        if (entry.getJumpType() == 0)
        {
          if (hongbaoEntry == null)
            hongbaoEntry = entry;
          continue;
        }
        if ((limitedTaskEntry == null) && (!TextUtils.isEmpty(entry.getJumpUrl())) && (entry.getJumpUrl().contains("TimeLimitTaskActivity")))
          limitedTaskEntry = entry;
      }
    }

    // The hongbao row gets the hot-point icon and hint only when a jump-type-0 entry exists and
    // asks for the hot point. Otherwise the values -1 and null make getView clear the icon and
    // empty the hint text.
    int hongbaoHintIcon = -1;
    String hongbaoHint = null;
    if ((hongbaoEntry != null) && (hongbaoEntry.isShowHotPoint()))
    {
      hongbaoHintIcon = R.drawable.ic_hot_point;
      hongbaoHint = this.context.getString(R.string.private_title_hongbao_hint);
    }
    MenuItem2 hongbaoItem = createItem("hongbao", R.drawable.icon_private_item_hongbao,
        this.context.getString(R.string.private_title_hongbao), hongbaoHintIcon, hongbaoHint, false, 0L, ItemPosition.MID);
    this.items.add(hongbaoItem);

    boolean showCountdown = false;
    String limitedHint = null;
    long countdownEnd = 0L;
    // Entry start and end times are multiplied by 1000 before they are compared with
    // TimeUtil.getCurrentTime. Example: with start 100, end 200 and now 150000, the middle branch
    // applies, so the row shows the end hint with countdownEnd 200000, and getView runs a
    // 50-second countdown.
    if ((limitedTaskEntry != null) && (limitedTaskEntry.isTimeLimited()))
    {
      long now = TimeUtil.getCurrentTime();
      if (now < limitedTaskEntry.getStartTime() * 1000L)
      {
        showCountdown = true;
        limitedHint = this.context.getString(R.string.private_title_task_start_limited);
        countdownEnd = limitedTaskEntry.getStartTime() * 1000L;
      }
      else if ((now >= limitedTaskEntry.getStartTime() * 1000L) && (now < limitedTaskEntry.getEndTime() * 1000L))
      {
        showCountdown = true;
        limitedHint = this.context.getString(R.string.private_title_task_end_limited);
        countdownEnd = limitedTaskEntry.getEndTime() * 1000L;
      }
      else
      {
        // Once the end time has passed, the row keeps only its title. A missing or
        // non-time-limited entry leaves the same defaults set above.
        showCountdown = false;
        limitedHint = null;
        countdownEnd = 0L;
      }
    }
    MenuItem2 limitedTaskItem = createItem("limited_task", R.drawable.icon_private_item_limited_task,
        this.context.getString(R.string.private_title_limited_task), -1, limitedHint, showCountdown, countdownEnd, ItemPosition.MID);
    this.items.add(limitedTaskItem);
    MenuItem2 inviteItem = createItem("invite_friend", R.drawable.icon_private_item_invite_friend,
        this.context.getString(R.string.private_title_invite), -1, null, false, 0L, ItemPosition.MID);
    this.items.add(inviteItem);
    MenuItem2 commonSetItem = createItem("common_set", R.drawable.icon_private_item_common_set,
        this.context.getString(R.string.private_title_common_set), -1, null, false, 0L, ItemPosition.TOP);
    this.items.add(commonSetItem);
  }

  private void bindView(ViewHolder holder, MenuItem2 item)
  {
    if (item.position.equals(ItemPosition.TOP))
    {
      holder.topMargin.setVisibility(0);
      holder.topLine.setVisibility(0);
    }
    else
    {
      holder.topMargin.setVisibility(8);
      holder.topLine.setVisibility(8);
    }
    if (item.iconRes > 0)
    {
      holder.leftIcon.setImageResource(item.iconRes);
    }
    else
    {
      holder.leftIcon.setImageBitmap(null);
      holder.leftIcon.setImageDrawable(null);
    }
    holder.contentText.setText(item.title);
    if (item.hintIconRes > 0)
    {
      holder.hintIcon.setImageResource(item.hintIconRes);
    }
    else
    {
      holder.hintIcon.setImageBitmap(null);
      holder.hintIcon.setImageDrawable(null);
    }
    if (holder.countdownTimer != null)
    {
      holder.countdownTimer.cancel();
      holder.countdownTimer = null;
    }
    if (!TextUtils.isEmpty(item.hintText))
    {
      holder.hintText.setText(item.hintText);
      if ((item.showCountdown) && (item.countdownEnd > 0L))
      {
        holder.countdownTimer = new CountdownTimer(item.countdownEnd - TimeUtil.getCurrentTime(), holder.hintText, item.hintText);
        holder.countdownTimer.start();
      }
    }
    else
    {
      holder.hintText.setText("");
    }
    holder.itemLayout.setBackgroundResource(R.drawable.private_set_item_selector);
    holder.itemLayout.setOnClickListener(new ItemClickListener4(this, item));
    holder.redPoint.setVisibility(4);
  }

  /**
   * Only fills a MenuItem2. A hintIconRes of -1 and a null hintText are the values getView treats
   * as having no hint.
   */
  private MenuItem2 createItem(String key, int iconRes, String title, int hintIconRes, String hintText, boolean showCountdown, long countdownEnd, ItemPosition position)
  {
    MenuItem2 menuItem = new MenuItem2();
    menuItem.key = key;
    menuItem.iconRes = iconRes;
    menuItem.title = title;
    menuItem.hintIconRes = hintIconRes;
    menuItem.hintText = hintText;
    menuItem.showCountdown = showCountdown;
    menuItem.countdownEnd = countdownEnd;
    menuItem.position = position;
    return menuItem;
  }

  @Override
  public int getCount()
  {
    // Returns zero for an empty list; otherwise it returns the size, which buildItems keeps at
    // seven.
    return (this.items != null) && (this.items.size() > 0) ? this.items.size() : 0;
  }

  @Override
  public Object getItem(int position)
  {
    // Any position outside 0 to size-1 gives null, and getView then returns null as well.
    return ((position < 0) || (position > -1 + this.items.size())) ? null : this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public int getViewTypeCount()
  {
    return 2;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    MenuItem2 item = (MenuItem2)getItem(position);
    if (item == null)
      return null;
    ViewHolder holder;
    // A recycled view is reused only if its tag is a ViewHolderTag holding a holder. Any other
    // convertView is ignored and a new row is inflated.
    if ((convertView != null) && (convertView.getTag() instanceof ViewHolderTag) && (((ViewHolderTag)convertView.getTag()).holder != null))
    {
      Logger.debug(TAG, "ViewHolderCommon cache");
      holder = ((ViewHolderTag)convertView.getTag()).holder;
    }
    else
    {
      convertView = this.inflater.inflate(R.layout.adapter_private_item, null);
      Logger.debug(TAG, "ViewHolderCommon inflate");
      // The holder is wrapped in a ViewHolderTag and set as the view's tag. The reuse check above
      // and showMaskGuidance both read it back from there.
      ViewHolderTag tag = new ViewHolderTag();
      holder = new ViewHolder();
      holder.rootView = convertView;
      holder.itemLayout = convertView.findViewById(R.id.item_layout);
      holder.topMargin = convertView.findViewById(R.id.top_margin);
      holder.topLine = convertView.findViewById(R.id.item_line_top);
      holder.leftIcon = (ImageView)convertView.findViewById(R.id.iv_left_icon);
      holder.contentText = (TextView)convertView.findViewById(R.id.item_content);
      holder.hintIcon = (ImageView)convertView.findViewById(R.id.iv_content_hint_icon);
      holder.hintText = (TextView)convertView.findViewById(R.id.item_content_hint);
      holder.redPoint = (ImageView)convertView.findViewById(R.id.iv_red_point);
      tag.holder = holder;
      // Recorded here so unregisterListener can still reach this holder's timer after the row
      // scrolls off screen.
      this.holders.add(holder);
      convertView.setTag(tag);
    }
    // Visibility is set on both branches because a recycled row may still carry the previous
    // item's group spacing.
    if (item.position.equals(ItemPosition.TOP))
    {
      holder.topMargin.setVisibility(0);
      holder.topLine.setVisibility(0);
    }
    else
    {
      holder.topMargin.setVisibility(8);
      holder.topLine.setVisibility(8);
    }
    // A resource id of zero or less clears both the bitmap and the drawable, so a recycled row
    // does not keep showing an old icon.
    if (item.iconRes > 0)
    {
      holder.leftIcon.setImageResource(item.iconRes);
    }
    else
    {
      holder.leftIcon.setImageBitmap(null);
      holder.leftIcon.setImageDrawable(null);
    }
    holder.contentText.setText(item.title);
    if (item.hintIconRes > 0)
    {
      holder.hintIcon.setImageResource(item.hintIconRes);
    }
    else
    {
      holder.hintIcon.setImageBitmap(null);
      holder.hintIcon.setImageDrawable(null);
    }
    // Any timer left from the item this holder showed before is cancelled first. Otherwise it
    // would keep writing the old countdown into the same hint TextView.
    if (holder.countdownTimer != null)
    {
      holder.countdownTimer.cancel();
      holder.countdownTimer = null;
    }
    if (!TextUtils.isEmpty(item.hintText))
    {
      holder.hintText.setText(item.hintText);
      // A countdown runs only for rows that have a hint, have showCountdown set and have a
      // positive end time. Its length is the end minus now: with end 200000 and now 150000 it is
      // 50000 ms, ticking once per second.
      if ((item.showCountdown) && (item.countdownEnd > 0L))
      {
        holder.countdownTimer = new CountdownTimer(item.countdownEnd - TimeUtil.getCurrentTime(), holder.hintText, item.hintText);
        holder.countdownTimer.start();
      }
    }
    else
    {
      holder.hintText.setText("");
    }
    holder.itemLayout.setBackgroundResource(R.drawable.private_set_item_selector);
    // A new ItemClickListener4 is attached on every bind, so a click carries the key of the item
    // this recycled row shows now.
    holder.itemLayout.setOnClickListener(new ItemClickListener4(this, item));
    holder.redPoint.setVisibility(4);
    return convertView;
  }

  /**
   * Three keys open a fixed screen directly. The four task keys search the same entry list as
   * buildItems, open the first entry that matches, and return right after it. Each path reports
   * its event id to MobclickAgent and logs the same id under pao_stat before navigating. An empty
   * entry list, or a key with no matching entry, does nothing.
   */
  public final void handleItemClick(String key)
  {
    if ("my_focus_posts_list".equals(key))
    {
      MobclickAgent.onEvent(this.context, "20010008");
      Logger.info("pao_stat", TAG + " report " + "20010008");
      Intent intent = new Intent(this.context, MyFocusPostsListActivity.class);
      this.context.startActivity(intent);
    }
    else if ("common_set".equals(key))
    {
      MobclickAgent.onEvent(this.context, "20010010");
      Logger.info("pao_stat", TAG + " report " + "20010010");
      Intent intent = new Intent(this.context, CommonSettingActivity.class);
      this.context.startActivity(intent);
    }
    else if ("fav_posts_list".equals(key))
    {
      MobclickAgent.onEvent(this.context, "20010011");
      Logger.info("pao_stat", TAG + " report " + "20010011");
      Intent intent = new Intent(this.context, FavoriteListActivity.class);
      this.context.startActivity(intent);
    }
    else if (("coin_mall".equals(key)) || ("hongbao".equals(key)) || ("limited_task".equals(key)) || ("invite_friend".equals(key)))
    {
      List<TaskEntry> entries = PointTaskManager.getInstance().getActEntries(1);
      if ((entries == null) || (entries.isEmpty()))
        return;
      // the first entry matching the clicked item is opened
      for (TaskEntry entry : entries)
      {
        // The coin mall matches an entry whose URL contains CreditActivity. It opens through
        // DuibaLauncher, not through the entry's own link.
        if (("coin_mall".equals(key)) && (!TextUtils.isEmpty(entry.getJumpUrl())) && (entry.getJumpUrl().contains("CreditActivity")))
        {
          MobclickAgent.onEvent(this.context, "20010007");
          Logger.info("pao_stat", TAG + " report " + "20010007");
          if ((!TextUtils.isEmpty(entry.getJumpUrl())) && (entry.getJumpUrl().contains("CreditActivity")))
            DuibaLauncher.launch(this.context);
          return;
        }
        // This matches on jump type 0 alone, the same rule buildItems uses for the hongbao hint,
        // so both refer to the first such entry in the list.
        if (("hongbao".equals(key)) && (entry.getJumpType() == 0))
        {
          MobclickAgent.onEvent(this.context, "20010004");
          Logger.info("pao_stat", TAG + " report " + "20010004");
          PopupInfo popupInfo = new PopupInfo();
          popupInfo.setJumpType(entry.getJumpType());
          popupInfo.setJumpUrl(entry.getJumpUrl());
          LinkRouter2.openPushMessage(this.context, popupInfo, "20010", GetPostSource.GPS_MINE.getValue());
          return;
        }
        // The limited task is matched by the URL text TimeLimitTaskActivity. The entry's jump type
        // and URL are copied into a PopupInfo and opened through LinkRouter2.
        if (("limited_task".equals(key)) && (!TextUtils.isEmpty(entry.getJumpUrl())) && (entry.getJumpUrl().contains("TimeLimitTaskActivity")))
        {
          MobclickAgent.onEvent(this.context, "20010005");
          Logger.info("pao_stat", TAG + " report " + "20010005");
          PopupInfo popupInfo = new PopupInfo();
          popupInfo.setJumpType(entry.getJumpType());
          popupInfo.setJumpUrl(entry.getJumpUrl());
          LinkRouter2.openPushMessage(this.context, popupInfo, "20010", GetPostSource.GPS_MINE.getValue());
          return;
        }
        // The invite row matches PrivateShareActivity in the URL. Like the other two routed links,
        // it passes source 20010 and the GPS_MINE value to openPushMessage.
        if (("invite_friend".equals(key)) && (!TextUtils.isEmpty(entry.getJumpUrl())) && (entry.getJumpUrl().contains("PrivateShareActivity")))
        {
          MobclickAgent.onEvent(this.context, "20010003");
          Logger.info("pao_stat", TAG + " report " + "20010003");
          PopupInfo popupInfo = new PopupInfo();
          popupInfo.setJumpType(entry.getJumpType());
          popupInfo.setJumpUrl(entry.getJumpUrl());
          LinkRouter2.openPushMessage(this.context, popupInfo, "20010", GetPostSource.GPS_MINE.getValue());
          return;
        }
      }
    }
  }

  /**
   * Ends the 1094 registration made in the constructor. It then cancels the timer of every holder
   * ever created, including rows no longer on screen.
   */
  public final void unregisterListener()
  {
    PaoMoApplication.getInstance().getAppHelper().unregisterUIEvent(1094, this);
    for (ViewHolder holder : this.holders)
    {
      if (holder.countdownTimer != null)
      {
        holder.countdownTimer.cancel();
        holder.countdownTimer = null;
      }
    }
  }

  @Override
  public void handleUIEvent(Message msg)
  {
    switch (msg.what)
    {
    case 1094:
      // Only arg1 equal to 1 triggers a rebuild. The rows are recreated from the current task
      // entries, and notifyDataSetChanged makes the list rebind them, which restarts any
      // countdowns.
      if (msg.arg1 == 1)
      {
        buildItems();
        notifyDataSetChanged();
      }
      break;
    default:
      break;
    }
  }

  /**
   * Decides whether the given row gets a guidance mask. If it does, the row is snapshotted and the
   * snapshot and its position are handed to MaskGuidanceManager inside container. Returns true
   * only when a mask was built. It returns false for a row with no tag, a mask state or title that
   * does not qualify, a null container, or a drawing cache that could not be built.
   */
  public final boolean showMaskGuidance(ViewGroup container, View itemView, View rootView)
  {
    MaskGuidanceManager manager = MaskGuidanceManager.getInstance();
    // The tag is cast to ViewHolderTag, so itemView must be a row view produced by getView.
    if (itemView.getTag() == null)
      return false;
    ViewHolder holder = ((ViewHolderTag)itemView.getTag()).holder;
    int guidanceId = 0;
    View maskView = null;
    View titleView = null;
    if (holder != null)
    {
      String title = holder.contentText.getText().toString();
      Logger.debug(TAG, "mGuidancePostsRunnable ---  titleString = " + title);
      // Guidance 1004 is checked first. While its state is 100, only the row whose title equals
      // the private_setting_title_my_set text qualifies, and 1005 is not tried even if no title
      // matches.
      if (100 == manager.getMaskState(1004))
      {
        if ((title != null) && (this.context.getString(R.string.private_setting_title_my_set).equals(title)))
        {
          maskView = holder.itemLayout;
          guidanceId = 1004;
          titleView = holder.contentText;
        }
      }
      else if (100 == manager.getMaskState(1005))
      {
        maskView = holder.itemLayout;
        guidanceId = 1005;
        titleView = holder.contentText;
      }
    }
    if ((maskView == null) || (titleView == null) || (container == null))
    {
      Logger.debug(TAG, "mGuidancePostsRunnable ---  continue!  showView is null");
      return false;
    }
    // The row's drawing cache becomes the bitmap drawn inside the mask; if the cache is null, no
    // mask is shown.
    maskView.setDrawingCacheEnabled(true);
    maskView.buildDrawingCache();
    Bitmap drawingCache = maskView.getDrawingCache();
    if (drawingCache == null)
    {
      Logger.debug(TAG, "mGuidancePostsRunnable --- maskBitmap is null");
      return false;
    }
    // These are screen coordinates. Only the row's y is later made relative to rootView; the x
    // values stay absolute.
    int[] rootLocation = new int[2];
    rootView.getLocationOnScreen(rootLocation);
    int rootX = rootLocation[0];
    int rootY = rootLocation[1];
    int[] maskLocation = new int[2];
    maskView.getLocationOnScreen(maskLocation);
    int maskX = maskLocation[0];
    int maskY = maskLocation[1];
    int maskHeight = maskView.getHeight();
    int[] titleLocation = new int[2];
    titleView.getLocationOnScreen(titleLocation);
    int titleX = titleLocation[0];
    int titleY = titleLocation[1];
    int titleWidth = titleView.getWidth();
    int titleHeight = titleView.getHeight();
    Logger.debug(TAG, "onClick ----- xxx = " + titleX + " --- yyy = " + titleY);
    Logger.debug(TAG, "onClick ----- xx = " + rootX + " --- yy = " + rootY);
    Logger.debug(TAG, "onClick ----- x = " + maskX + " --- y = " + maskY);
    Logger.debug(TAG, "onClick ----- w = " + titleWidth + " --- h = " + titleHeight);
    // Old guidance views are removed so the container holds only the new mask.
    container.removeAllViews();
    // At this point guidanceId can only be 1004 or 1005, so the default branch is the 1004 case.
    switch (guidanceId)
    {
    case 1005:
      // The arguments are the row's x, its y below rootView's top, the horizontal center of the
      // title, and the row height. Example: a row at screen y 500 under a root at y 100, with a
      // title at x 40 and width 200, gives y 400 and a center of 140.
      manager.getMaskGuidanceView(container, maskX, maskY - rootY, titleX + titleWidth / 2, maskHeight, 1005, 3, drawingCache);
      break;
    default:
      manager.getMaskGuidanceView(container, maskX, maskY - rootY, titleX + titleWidth / 2, maskHeight, 1004, 3, drawingCache);
      break;
    }
    Logger.debug(TAG, "showMaskGuidance --- isShow = true");
    return true;
  }

  /**
   * Caches the row's child views together with the one CountdownTimer currently writing into
   * hintText. Keeping the timer here lets a rebind or unregisterListener cancel it.
   */
  private final class ViewHolder
  {
    View rootView;
    View itemLayout;
    View topMargin;
    View topLine;
    ImageView leftIcon;
    TextView contentText;
    ImageView hintIcon;
    TextView hintText;
    ImageView redPoint;
    CountdownTimer countdownTimer;

    private ViewHolder()
    {
    }
  }

  /**
   * Set as the row view's tag; getView and showMaskGuidance reach the holder through it.
   */
  private final class ViewHolderTag
  {
    PrivateAdapter.ViewHolder holder;
    PrivateAdapter.ItemViewHolderGuide guide;

    private ViewHolderTag()
    {
    }
  }

  /**
   * One row's data, as filled in by createItem. key selects the action in handleItemClick, while
   * hintText, showCountdown and countdownEnd drive the hint text and timer in getView.
   */
  final class MenuItem2
  {
    public String key;
    public int paddingTop = 0;
    public int paddingBottom = 0;
    public int iconRes;
    public String title;
    public int hintIconRes;
    public String hintText;
    public boolean showCountdown;
    public long countdownEnd;
    public PrivateAdapter.ItemPosition position;

    private MenuItem2()
    {
    }
  }

  /**
   * Rewrites the hint view every second as the original hint followed by the remaining time as
   * HH:MM:SS, with the time part colored txt_default. It is an inner class because onTick reads
   * the adapter's context to get that color.
   */
  public final class CountdownTimer extends CountDownTimer
  {
    private TextView textView = null;
    private String mContent = null;

    /**
     * millisInFuture is the end time minus the current time, as computed in getView.
     */
    public CountdownTimer(long millisInFuture, TextView hintView, String content)
    {
      super(millisInFuture, 1000L);
      this.textView = hintView;
      this.mContent = content;
    }

    /**
     * At zero it requests the entry list from PointTaskManager with argument 1 again. The rows
     * themselves change only when handleUIEvent receives event 1094 with arg1 equal to 1.
     */
    @Override
    public final void onFinish()
    {
      PointTaskManager.getInstance().getActEntryList(1);
    }

    @Override
    public final void onTick(long millisUntilFinished)
    {
      TextView shownView = this.textView;
      try
      {
        if (shownView != null)
        {
          // Whole seconds, truncated: 59999 ms shows as 59 seconds.
          long totalSeconds = millisUntilFinished / 1000L;
          String hours;
          String minutes;
          String seconds;
          // Every branch pads a single-digit part with a leading zero. Example: 3725 seconds is 1
          // hour with 125 seconds left, which is 2 minutes and 5 seconds, so the time reads
          // 01:02:05. An hour count above 99 is printed with more digits.
          if (totalSeconds < 60L)
          {
            hours = "00";
            minutes = "00";
            seconds = (totalSeconds < 10L ? "0" : "") + totalSeconds;
          }
          else if (totalSeconds < 3600L)
          {
            long secondCount = totalSeconds % 60L;
            long minuteCount = totalSeconds / 60L;
            hours = "00";
            if (secondCount == 0L)
            {
              minutes = (minuteCount < 10L ? "0" : "") + minuteCount;
              seconds = "00";
            }
            else
            {
              minutes = (minuteCount < 10L ? "0" : "") + minuteCount;
              seconds = (secondCount < 10L ? "0" : "") + secondCount;
            }
          }
          else
          {
            // The seconds left after whole hours are split into minutes and seconds, the same way
            // as in the under-an-hour case.
            long restSeconds = totalSeconds % 3600L;
            long hourCount = totalSeconds / 3600L;
            if (restSeconds == 0L)
            {
              hours = (hourCount < 10L ? "0" : "") + hourCount;
              minutes = "00";
              seconds = "00";
            }
            else if (restSeconds < 60L)
            {
              hours = (hourCount < 10L ? "0" : "") + hourCount;
              minutes = "00";
              seconds = (restSeconds < 10L ? "0" : "") + restSeconds;
            }
            else
            {
              long secondCount = restSeconds % 60L;
              long minuteCount = restSeconds / 60L;
              if (secondCount == 0L)
              {
                hours = (hourCount < 10L ? "0" : "") + hourCount;
                minutes = (minuteCount < 10L ? "0" : "") + minuteCount;
                seconds = "00";
              }
              else
              {
                hours = (hourCount < 10L ? "0" : "") + hourCount;
                minutes = (minuteCount < 10L ? "0" : "") + minuteCount;
                seconds = (secondCount < 10L ? "0" : "") + secondCount;
              }
            }
          }
          String time = hours + ":" + minutes + ":" + seconds;
          String text = this.mContent + " " + time;
          SpannableStringBuilder builder = new SpannableStringBuilder(text);
          // The span starts at the text length minus the time length, so only the trailing time
          // takes the color and the hint keeps its own style.
          builder.setSpan(new ForegroundColorSpan(PrivateAdapter.this.context.getResources().getColor(R.color.txt_default)), text.length() - time.length(), text.length(), 33);
          this.textView.setText(builder);
        }
      }
      catch (Exception e)
      {
        // Any failure while formatting or setting the text hides the hint TextView.
        this.textView.setVisibility(8);
      }
    }
  }

  private final class ItemViewHolderGuide
  {
    View guideView;
    View targetView;
    ImageView iconView;
  }

  private enum ItemPosition
  {
    TOP,
    MID,
    BOTTOM,
    SINGLE
  }
}
