/*
 * Feeds the album drop-down list. Each row shows an album's cover, its folder name and its image
 * count, plus a flag when any currently selected image lies in that album. The adapter keeps its
 * own copy of the album list, reads the selection from the grid adapter it was given, and loads
 * covers through the shared ImageLoader.
 */
package com.evledor.dzb.imagepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evledor.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class PhotoAlbumAdapter extends BaseAdapter {
	// 图片文件夹列表
	private ArrayList<AlbumItem> albums = new ArrayList<AlbumItem>();

	private Context context;
	private PhotoGridAdapter gridAdapter;

	private ImageLoader imageLoader;

	public PhotoAlbumAdapter(Context context, ImageLoader imageLoader,
			PhotoGridAdapter gridAdapter) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.gridAdapter = gridAdapter;
	}

	/**
	 * Copies the entries into the adapter's own list, so later changes to the caller's list need
	 * another setAlbums call; null leaves the list empty.
	 */
	public final void setAlbums(ArrayList<AlbumItem> list) {
		this.albums.clear();
		if (list != null) {
			this.albums.addAll(list);
		}
	}

	public final int getCount() {
		return albums == null ? 0 : albums.size();
	}

	public final Object getItem(int position) {
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_photo_album_item, null);
			holder = new ViewHolder();
			
			holder.coverView = (ImageView) convertView.findViewById(R.id.iv_album_cover);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_album_name);
			holder.selectedFlag = (ImageView) convertView.findViewById(R.id.iv_photo_selected_flag);
			holder.countView = (TextView) convertView.findViewById(R.id.tv_album_count);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AlbumItem selectImageGVItem = albums.get(position);
		String cover = selectImageGVItem.getCoverPath();
		
		// The view's tag records which path this row now shows; a recycled row is retagged before
		// its new load starts.
		holder.coverView.setTag(cover);
		imageLoader.loadImage(cover, holder.coverView);

		holder.nameView.setText(getFolderName(albums.get(position)));

		boolean flag = false;
		// The flag is set as soon as one selected path is found in this album's list, e.g. with
		// selection [x, y] and only y in the album, the loop stops at y.
		if (gridAdapter != null && gridAdapter.getSelectedPaths() != null && !gridAdapter.getSelectedPaths().isEmpty()) {
			List<String> selectedImagePathList = gridAdapter.getSelectedPaths();

			for (String imagePath : selectedImagePathList) {
				flag = selectImageGVItem.getImagePaths().contains(imagePath);

				if (flag) {
					break;
				}
			}
		}
		holder.selectedFlag.setVisibility(flag ? View.VISIBLE : View.GONE);

		holder.countView.setText(String.format(
				context.getResources().getString(R.string.album_photo_count),
				albums.get(position).getImageCount()));

		return convertView;
	}

	private static String getFolderName(AlbumItem item) {
		String imagePathName = item.getPathName();
		// Keeps the text after the last separator, e.g. /sdcard/DCIM/Camera gives Camera; a path
		// with no separator is returned whole.
		String folderName = imagePathName.substring(imagePathName.lastIndexOf(File.separator) + 1);

		return folderName;
	}

	private final class ViewHolder {
		private ImageView coverView;
		private ImageView selectedFlag;

		private TextView nameView;
		private TextView countView;
	}
}
