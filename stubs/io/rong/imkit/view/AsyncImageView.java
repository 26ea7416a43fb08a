// Stand-in for the IM cloud SDK's AsyncImageView: an ImageView that loads its picture (http,
// file or content uri) off the main thread, scaled down to the resource's size.
package io.rong.imkit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sea_monster.core.resource.model.CompressedResource;
import com.sea_monster.core.resource.model.Resource;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class AsyncImageView extends ImageView {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private Resource resource;

    public AsyncImageView(Context context) {
        super(context);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Resource getResource() {
        return resource;
    }

    public void setResource(final Resource resource) {
        if (resource != null && resource.equals(this.resource)) {
            return;
        }
        this.resource = resource;
        if (resource == null || resource.getUri() == null) {
            return;
        }
        final Context context = getContext();
        new Thread("AsyncImageView") {
            @Override
            public void run() {
                final Bitmap bitmap = load(context, resource);
                if (bitmap != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (resource.equals(AsyncImageView.this.resource)) {
                                setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    private static Bitmap load(Context context, Resource resource) {
        InputStream in = null;
        try {
            String scheme = resource.getUri().getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                in = new URL(resource.getUri().toString()).openStream();
            } else if (scheme == null || "file".equals(scheme)) {
                in = new FileInputStream(resource.getUri().getPath());
            } else {
                in = context.getContentResolver().openInputStream(resource.getUri());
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
            byte[] data = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            if (resource instanceof CompressedResource) {
                CompressedResource compressed = (CompressedResource) resource;
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
                int sample = 1;
                while (compressed.getWidth() > 0 && compressed.getHeight() > 0
                        && bounds.outWidth / (sample * 2) >= compressed.getWidth()
                        && bounds.outHeight / (sample * 2) >= compressed.getHeight()) {
                    sample *= 2;
                }
                options.inSampleSize = sample;
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    // closed
                }
            }
        }
    }
}
