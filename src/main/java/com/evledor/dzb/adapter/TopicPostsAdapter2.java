/*
 * Supplies one recycled row layout per forum post to a list view. getView inflates a row once,
 * caches its child views in a ViewHolder tag, and has bindView fill the row from the post at that
 * position. Each clickable child is tagged with its ForumPost and given a listener from this
 * package. Those listeners read the package-visible context, likeService and fromSource fields.
 */
package com.evledor.dzb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.HeadView;
import com.evledor.dzb.component.PatchedTextView;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.posts.PostsManager;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.view.face.FaceManager;

import java.util.ArrayList;
import java.util.List;

public class TopicPostsAdapter2 extends BaseAdapter {
	private static final String TAG = TopicPostsAdapter2.class.getSimpleName();
	private static final int VIEW_TYPE = 1;
	/**
	 * setItems refills this list in place and never replaces it, so getItems returns the live
	 * list.
	 */
	private List<PostInfo> items = new ArrayList<PostInfo>();
	Context context;
	private LayoutInflater inflater;
	private Drawable likedDrawable = null;
	private Drawable likeDrawable = null;
	PostsManager likeService;
	/**
	 * Read by LikeClickListener2 to choose its analytics FROM value; it is null until
	 * setFromSource is called.
	 */
	String fromSource = null;

    private int listType = 0;

    public final void setFromSource(String value){
        this.fromSource = value;
    }
    public final void setListType(int listType) {
        this.listType = listType;
    }

	/**
	 * Clearing first means a null argument leaves the list empty. This method does not call
	 * notifyDataSetChanged, so the caller must do so.
	 */
	public final void setItems(List<PostInfo> items){
		this.items.clear();
		if(items != null){
		    this.items.addAll(items);
		}
	}

	public final List<PostInfo> getItems(){
		return items;
	}

	/**
	 * Run by the my-posts lists on every row tap, before they open the post. The rows keep no
	 * selection, so there is nothing to update here.
	 */
	public static void onItemClicked() {
	}

	public TopicPostsAdapter2(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// Both like icons are loaded once here and shared by every row, so bindView only swaps
		// references.
		likedDrawable = this.context.getResources().getDrawable(R.drawable.ic_card_liked);
		likeDrawable = this.context.getResources().getDrawable(R.drawable.ic_card_like);
		likeService = PostsManager.getInstance();
	}
	
	@Override
	public int getCount() {
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	@Override
	public Object getItem(int position) {
		Logger.debug(TAG, "getItem --- position=" + position + ", size=" + items.size());
		// Out-of-range positions return null instead of throwing; with 3 items, positions -1 and 3
		// both return null.
		return (position < 0 || position > items.size() - 1)?null:items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.debug(TAG, "getView, position=" + position + ", convertView=" + convertView);
		// Only a newly inflated row gets a holder; a recycled convertView already carries one as
		// its tag, and bindView depends on that.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.adapter_topic_normal_posts_item, null);
			ViewHolder holder = new ViewHolder();
			holder.headView = (HeadView)convertView.findViewById(R.id.iv_head_view);
			holder.bgImageView = (CacheImageView)convertView.findViewById(R.id.iv_bg_image);
			holder.nickView = (TextView)convertView.findViewById(R.id.tv_nick);
			holder.addressButton =(Button)convertView.findViewById(R.id.btn_address);
			holder.contentView = (PatchedTextView)convertView.findViewById(R.id.tv_posts_content);
			holder.likeCountView = (TextView)convertView.findViewById(R.id.tv_like);
			
			convertView.setTag(holder);
		}
		
		Object obj = getItem(position);
		if(obj == null){
			convertView = null;
		}else{
			bindView(convertView, (PostInfo)obj, position);
		}
		
		return convertView;
	}

	private void bindView(View view, PostInfo item, int position){
		Logger.debug(TAG, "fillValue ----- position=" + position + " --- item=" + item);
		// The cast assumes every item is a ForumPost; any other PostInfo type throws
		// ClassCastException here.
		ForumPost post = (ForumPost)item;
		ViewHolder holder = (ViewHolder)view.getTag();
		
		if(post.isSecret()){
			holder.headView.setSecretHeadImage(post.getGender());
		}else{
			holder.headView.setHeadImage(post.getHeadImageUrl(), post.getGender());
		}
		holder.headView.setClickable(true);
		holder.headView.setTag(post);
		// New listeners are made on every bind. They find the post through the view's tag, which
		// is why each tag is set just before its listener.
		holder.headView.setOnClickListener(new HeadClickListener2(this));
		
		holder.nickView.setVisibility(View.VISIBLE);
		holder.nickView.setText(post.getNick());

		holder.addressButton.setVisibility(View.VISIBLE);
		holder.addressButton.setText(post.getFactoryName());
		holder.addressButton.setTag(post);
		holder.addressButton.setOnClickListener(new PeepClickListener(this));
		
		holder.likeCountView.setText(Integer.toString(post.getUpNum()));

		String content;
		// fewer text lines when an image is shown
		int maxLines = 5;

		// A null, empty or whitespace-only URL hides the image view, and the text keeps up to 5
		// lines. With an image, the text is cut to 2 lines.
		String imageUrl = post.getImageUrl();
		if(imageUrl == null || TextUtils.isEmpty(imageUrl.trim())){
			holder.bgImageView.loadImage(null, -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
			holder.bgImageView.setVisibility(View.GONE);
		}else{
			Logger.debug(TAG, "fillValue ----- imageUrl = " + imageUrl);
			holder.bgImageView.setVisibility(View.VISIBLE);
			holder.bgImageView.loadImage(imageUrl, R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
			maxLines = 2;
		}
		
		if(!TextUtils.isEmpty(post.getMessage())){
			// The text is cut to the screen width minus 35dp and to maxLines before emoticon spans
			// are added.
			int width = ScreenUtil.getScreenWidth() - ScreenUtil.dipToPx(context, 35.0F);
			content = holder.contentView.ellipsize(post.getMessage(), width, maxLines);
		} else {
			content = " ";
		}
		
		// Clears the movement method and text a recycled row held before the new content is set.
		holder.contentView.setMovementMethod(null);
		holder.contentView.setText(null, TextView.BufferType.SPANNABLE);

		if(TextUtils.isEmpty(post.getMessage())){
			holder.contentView.setVisibility(View.GONE);
		} else {
			holder.contentView.setVisibility(View.VISIBLE);
			SpannableString spannableString = FaceManager.getInstance().getFaceText(context, content);
			holder.contentView.setText(spannableString);
			holder.contentView.setEllipsize(TextUtils.TruncateAt.END);
		}
	
		holder.likeCountView.setTag(post);
		// The icon follows the current like state, so the redraw that LikeClickListener2 requests
		// after a toggle updates both icon and count.
		if(post.isUp()){
			holder.likeCountView.setCompoundDrawablesWithIntrinsicBounds(likedDrawable, null,null,null);
		}else{
			holder.likeCountView.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null,null,null);
		}
		holder.likeCountView.setOnClickListener(new LikeClickListener2(this));
	}
	
	private final class ViewHolder{
		private HeadView headView;
		
		private CacheImageView bgImageView;
		
		private TextView nickView;
		
		private Button addressButton;
		
		private PatchedTextView contentView;
		
		private TextView likeCountView;
		
	}

	private void refresh(){
		notifyDataSetChanged();
	}
}
