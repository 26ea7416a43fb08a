// Stand-in for the IM cloud SDK's Util: renders message HTML with its web links made clickable,
// and reads the bytes behind a uri.
package io.rong.imkit.utils;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util {

    public static SpannableStringBuilder highLightLink(String html) {
        SpannableStringBuilder builder = new SpannableStringBuilder(html == null ? "" : Html.fromHtml(html));
        Linkify.addLinks(builder, Linkify.WEB_URLS);
        return builder;
    }

    /** The bytes of a file or content uri, or null when it can't be read. */
    public static byte[] getByteFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                in = new FileInputStream(new File(uri.getPath()));
            } else {
                in = context.getContentResolver().openInputStream(uri);
            }
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } catch (SecurityException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // closed
                }
            }
        }
    }
}
