/*
 * Adapts a list of face entries to grid cells, each cell being one inflated image view that is
 * reused through a view holder stored in the view's tag. A cell shows the delete icon, stays blank
 * when the entry has no code, or otherwise shows the face icon and carries its entry in the image
 * view's tag.
 */
package com.evledor.dzb.view.face;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evledor.app.R;

import java.util.List;

public final class FaceAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<FaceEntry> faces;

    private int count = 0;

    public FaceAdapter(Context context, List<FaceEntry> faces) {
        inflater = LayoutInflater.from(context);
        this.faces = faces;
        // The size is read once here, so later changes to the list do not change getCount.
        this.count = this.faces.size();
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final Object getItem(int position) {
        return this.faces.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        FaceEntry mEntry = this.faces.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.adapter_face_item, null);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_face);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The delete icon is recognised by its resource id and drawn without a cell background.
        if (mEntry.getIconResId() == R.drawable.rc_ic_delete) {
            convertView.setBackgroundDrawable(null);
            holder.iconView.setImageResource(mEntry.getIconResId());
        } else if (TextUtils.isEmpty(mEntry.getCode())) {
            convertView.setBackgroundDrawable(null);
            holder.iconView.setImageDrawable(null);
        } else {
            holder.iconView.setTag(mEntry);
            holder.iconView.setImageResource(mEntry.getIconResId());
        }
        return convertView;
    }

    final class ViewHolder {
        public ImageView iconView;
    }
}
