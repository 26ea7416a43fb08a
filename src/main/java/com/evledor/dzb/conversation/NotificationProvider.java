/*
 * Binds an information-notification row. It accepts either the app's UIMessage wrapper, unwrapped
 * with getRongMessage, or the library's UIMessage, decides whether the time label shows, and fills
 * a single text view with the notification text. The text view is cleared and hidden first on
 * every bind, so a recycled row shows nothing until a notification message is found.
 */
package com.evledor.dzb.conversation;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import io.rong.imkit.Res;
import io.rong.imkit.common.MessageContext;
import io.rong.imkit.model.RCloudType;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utils.RCDateUtils;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;

import java.util.Date;
import java.util.List;

public final class NotificationProvider extends ConversationItemProvider {
    public NotificationProvider(MessageContext context) {
        super(context);
    }

    @Override
    public final int getLayoutId() {
        return Res.getInstance(context).layout("rc_item_notification_message_conversation");
    }

    @Override
    public final View bindView(View view, ViewFinder finder, RCloudType model, int position, List allItems) {
        TextView time = (TextView) finder.findView(view, "conversation_message_time_tv");
        TextView notification = (TextView) finder.findView(view, "conversation_notification_message_tv");

        notification.setVisibility(View.GONE);

        notification.setMovementMethod(LinkMovementMethod.getInstance());
        notification.setText("");

        // Two UIMessage types share the name: the fully qualified one is the app's wrapper, and
        // the imported one is the library type both branches end with.
        UIMessage message = null;
        if (model instanceof com.evledor.dzb.model.rongim.UIMessage) {
            message = ((com.evledor.dzb.model.rongim.UIMessage) model).getRongMessage();

        } else if (model instanceof UIMessage) {
            message = (UIMessage) model;
        }

        long sentTime = message.getSentTime();

        // isGone set to true shows the time. This always happens for the first item; otherwise it
        // happens when the previous item is rich content or isTimeGap reports a large gap.
        boolean isGone = false;
        if (position > 0) {
            UIMessage lMsg = null;
            Object obj = allItems.get(position - 1);

            if (obj instanceof com.evledor.dzb.model.rongim.UIMessage) {
                lMsg = ((com.evledor.dzb.model.rongim.UIMessage) obj).getRongMessage();
            } else if (obj instanceof UIMessage) {
                lMsg = (UIMessage) obj;
            }

            RichContentMessage lRich = null;
            if (lMsg.getContent() instanceof RichContentMessage) {
                lRich = (RichContentMessage) lMsg.getContent();
            }

            long lastTime = lMsg.getSentTime();

            if (lRich != null || isTimeGap(sentTime, lastTime)) {
                // 上一条是特殊格式，或者两条消息时间间隔较大
                isGone = true;
            }

        } else {
            isGone = true;
        }

        if (isGone) {
            time.setText(RCDateUtils.getConvastionFromatDate(new Date(sentTime)));
            time.setVisibility(View.VISIBLE);
        } else {
            time.setVisibility(View.GONE);
        }

        if (message != null && message.getContent() instanceof InformationNotificationMessage) {
            InformationNotificationMessage content = (InformationNotificationMessage) message
                    .getContent();
            if (content != null && !TextUtils.isEmpty(content.getMessage())) {
                // Html.fromHtml parses the markup and toString keeps only its plain text, so tags
                // are dropped rather than shown.
                notification.append(Html.fromHtml(content.getMessage()).toString());
            }

            // The row becomes visible for any information notification, even one whose message
            // text is empty.
            notification.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
