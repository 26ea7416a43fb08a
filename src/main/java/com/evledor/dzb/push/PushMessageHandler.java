/*
 * Receives custom push messages from the Umeng SDK and turns them into system notifications.
 * dealWithCustomMessage posts each message to the main thread as a DealCustomMessageTask. That
 * task sets currentMessage, calls showNotification, then sets previousMessage. showNotification
 * sets the icons and the emoji-converted text, and attaches content and delete intents aimed at
 * two services. Vibrate, lights and sound apply only outside quiet hours. It then cancels any
 * notification with the same id, reports the previous message as dismissed, and either posts the
 * new one or reports the current one as dismissed.
 */
package com.evledor.dzb.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;

import com.evledor.dzb.util.HandlerUtils;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.view.face.FaceManager;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.io.File;

public class PushMessageHandler extends UmengMessageHandler {
    /**
     * 消息字段名
     */
    private static final String PUSH_TYPE_KEY            = "push_type";
    /**
     * 自定义消息的类型：
     * 200000-299999：通知被删除时带上 extra_delete_open_app 标记
     */
    private static final int    TYPE_OPEN_APP_MIN        = 200000;
    private static final int    TYPE_OPEN_APP_MAX        = 299999;

    /**
     * 收到这两种类型时只刷新数据，不显示通知
     */
    private static final int    TYPE_RESERVED_HIGH       = -10001;
    private static final int    TYPE_RESERVED_LOW        = -10002;

    /**
     * Also used for the log lines in DealCustomMessageTask.
     */
    static final String         TAG                      = PushMessageHandler.class.getSimpleName();

