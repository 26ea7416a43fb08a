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

/**
 * Three-column grid of up to nine network images.
 */
public class MultiImageView extends FrameLayout
{
  private static final int IMAGE_COLUMNS = 3;
  private AutoLineLinearLayout flowLayout;
  Context context;
  private int columnWidth = 0;

  public MultiImageView(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    initViews(paramContext);
  }

  public MultiImageView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    initViews(paramContext);
  }

  public MultiImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
    initViews(paramContext);
  }

  private void initViews(Context paramContext)
  {
    LayoutInflater.from(paramContext).inflate(R.layout.layout_posts_multi_image, this);
    this.flowLayout = ((AutoLineLinearLayout)findViewById(R.id.layout_posts_bg));
    this.flowLayout.removeAllViews();
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.flowLayout.getLayoutParams();
    int m = localLayoutParams.leftMargin;
    int n = localLayoutParams.rightMargin;
    int i1 = this.flowLayout.getPaddingLeft();
    int i2 = this.flowLayout.getPaddingRight();
    // The same 4dp is used for horizontal and vertical spacing.
    int i3 = ScreenUtil.dpToPx(this.context, 4.0F);
    int i4 = ScreenUtil.dpToPx(this.context, 4.0F);
    // Width less margins, padding and three gaps, split into three columns. Example: a 1080px
    // screen, no margins or padding, and a 12px gap give (1080 - 36) / 3 = 348.
    this.columnWidth = (((localLayoutParams.width > 0 ? localLayoutParams.width : ScreenUtil.getScreenWidth()) - m - n - i1 - i2 - i3 * 3) / 3);
    this.flowLayout.setItemSize(this.columnWidth, this.columnWidth, i3, i4);
    // All nine cells are created once and hidden. setImages only reloads them and toggles their
    // visibility, so images past the ninth are never shown.
    for (int i5 = 0; i5 < 9; i5++)
    {
      CacheImageView localCacheImageView = new CacheImageView(this.context);
      localCacheImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      localCacheImageView.setVisibility(8);
      this.flowLayout.addView(localCacheImageView);
    }
  }

  public final void setImages(List<String> paramList, String paramString1, String paramString2, String paramString3)
  {
    int i = 0;
    for (int j = 0; j < this.flowLayout.getChildCount(); j++)
    {
      View localView = this.flowLayout.getChildAt(j);
      if ((localView instanceof CacheImageView))
      {
        CacheImageView localCacheImageView = (CacheImageView)localView;
        boolean bool;
        // with four images the third cell stays empty, giving a 2x2 grid
        if ((paramList != null) && ((paramList.size() != 4) || (j != 2)) && (paramList.size() > i) && (!TextUtils.isEmpty(paramList.get(i))))
        {
          String str = paramList.get(i);
          localCacheImageView.loadImage(str, R.drawable.default_image_bg, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
          localCacheImageView.setVisibility(0);
          localCacheImageView.setOnClickListener(new ImageClickListener(this, str, paramList, paramString1, paramString2, i, paramString3));
          bool = true;
          i++;
        }
        else
        {
          bool = false;
        }
        if (!bool)
        {
          // Hidden cells are cleared so a reused grid never shows the previous post's image.
          localCacheImageView.loadImage(null, -1, CacheImageView.ImageType.NETWORK_IMAGE_MIDDLE);
          localCacheImageView.setVisibility(8);
        }
      }
    }
  }
}
