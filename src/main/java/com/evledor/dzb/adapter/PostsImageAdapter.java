/*
 * Feeds a grid of picked post pictures, with an add-picture slot at the end while fewer than 9 are
 * shown. Bitmaps are kept in an insertion-ordered map keyed by path, and paths mirrors the map's
 * keys, so grid position, getItem and the map line up after setBitmaps. Each picture cell gets a
 * PicClickListener and a DeletePicClickListener, and the add slot gets an AddPicClickListener.
 * These listeners read and replace the adapter's package-level fields directly.
 */
package com.evledor.dzb.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evledor.app.R;
import com.evledor.dzb.image2.PictureChooser;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PostsImageAdapter extends BaseAdapter {
	static final String TAG = PostsImageAdapter.class.getSimpleName();

	private Context context;

	LinkedHashMap<String, Bitmap> bitmaps = new LinkedHashMap<String, Bitmap>();

	ArrayList<String> paths = new ArrayList<String>();

	PictureChooser imagePicker;

	private static final String ADD_PIC_KEY = "add_pic";
	public int selectedIndex = -1;
	Handler handler;

	/**
	 * The context must be an Activity because it is cast for PictureChooser; any other context
	 * throws ClassCastException. The handler receives each deleted picture's key from
	 * DeletePicClickListener.
	 */
	public PostsImageAdapter(Context c, Handler h) {
		context = c;
		imagePicker = new PictureChooser((Activity) c, PictureChooser.PictureType.PostsPic);
		handler = h;
	}

	/**
	 * Rebuilds both the map and the path list; until this is first called, the grid is empty. For
	 * example, 3 bitmaps give paths [p1, p2, p3, add_pic] and a count of 4, while 9 bitmaps give
	 * nine cells and no add slot.
	 */
	public final void setBitmaps(LinkedHashMap<String, Bitmap> bitmaps) {
		this.bitmaps.clear();
		paths.clear();
		if (bitmaps != null) {
			this.bitmaps.putAll(bitmaps);
		}
		// fewer than 9 pictures: append the "add picture" slot
		if (this.bitmaps.size() < 9) {
			this.bitmaps.put(ADD_PIC_KEY, null);
		}

		paths.addAll(this.bitmaps.keySet());
	}

	@Override
	public int getCount() {
		return paths == null ? 0 : paths.size();
	}

	@Override
	public Object getItem(int position) {
		if (position >= 0 && position < getCount()) {
			return paths.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String path = (String) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_posts_edit_image, null);
			ViewHolder holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_posts_bg);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.iv_delete_posts_bg);
			convertView.setTag(holder);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.imageView.setTag(path);
		// A recycled cell may have shown either kind before, so each branch resets the scale type,
		// background and listeners explicitly.
		if (path.equals(ADD_PIC_KEY)) {
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.imageView.setBackgroundResource(R.drawable.ic_btn_addpic);
			holder.imageView.setImageBitmap(null);
			holder.imageView.setOnClickListener(new AddPicClickListener(this));
			holder.deleteView.setVisibility(View.GONE);
		} else {
			holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.imageView.setBackgroundResource(0);
			if (!TextUtils.isEmpty(path)) {
				if (bitmaps.containsKey(path)) {
					holder.imageView.setImageBitmap(bitmaps.get(path));
				}
			}
			holder.imageView.setTag(path);
			holder.imageView.setOnClickListener(new PicClickListener(this));
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.deleteView.setTag(path);
			holder.deleteView.setOnClickListener(new DeletePicClickListener(this));
		}

		return convertView;
	}

	private final class ViewHolder {
		ImageView imageView;
		ImageView deleteView;
	}
}
