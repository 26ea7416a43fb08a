/*
 * Lays out up to nine network images in a three-column flow grid, reusing nine CacheImageView
 * cells created once at inflation. initViews sizes square cells from the flow layout's width.
 * setImages then fills cells in order from the URL list, hides and clears the rest, and gives each
 * shown cell a click listener carrying the whole list and that image's index.
 */
package com.evledor.dzb.component.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evledor.app.R;
import com.evledor.dzb.component.AutoLineLinearLayout;
import com.evledor.dzb.util.ScreenUtil;

import java.util.List;

public class MultiImageView extends FrameLayout
{
  private static final int IMAGE_COLUMNS = 3;
  private AutoLineLinearLayout flowLayout;
  Context context;
  private int columnWidth = 0;

  public MultiImageView(Context ctx)
  {
    super(ctx);
    this.context = ctx;
    initViews(ctx);
  }

  public MultiImageView(Context ctx, AttributeSet attrs)
  {
    super(ctx, attrs);
    this.context = ctx;
    initViews(ctx);
  }

  public MultiImageView(Context ctx, AttributeSet attrs, int defStyle)
  {
    super(ctx, attrs, defStyle);
    this.context = ctx;
    initViews(ctx);
  }

  private void initViews(Context ctx)
  {
    LayoutInflater.from(ctx).inflate(R.layout.layout_posts_multi_image, this);
    this.flowLayout = ((AutoLineLinearLayout)findViewById(R.id.layout_posts_bg));
    this.flowLayout.removeAllViews();
    // The cast requires the flow layout's parent in layout_posts_multi_image to be a
    // RelativeLayout; otherwise it throws ClassCastException.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.flowLayout.getLayoutParams();
    int leftMargin = layoutParams.leftMargin;
    int rightMargin = layoutParams.rightMargin;
    int paddingLeft = this.flowLayout.getPaddingLeft();
    int paddingRight = this.flowLayout.getPaddingRight();
    int hSpacing = ScreenUtil.dpToPx(this.context, 4.0F);
    int vSpacing = ScreenUtil.dpToPx(this.context, 4.0F);
    // The screen width is used when the width is not a positive fixed size, as match_parent and
    // wrap_content are negative. Example: a 1080px screen, zero margins and padding, and 4dp
    // coming to 12px gives (1080 - 36) / 3 = 348px per square cell.
    this.columnWidth = (((layoutParams.width > 0 ? layoutParams.width : ScreenUtil.getScreenWidth()) - leftMargin - rightMargin - paddingLeft - paddingRight - hSpacing * 3) / 3);
    this.flowLayout.setItemSize(this.columnWidth, this.columnWidth, hSpacing, vSpacing);
    // Nine cells, three full rows, start GONE; setImages shows only the ones it fills.
    for (int i = 0; i < 9; i++)
    {
      CacheImageView imageView = new CacheImageView(this.context);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      imageView.setVisibility(8);
      this.flowLayout.addView(imageView);
    }
  }

  public final void setImages(List<String> urls, String searchText, String replaceText, String waterNick)
  {
    // urlIndex advances only when a cell is filled, so it runs apart from cellIndex; with four
    // URLs, cells 0 and 1 get URLs 0 and 1, cell 2 hides, cells 3 and 4 get URLs 2 and 3, and
    // cells 5 to 8 hide.
    int urlIndex = 0;
    for (int cellIndex = 0; cellIndex < this.flowLayout.getChildCount(); cellIndex++)
    {
      View child = this.flowLayout.getChildAt(cellIndex);
      if ((child instanceof CacheImageView))
      {
        CacheImageView imageView = (CacheImageView)child;
        boolean shown;
        // with four images the third cell stays empty, giving a 2x2 grid
        if ((urls != null) && ((urls.size() != 4) || (cellIndex != 2)) && (urls.size() > urlIndex) && (!TextUtils.isEmpty(urls.get(urlIndex))))
        {
          String url = urls.get(urlIndex);
          imageView.loadImage(url, R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
          imageView.setVisibility(0);
          imageView.setOnClickListener(new ImageClickListener(this, url, urls, searchText, replaceText, urlIndex, waterNick));
          shown = true;
          urlIndex++;
        }
        else
        {
          // An empty URL does not advance urlIndex, so that cell and every later one are hidden;
          // URLs beyond the last cell are never shown.
          shown = false;
        }
        if (!shown)
        {
          // Loading a null URL clears the cell's imageUrl and bitmap, so a reused cell drops its
          // old image and ignores any late result for it.
          imageView.loadImage(null, -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
          imageView.setVisibility(8);
        }
      }
    }
  }
}