    /**
     * Message of the last notification shown; written only by DealCustomMessageTask, after
     * showNotification returns.
     */
    UMessage previousMessage;
    /**
     * Message being shown now; must be set before showNotification, which calls getRaw() on it.
     */
    UMessage currentMessage;

    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        // Posting to the main handler runs the tasks one at a time, in arrival order, so the two
        // message fields are never updated by two tasks at once.
        HandlerUtils.getMainHandler().post( new DealCustomMessageTask(this, msg, context));
    }

    public final void showNotification(Context context, CustomUMessage umsg) {
        Notification.Builder builder = new Notification.Builder(context);

        // Without a small icon nothing is built or posted, and the method just returns.
        boolean isApplyIcon = applyIconAndLargeIcon(context, builder, umsg);
        if ( isApplyIcon ) {

            String emojiText = FaceManager.getInstance().codeToEmoji(umsg.text);
            builder.setContentTitle(umsg.title)
                    .setContentText(emojiText)
                    .setTicker(umsg.ticker)
                    .setAutoCancel(true);

            Notification.BigTextStyle style = new Notification.BigTextStyle();
            style.setBigContentTitle(umsg.title);
            style.bigText(emojiText);
            builder.setStyle(style);
		    // The notification is built first; the content and delete intents and the defaults are
		    // then set directly on its fields.
		    Notification notification = builder.build();

            Intent contentIntent = new Intent(context, NotificationService.class);
            Bundle b = new Bundle();
            b.putSerializable("extra_custom_umessage_data", umsg);
            b.putSerializable("extra_umessage_json_string", currentMessage.getRaw().toString());
            contentIntent.putExtras(b);

            // The request code is the current time in milliseconds truncated to an int, so each
            // notification gets its own PendingIntent. FLAG_CANCEL_CURRENT replaces any matching
            // intent that is still pending.
            notification.contentIntent = PendingIntent.getService(context, (int) System.currentTimeMillis(), contentIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            Intent dismissIntent = new Intent(context, NotificationDeleteService.class);
            Bundle b1 = new Bundle();
            b1.putSerializable("extra_custom_umessage_data", umsg);
            b1.putSerializable("extra_umessage_json_string", currentMessage.getRaw().toString());
           	boolean isOpenApp = false;
           	if(umsg.extra.containsKey(PUSH_TYPE_KEY)){
           		// The default is 0, so a missing value or one that is not a number is never in
           		// range. For example, 250000 sets the flag and 300000 does not.
           		int pushType = StringUtils2.parseInt(umsg.extra.get(PUSH_TYPE_KEY), 0);
           		if(pushType >= TYPE_OPEN_APP_MIN &&  pushType <= TYPE_OPEN_APP_MAX){
           			isOpenApp = true;
           		}
           	}
           	 Log.d(TAG, "getDismissPendingIntent, mFlagDeleteOpenApp=" + isOpenApp);
           	b1.putBoolean("extra_delete_open_app", isOpenApp);
           	dismissIntent.putExtras(b1);

            notification.deleteIntent = PendingIntent.getService(context, (int)System.currentTimeMillis(), dismissIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            int defaultMask = computeDefaults(context, umsg);
            if ((defaultMask & Notification.DEFAULT_SOUND) != 0) {
                Uri soundUri = getSoundUri(context, umsg);
                if (soundUri != null) {
                    notification.sound = getSoundUri(context, umsg);
                }

                if (soundUri != null) {
                    // DEFAULT_SOUND is known to be set here, so XOR clears it and the cached sound
                    // file plays in place of the system sound. For example, VIBRATE|SOUND (2|1=3)
                    // becomes 2.
                    defaultMask ^= Notification.DEFAULT_SOUND;
                }
            }

            notification.defaults = defaultMask;

            try{
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                	
                /*
                 * 使用推送自定义类型进行去重
                 */
              int pushType = 20100401;
             
              // Messages with no push_type, or a value of 0 or less, all share id 20100401. A
              // positive type uses itself as the id, so a new message of the same type replaces
              // the old notification. For example, "200123" gives id 200123.
              if(umsg.extra.containsKey(PUSH_TYPE_KEY)){
                  int pt = StringUtils2.parseInt(umsg.extra.get(PUSH_TYPE_KEY), 0);
                  if(pt > 0){
                	  pushType = pt;
                  }
              }
              // The inner try lets the posting step below run even if cancelling or tracking
              // fails.
              try {
            	  // 避免重复显示，删除上次的通知
				manager.cancel(pushType);
				
				Log.d(TAG, "dealWithNotificationMessage, preUMessage=" + previousMessage);
				// 处理之前的msg
				UTrack.getInstance(context).setClearPrevMessage(false);
				// previousMessage is null until the first notification has been shown.
				UTrack.getInstance(context).trackMsgDismissed(previousMessage);
				} catch (Exception e) {
					e.printStackTrace();
				}
              
                // When the SDK setting is off, the notification is built but never posted, and the
                // current message is reported as dismissed instead.
                if (PushAgent.getInstance(context).getNotificationOnForeground()) {
                    manager.notify(pushType, notification);
                } else {
                    // 处理当前msg
                    UTrack.getInstance(context).setClearPrevMessage(false);
                    UTrack.getInstance(context).trackMsgDismissed(currentMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only when the screen is off, it takes a dim-screen wake lock that wakes the device. The lock
     * is held for at most 10 seconds, and ON_AFTER_RELEASE keeps the screen lit a little after
     * release.
     */
    private static void wakeScreen(Context context) {
    	try {
    		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    		boolean screenOn = pm.isScreenOn();
    		Log.d(TAG, "wakeLock, screen on................................." + screenOn);
    		if (!screenOn) {
    			PowerManager.WakeLock wl = pm.newWakeLock(
    					PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,  "MyLock");
    			wl.acquire(10000L);
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Builds the same content intent that showNotification creates inline, with the same extras
     * and request-code scheme.
     */
    private PendingIntent createContentIntent(Context context, CustomUMessage umsg) {
        Intent contentIntent = new Intent(context, NotificationService.class);
        Bundle b = new Bundle();
        b.putSerializable("extra_custom_umessage_data", umsg);
        b.putSerializable("extra_umessage_json_string", currentMessage.getRaw().toString());
        contentIntent.putExtras(b);

        PendingIntent contentPI = PendingIntent.getService(context, (int) System.currentTimeMillis(),
                contentIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        return contentPI;
    }

    /**
     * Builds the same delete intent that showNotification creates inline, including the
     * extra_delete_open_app flag for push types 200000 to 299999.
     */
    private PendingIntent createDismissIntent(Context context, CustomUMessage umsg) {
        Intent dismissIntent = new Intent(context, NotificationDeleteService.class);
        Bundle b = new Bundle();
        b.putSerializable("extra_custom_umessage_data", umsg);
        b.putSerializable("extra_umessage_json_string", currentMessage.getRaw().toString());
       	boolean isOpenApp = false;
       	if(umsg.extra.containsKey(PUSH_TYPE_KEY)){
       		int pushType = StringUtils2.parseInt(umsg.extra.get(PUSH_TYPE_KEY), 0);
       		if(pushType >= TYPE_OPEN_APP_MIN &&  pushType <= TYPE_OPEN_APP_MAX){
       			isOpenApp = true;
       		}
       	}
       	 Log.d(TAG, "getDismissPendingIntent, mFlagDeleteOpenApp=" + isOpenApp);
       	b.putBoolean("extra_delete_open_app", isOpenApp);
       	dismissIntent.putExtras(b);

        PendingIntent dismissPI = PendingIntent.getService(context, (int)System.currentTimeMillis(),
                dismissIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        return dismissPI;
    }

    /**
     * Whether notifications should stay quiet now: the user turned on do-not-disturb and the
     * local time is in the night window (22:00 to 08:00).
     */
    private static boolean isInNoDisturbTime(Context context) {
        if (!com.evledor.dzb.posts.UserManager.getInstance().isNotDisturbState()) {
            return false;
        }
        // Example: hour 23 and hour 7 count as quiet, hour 8 and hour 21 do not.
        int hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY);
        return hour >= 22 || hour < 8;
    }

    /**
     * Returns 0 during quiet hours. Otherwise it sets one bit for each flag the message asks for.
     * Waking the screen is a side effect here, and it too is skipped during quiet hours.
     */
    private int computeDefaults(Context context, CustomUMessage umsg) {
        int defaultMask = 0;
        if (!isInNoDisturbTime(context)) {
            if (umsg.playVibrate) {
                defaultMask |= Notification.DEFAULT_VIBRATE;
            }
            if (umsg.playLights) {
                defaultMask |= Notification.DEFAULT_LIGHTS;
            }
            if (umsg.playSound) {
                defaultMask |= Notification.DEFAULT_SOUND;
            }
            if (umsg.screenOn) {
            	try {
					wakeScreen(context);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
        }
        return defaultMask;
    }

    private static boolean applyIconAndLargeIcon(Context context, Notification.Builder builder, CustomUMessage umsg) {
        boolean isApplied = false;
        int smallIconId = getSmallIconId(context);
        // The large icon is loaded even when no small icon is found.
        Bitmap largeIcon = loadLargeIcon(context, umsg);

        // getSmallIconId returns -1 when the package lookup throws, and that makes this method
        // return false.
        if (smallIconId < 0) {
            return isApplied;
        } else {
            builder.setSmallIcon(smallIconId);
            if (largeIcon != null) {
                builder.setLargeIcon(largeIcon);
            }

            isApplied = true;
        }

        return isApplied;
    }

    private static int getSmallIconId(Context context) {
        int smallIconId = -1;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo;
            // Uses the application's own icon from the manifest as the small icon.
            smallIconId = ai.icon;

            if (smallIconId < 0) {
                Log.w(TAG, "Cann't find appropriate icon for notification, please make sure you have "
                        + "specified an icon for this notification or the app has defined an icon.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return smallIconId;
    }

    private static Bitmap loadLargeIcon(Context context, CustomUMessage umsg) {
        Bitmap largeIcon = null;
        try {
            Bitmap decoded = null;
            if (umsg.hasLargeIcon()) {
                // The file is looked up in the message's media folder under the hash code of the
                // largeIcon string. For example, msgId "m1" gives <cacheDir>/umeng_push/m1/<hash>.
                decoded = BitmapFactory.decodeFile(getMediaDir(context, umsg) + umsg.largeIcon.hashCode());
            }

            if (decoded != null) {
                int height = (int) context.getResources().getDimension(android.R.dimen.notification_large_icon_height);
                // Scales to a square whose side is the system large-icon height, whatever the
                // source's aspect ratio.
                largeIcon = Bitmap.createScaledBitmap(decoded, height, height, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return largeIcon;
    }

    private static Uri getSoundUri(Context context, CustomUMessage umsg) {
        Uri result = null;
        try {
            String soundUri = null;
            if (umsg.hasSound()) {
                soundUri = getMediaDir(context, umsg) + umsg.sound.hashCode();
                // The path is kept only if the file exists; otherwise the result stays null and
                // showNotification keeps the default sound bit.
                if (!(new File(soundUri).exists())) {
                    soundUri = null;
                }
            }

            if (soundUri != null) {
                // The Uri is parsed from a plain file path with no scheme.
                result = Uri.parse(soundUri);
            }
        } catch (Throwable t) {
        }

        return result;
    }

    private static String getMediaDir(Context context, CustomUMessage umsg) {
        // Without a msgId, media files are looked up directly under umeng_push/.
        String mediaDir = context.getCacheDir() + "/umeng_push/";
        if (umsg != null && umsg.msgId != null) {
            mediaDir = mediaDir + umsg.msgId + "/";
        }

        return mediaDir;
    }
}
