package com.evledor.dzb.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evledor.app.R;
import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of the picker. Item 0 is the camera entry (handled by the grid's item click).
 * With a limit of one picture, tapping a picture returns it at once; otherwise a tap selects or
 * unselects it, up to the limit, and event 1015 tells the screen to update its Next button.
 */
final class PhotoGridAdapter extends BaseAdapter {
	private final PhotoWallActivity activity;
	private final ImageLoader imageLoader;
	private final int maxSelectCount;
	private List<String> imagePaths = new ArrayList<String>();
	private final ArrayList<String> selectedPaths = new ArrayList<String>();
	/** While the grid scrolls, new cells get only the placeholder; the idle pass loads them. */
	private boolean scrolling = false;

	PhotoGridAdapter(PhotoWallActivity activity, ImageLoader imageLoader, int maxSelectCount) {
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.maxSelectCount = maxSelectCount;
	}

	/** The selected paths; the list itself, so callers may add to it. */
	final List<String> getSelectedPaths() {
		return selectedPaths;
	}

	final void setImagePaths(List<String> paths) {
		this.imagePaths = paths == null ? new ArrayList<String>() : paths;
	}

	/** Called on every scroll state change of the grid. */
	final void onScrollStateChanged(int scrollState) {
		scrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	}

	@Override
	public final int getCount() {
		return imagePaths.size();
	}

	@Override
	public final Object getItem(int position) {
		return imagePaths.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final int getViewTypeCount() {
		return 2;
	}

	@Override
	public final int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (position == 0) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_photo_wall_camera_item, parent, false);
			}
			return convertView;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.adapter_photo_wall_item, parent, false);
		}
		final String path = imagePaths.get(position);
		ImageView photo = (ImageView) convertView.findViewById(R.id.iv_photo);
		ImageView flag = (ImageView) convertView.findViewById(R.id.iv_photo_selected_flag);
		photo.setTag(path);
		if (scrolling) {
			photo.setImageResource(R.drawable.photo_wall_default_bg);
		} else {
			imageLoader.loadImage(path, photo);
		}
		if (flag != null) {
			flag.setVisibility(selectedPaths.contains(path) ? View.VISIBLE : View.GONE);
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onPhotoClick(path);
			}
		});
		return convertView;
	}

	private void onPhotoClick(String path) {
		if (maxSelectCount <= 1) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("filePath", path);
			intent.putExtras(bundle);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			return;
		}
		if (selectedPaths.contains(path)) {
			selectedPaths.remove(path);
		} else if (selectedPaths.size() >= maxSelectCount) {
			ToastUtil.show(String.format(activity.getString(R.string.album_photo_over_max_msg), maxSelectCount));
			return;
		} else {
			selectedPaths.add(path);
		}
		notifyDataSetChanged();
		PaoMoApplication.getInstance().getMessageHandler().sendEmptyMessage(1015);
	}
}
