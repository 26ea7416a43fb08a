/*
 * Small value helpers: null-safe unboxing with a fallback under many alias names, conversions
 * between string lists and arrays, distance text, and buildTopicSpannable. buildTopicSpannable
 * joins a clickable topic label with the post's text after FaceManager has turned that text into a
 * face-rendered span. Private helpers draw a view into its drawing cache, format a count of
 * seconds, and check e-mail and phone formats with regular expressions.
 */
package com.evledor.dzb.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.view.face.FaceManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ValueUtil {
    
    private static Bitmap getViewBitmap(View view) {
        // The old cache is dropped first so the bitmap reflects this new measure and layout.
        // UNSPECIFIED lets the view take the size it wants, and the returned bitmap is the view's
        // own drawing cache.
        view.destroyDrawingCache();
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache(true);
        return bitmap;
    }
    
    private static String emptyString() {
        return "";
    }

    private static String formatRemainingTime(String firstGregorianTimeStamp) {
        final long diff = Long.parseLong(firstGregorianTimeStamp);
        // The number is read as seconds: 90061 gives 1 day (86400 s), 1 hour, 1 minute and 1
        // second. A value of 0 or less gives the expired label, and non-numeric text throws
        // NumberFormatException.
        final long day = diff / (24 * 60 * 60);
        final long hour = (diff % (24 * 60 * 60)) / (60 * 60);
        final long minute = (diff % (60 * 60)) / 60;
        final long second = (diff % 60);

        String result = null;
        if (diff <= 0) {
            result = "已到期";
        } else {
            result = String.valueOf(day) + " 天 " + hour + " 小时 " + minute + " 分钟 " + second + " 秒 ";
        }
        return result;
    }
    private static boolean isValidEmail(String email) {
        boolean flag = false;
        // Matches the whole string. The local part uses letters, digits, '_', '-' and '.',
        // followed by '@'. Next comes either '[' with three dot-ended numbers of up to three
        // digits, or one or more dot-ended labels. The address ends with 2 to 4 letters or 1 to 3
        // digits and an optional ']'.
        String check = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        flag = matcher.matches();
        return flag;
    }
    private static boolean isValidPhone(String phone) {
        // 11 位手机号：13x、15x（154 除外）、180、185-189 开头
        String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        return Pattern.compile(telRegex).matcher(phone).matches();
    }
    
    public static double toDouble(Double content) {
        return content != null ? content : 0d;
    }
    
    private static double toDoubleOrZero(Double content) {
        return content != null ? content : 0d;
    }

    private static int toInt(Integer integer) {
        return toIntOrDefault(integer, 0);
    }
    /**
     * The fallback i is returned only for null; any other value, 0 included, is returned as it is.
     */
    public static int toIntOrDefault(Integer integer,int i) {
        int result = i;
        if (integer != null) {
            result = integer;
        }
        return result;
    }

    private static boolean toBool(Boolean boolean1) {
        return toBoolOrDefault(boolean1, false);
    }
    public static boolean toBoolOrDefault(Boolean boolean1,boolean b) {
        boolean flag = b;
        if (boolean1 != null) {
            flag = boolean1.booleanValue();
        }
        return flag;
    }

    /*
     * The callers name the same null-safe reads in several ways; each of the names below is
     * toIntOrDefault, toBoolOrDefault or toDouble.
     */
    public static int toInt(Integer value, int def) {
        return toIntOrDefault(value, def);
    }

    public static int getInt(Integer value, int def) {
        return toIntOrDefault(value, def);
    }

    public static int getIntValue(Integer value, int def) {
        return toIntOrDefault(value, def);
    }

    public static int intValue(Integer value, int def) {
        return toIntOrDefault(value, def);
    }

    public static int unbox(Integer value, int def) {
        return toIntOrDefault(value, def);
    }

    public static int valueOrDefault(Integer value, int def) {
        return toIntOrDefault(value, def);
    }

    public static int orDefault(Integer value, int def) {
        return toIntOrDefault(value, def);
    }

    public static boolean toBoolean(Boolean value, boolean def) {
        return toBoolOrDefault(value, def);
    }

    public static boolean getBoolean(Boolean value, boolean def) {
        return toBoolOrDefault(value, def);
    }

    public static boolean valueOrDefault(Boolean value, boolean def) {
        return toBoolOrDefault(value, def);
    }

    public static boolean orDefault(Boolean value, boolean def) {
        return toBoolOrDefault(value, def);
    }

    public static boolean resolveFlag(Boolean value, boolean def) {
        return toBoolOrDefault(value, def);
    }

    public static double unbox(Double value) {
        return toDouble(value);
    }

    /** The list as an array (a dialog's items); null or empty gives an empty array. */
    public static String[] toArray(java.util.List<String> list) {
        // The array is sized to the list. Unlike toStringArray, a null or empty list gives an
        // empty array here, not null.
        return list == null ? new String[0] : list.toArray(new String[list.size()]);
    }

    public static java.util.List<String> toList(String[] array) {
        return toArrayList(array);
    }

    /** The post's text behind its topic label, as buildTopicSpannable builds it. */
    public static SpannableStringBuilder buildContentSpannable(Context context, ForumPost post, String content, boolean linkable) {
        return buildTopicSpannable(context, post, content, linkable);
    }

    public static SpannableStringBuilder buildPostsContent(Context context, ForumPost post, String content, boolean linkable) {
        return buildTopicSpannable(context, post, content, linkable);
    }

    public static SpannableStringBuilder buildTopicSpannable(Context context, ForumPost mForumPost, String postContent, boolean linkable) {
        // Labels longer than 12 characters are cut to 9 characters plus '...', so 12 in all. An
        // 11-letter name makes a 13-character label, which is shown as '# ', its first 7 letters
        // and '...'. A null name becomes '# null' through string concatenation.
        String topicName = "# " + mForumPost.getTopicName();
        if (topicName.length() > 12) {
            topicName = topicName.substring(0, 9) + "...";
        }
        // TopicSpan covers only the label. PostSpan runs from the space after it to label length +
        // 1 + face text length, which is the builder's whole length.
        SpannableStringBuilder ssb = new SpannableStringBuilder(topicName + " ");
        //设置话题相应样式
        ssb.setSpan(new TopicSpan(context, mForumPost), 0, topicName.length(), 0);

        // Null content becomes empty, and PostSpan then covers only the space.
        String rawPostContent = postContent == null? "" : postContent;
        SpannableString applyFace = FaceManager.getInstance().getFaceText(context, rawPostContent);
        ssb.append(applyFace);
        
        //设置话题内容相应样式
        ssb.setSpan(new PostSpan(linkable, context, mForumPost), topicName.length(), topicName.length() + 1 + applyFace.length(),  0);
        return ssb;
    }
    public static String formatDistance(Context context, double distance) {
        String km_string = context.getResources().getString(R.string.distance_unit_km);
        String m_string = context.getResources().getString(R.string.distance_unit_m);
        String result = "";
        // The value is taken as kilometres. From 1 to 20 it shows one decimal place (12.34 gives
        // '12.3'), larger values fall into the '>20', '>100' or '>1000' buckets, and values below
        // 1 are shown in whole metres.
        if(distance >= 1){
            if(distance <= 20){
                DecimalFormat df = new DecimalFormat("#.#");
                result = df.format(distance) + km_string;
            }else if(distance > 20 && distance <= 100){
                result = ">20" + km_string;
            }else if(distance > 100 && distance <= 1000){
                result = ">100" + km_string;
            }else {
                result = ">1000" + km_string;
            }
        }else{
            // The cast truncates toward zero: 0.0499 gives 49 and so '<50', and 0.5 gives 500
            // metres; negative distances also land in '<50'.
            int distance_meter = (int) (distance * 1000);
            if(distance_meter < 50){
                result = "<50" + m_string;
            }else{
                result = distance_meter + m_string;
            }
        }
        return result;
    }
    
    public static ArrayList<String> toArrayList(String[] imageStringArrWeibo) {
        ArrayList<String> result = new ArrayList<>();
        // Returns a new list every time, empty for a null or empty array.
        if (imageStringArrWeibo != null && imageStringArrWeibo.length > 0) {
            for(int i=0;i<imageStringArrWeibo.length; i++) {
                result.add(imageStringArrWeibo[i]);
            }
            return result;
        }
        return result;
    }

    public static String[] toStringArray(ArrayList<String> mOriginalList) {
        String[] result = null;
        // Unlike toArray, a null or empty list gives null here, not an empty array.
        if (mOriginalList != null && mOriginalList.size() > 0) {
            result = new String[mOriginalList.size()];
            for(int i=0;i < mOriginalList.size(); i++) {
                result[i] = mOriginalList.get(i);
            }
            return result;
        }
        return result;
    }
}
