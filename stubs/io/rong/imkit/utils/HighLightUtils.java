// Stand-in for the IM cloud SDK's HighLightUtils: prepares message text for display as HTML.
package io.rong.imkit.utils;

public class HighLightUtils {

    /** Emoji travel as Unicode characters that the system font draws, so the text stays as it is. */
    public static String replaceEmoji(String text) {
        return text;
    }

    /** The text as HTML: markup characters escaped and line breaks kept. */
    public static String loadHighLight(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\n':
                    sb.append("<br>");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
