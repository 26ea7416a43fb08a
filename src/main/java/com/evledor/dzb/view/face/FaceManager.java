/*
 * Turns bracketed codes in text into inline EmojiSpan images and builds the paged grid of entries
 * for an emoji picker. A lazily created single instance loads parallel code, code-point and
 * drawable arrays from resources, then fills items and pages from them. getFaceText runs a bracket
 * regex over the text and attaches spans. Their bitmaps are decoded once, scaled to emojiSize
 * pixels and kept in a static cache keyed by resource id. codeToEmoji and emojiToCode use the same
 * arrays to convert between bracket codes and Unicode characters.
 */
package com.evledor.dzb.view.face;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.constant.AppConstants;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceManager {
    private final static String TAG = FaceManager.class.getSimpleName();

    /**
     * intCodes, codes, strippedCodes and resIds share indexes, so entry i of each describes the
     * same emoji. strippedCodes[i] is codes[i] with every '/' removed, and resIds[i] is 0 where no
     * drawable was found.
     */
    private String[] intCodes, codes, strippedCodes;

    private int[] resIds;

    private static final int PAGE_SIZE = 20;
    /**
     * Starts as 24 and is converted to pixels in the constructor; every cached bitmap is scaled to
     * a square of this size.
     */
    private int emojiSize = 24;
    private List<FaceEntry> items = new ArrayList<>();
    public List<List<FaceEntry>> pages = new ArrayList<>();
    private static FaceManager instance;
    /**
     * Static, so decoded bitmaps are shared by all callers and never evicted; the key is the
     * drawable resource id.
     */
    private static HashMap<Integer, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Maps a bracket code to a drawable name of the form emoji_N; initEmojiNames fills it and
     * replaceSmileyNames reads it.
     */
    private HashMap<String, String> codeToName = new HashMap<>();

    /**
     * The first call builds the instance and loads all resource data; later calls return the same
     * object.
     */
    public static FaceManager getInstance() {
        if (instance == null) {
            instance = new FaceManager();
        }
        return instance;
    }

    private FaceManager() {
        // Loading runs before emojiSize is converted, which works because bitmaps are only scaled
        // later, when spans are made.
        initFromResources(PaoMoApplication.getInstance().getBaseContext());
        emojiSize = ScreenUtil.toPx(PaoMoApplication.getInstance(), emojiSize);
    }

    /**
     * 处理转换表情字符
     */
    private SpannableString parseExpression(Context context, String strExpression) {
        Pattern patternBQL;
        SpannableString spannableString = null;

        if (strExpression != null) {
            spannableString = new SpannableString(strExpression);
            patternBQL = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);

            try {
                replaceSmileyNames(context, spannableString, patternBQL, 0);
            } catch (Exception e) {
                Logger.e("dealExpression", e.getMessage());
            }
        }

        return spannableString;
    }

    /**
     * Wraps the whole of name in one EmojiSpan showing the given drawable and returns null for a
     * null or empty name. The bitmap is taken from the shared cache or added to it.
     */
    public final SpannableString makeResourceSpan(Context ctx, int recourseID, String name) {

        SpannableString string = null;

        if (TextUtils.isEmpty(name)) {
            return string;
        }

        Bitmap bitmap = null;
        if (bitmapCache.containsKey(recourseID)) {
            bitmap = bitmapCache.get(recourseID);
        } else {
            bitmap = BitmapFactory.decodeResource(ctx.getResources(), recourseID);
            bitmap = Bitmap.createScaledBitmap(bitmap, emojiSize, emojiSize, true);
            bitmapCache.put(recourseID, bitmap);
        }
        EmojiSpan imageSpan = new EmojiSpan(ctx, bitmap);
        string = new SpannableString(name);
        string.setSpan(imageSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return string;
    }

    /**
     * Attaches a span to each bracket token whose name is in codeToName and resolves to a
     * drawable. After each span it restarts with a fresh matcher and skips matches before the new
     * start. For example, in "a[x]b[y]" the span on [x] ends at 4, so the rescan skips [x] and
     * handles [y], whose end of 8 equals the length, and the method returns.
     */
    private void replaceSmileyNames(Context context, SpannableString spannableString, Pattern patten, int start) throws Exception {

        search:
        while (true) {
            Matcher matcher = patten.matcher(spannableString);

            // 判断是否存在此
            while (matcher.find()) {
                Bitmap bitmap = null;

                String key = matcher.group();

                if (matcher.start() < start) {
                    continue;
                }

                String name = codeToName.get(key);

                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                // Resolves the drawable by name at run time; a result of 0 means none exists, and
                // the token stays plain text.
                int res = context.getResources().getIdentifier(name, "drawable", context.getPackageName());

                if (res == 0) {
                    continue;
                }

                if (bitmapCache.containsKey(res)) {
                    bitmap = bitmapCache.get(res);
                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), res);
                    bitmap = Bitmap.createScaledBitmap(bitmap, emojiSize, emojiSize, true);
                    bitmapCache.put(res, bitmap);
                }

                EmojiSpan span = new EmojiSpan(context, bitmap);

                int end = matcher.start() + key.length();
                spannableString.setSpan(span, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                if (end < spannableString.length()) {
                    // 如果整个字符串还未验证完，则继续。。。
                    start = end;

                    continue search;
                }

                return;
            }

            return;
        }
    }

    /**
     * Registers every code in codeToName, even those without a drawable, but adds a picker entry
     * only when emoji_(i+1) resolves. The names are 1-based while the array index is 0-based.
     */
    private void initEmojiNames(Context context) {

        try {
            for (int i = 0; i < AppConstants.emojiNames.length; i++) {

                String facename = "emoji_" + (i + 1);
                codeToName.put(AppConstants.emojiNames[i], facename);

                int resId = context.getResources().getIdentifier(facename, "drawable", context.getPackageName());
                if (resId != 0) {
                    FaceEntry entry = new FaceEntry();
                    entry.setIconResId(resId);
                    entry.setCode(AppConstants.emojiNames[i]);
                    entry.setDescription(facename);
                    items.add(entry);
                }
            }

            // The integer division runs before 0.1 is added, so 45 items give 2 + 0.1 and a
            // ceiling of 3 pages, while 0 items still give one page.
            int pageNum = (int) Math.ceil(items.size() / PAGE_SIZE + 0.1);
            for (int i = 0; i < pageNum; i++) {
                pages.add(buildPage(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each page returns 21 entries: up to 20 items from the slice, blank FaceEntry fillers up to
     * 20, then one entry with the delete icon. For page 2 of 45 items the slice runs from 40 to
     * 45, giving 5 items, 15 blanks and the delete entry.
     */
    private List<FaceEntry> buildPage(int page) {
        int start = page * PAGE_SIZE;
        int end = start + PAGE_SIZE;
        if (end > items.size()) {
            end = items.size();
        }

        List<FaceEntry> list = new ArrayList<>();
        list.addAll(items.subList(start, end));

        if (list.size() < PAGE_SIZE) {
            for (int i = list.size(); i < PAGE_SIZE; i++) {
                FaceEntry entry = new FaceEntry();
                list.add(entry);
            }
        }

        if (list.size() == PAGE_SIZE) {
            FaceEntry entry = new FaceEntry();
            entry.setIconResId(R.drawable.rc_ic_delete);
            list.add(entry);
        }

        return list;
    }

    /**
     * Reads the typed drawable array at the same index as codes, and takes the length from codes.
     * Entries without a drawable stay in the arrays with resId 0 but get no picker item. An
     * exception is printed and keeps whatever was loaded so far, and the TypedArray is recycled in
     * every case.
     */
    private void initFromResources(Context context) {

        TypedArray array = null;
        try {
            array = context.getResources().obtainTypedArray(R.array.rc_emoji_array);
            intCodes = context.getResources().getStringArray(R.array.rc_emoji_int);
            codes = context.getResources().getStringArray(R.array.rc_emoji_code);
            int length = codes.length;
            resIds = new int[length];
            strippedCodes = new String[length];
            for (int i = 0; i < length; i++) {
                strippedCodes[i] = codes[i].replace("/", "");
                resIds[i] = array.getResourceId(i, 0);
                if (resIds[i] != 0) {
                    FaceEntry entry = new FaceEntry();
                    entry.setIconResId(resIds[i]);
                    entry.setCode(codes[i]);
                    entry.setDescription(strippedCodes[i]);
                    items.add(entry);
                }
            }

            int pageNum = (int) Math.ceil(items.size() / PAGE_SIZE + 0.1);
            for (int i = 0; i < pageNum; i++) {
                pages.add(buildPage(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }

    /**
     * 处理转换普通字符
     */
    public final SpannableString getFaceText(Context context, String content, boolean filter) {

        SpannableString spannableString = null;

        if (content == null) {
            return spannableString;
        }

        if (filter) {
            // Newlines become <br/> first because Html.fromHtml treats a raw newline as ordinary
            // whitespace.
            content = content.replaceAll("\n", "<br/>");
            spannableString = new SpannableString(Html.fromHtml(content));
        } else {
            spannableString = new SpannableString(content);
        }

        Pattern patternBQL = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);

        // A failure while adding spans is logged, and the text comes back with whatever spans were
        // already set.
        try {
            replaceSmileyCodes(context, spannableString, patternBQL, 0);
        } catch (Exception e) {
            Logger.e("dealExpression", e.getMessage());
        }

        return spannableString;
    }

    public final SpannableString getFaceText(Context context, String content) {
        if (content == null) {
            return null;
        }
        return getFaceText(context, content, false);
    }

    /**
     * Uses the same rescan loop as replaceSmileyNames, but looks each token up directly in the
     * code arrays through getSmileResId rather than by drawable name.
     */
    private void replaceSmileyCodes(Context context, SpannableString spannableString, Pattern patten, int start) throws Exception {
        search:
        while (true) {
            Matcher matcher = patten.matcher(spannableString);

            // 判断是否存在此
            while (matcher.find()) {
                Bitmap bitmap = null;

                String key = matcher.group();

                if (matcher.start() < start) {
                    continue;
                }

                int res = getSmileResId(key);

                if (res == 0) {
                    continue;
                }

                if (bitmapCache.containsKey(res)) {
                    bitmap = bitmapCache.get(res);
                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), res);
                    bitmap = Bitmap.createScaledBitmap(bitmap, emojiSize, emojiSize, true);
                    bitmapCache.put(res, bitmap);
                }

                EmojiSpan span = new EmojiSpan(context, bitmap);

                int end = matcher.start() + key.length();
                spannableString.setSpan(span, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                if (end < spannableString.length()) {
                    // 如果整个字符串还未验证完，则继续。。。
                    start = end;

                    continue search;
                }

                return;
            }

            return;
        }

    }

    /**
     * Linear search that accepts either the full code or its '/'-stripped form, and the first
     * matching index wins. It returns 0 when nothing matches or the matched entry had no drawable.
     */
    private int getSmileResId(String smileCode) {
        Logger.d(TAG, "getSmileResId --- smileCode = " + smileCode);
        int res = 0;
        for (int i = 0, N = codes.length; i < N; ++i) {
            if (smileCode.equals(codes[i]) || smileCode.equals(strippedCodes[i])) {
                res = resIds[i];
                return res;
            }
        }
        return res;
    }

    /**
     * Converts only exact matches against codes, not stripped forms. A token whose intCodes entry
     * parses to a positive number is replaced throughout src by the character for that code point,
     * which may take two chars.
     */
    public final String codeToEmoji(String src) {
        Pattern patternBQL = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
        Matcher matcher = patternBQL.matcher(src);
        List<String> list = new ArrayList<String>();
        while (matcher.find()) {
            list.add(matcher.group());
        }
        if (list.size() > 0) {
            for (String code : list) {
                int pos = -1;
                for (int i = 0; i < codes.length; i++) {
                    if (codes[i].equals(code)) {
                        pos = i;
                        break;
                    }
                }
                if (pos >= 0 && intCodes != null && intCodes.length > 0 && intCodes.length > pos) {
                    int unicode = StringUtils2.parseInt(intCodes[pos], 0);
                    if (unicode > 0) {
                        src = src.replace(code, new String(Character.toChars(unicode)));
                    }
                }
            }
        }
        return src;
    }

    /**
     * Walks the text by code point, so a character outside the basic plane is compared as a single
     * value. Its decimal string is looked up in intCodes, a matching nonempty code replaces it,
     * and every other character is copied unchanged.
     */
    public final String emojiToCode(String src) {
        StringBuilder builder = new StringBuilder();

        int[] codePoints = toCodePoints(src);

        for (int i = 0; i < codePoints.length; i++) {

            int pos = -1;
            for (int j = 0; j < intCodes.length; j++) {
                if (intCodes[j].equals(String.valueOf(codePoints[i]) + "")) {
                    pos = j;
                    break;
                }
            }

            if (pos >= 0 && codes != null && codes.length > 0 && codes.length > pos) {
                String code = codes[pos];
                if (!TextUtils.isEmpty(code)) {
                    builder.append(code);
                    continue;
                }
            }

            builder.append(Character.toChars(codePoints[i]));

        }
        return builder.toString();
    }

    /**
     * Sizes the array with codePointCount and steps by charCount, so a surrogate pair yields one
     * int; a single two-char supplementary character gives an array of length 1.
     */
    private static int[] toCodePoints(String str) {
        char[] ach = str.toCharArray();
        int len = ach.length;
        int[] acp = new int[Character.codePointCount(ach, 0, len)];
        int j = 0;

        int i = 0;
        while (i < len) {
            int cp = Character.codePointAt(ach, i);
            acp[j++] = cp;
            i += Character.charCount(cp);
        }
        return acp;
    }

}
