/*
 * Shows a user avatar in a CacheImageView with a small gender badge layered over it, both taken
 * from head_image_layout. Each public setter first picks the badge from the gender code and then
 * fills the avatar: from a URL with a fallback drawable, from a ready bitmap, or with the
 * secret-head placeholder. Badge size and margins can be tuned after inflation, and an
 * invalidation sink can be handed through to the avatar view.
 */
package com.evledor.dzb.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evledor.app.R;
import com.evledor.dzb.component.image.CacheImageView;
import com.evledor.dzb.component.message.MessageSink;

public class HeadView extends FrameLayout
{
    private int genderType = 0;
    private CacheImageView avatarImage;
    private ImageView genderImage;
    private String imageUrl = "";

    public HeadView(Context context)
    {
        super(context);
        init(context);
    }

    public HeadView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.head_image_layout, this);
        avatarImage = (CacheImageView) findViewById(R.id.iv_head_image);
        genderImage = (ImageView) findViewById(R.id.iv_gender_image);
    }

    /**
     * Sizes of 0 or less are ignored; the cast requires the badge's parent in the layout to be a
     * FrameLayout.
     */
    public void setGenderImageSize(final int size)
    {
        if (size > 0)
        {
            FrameLayout.LayoutParams params = (LayoutParams) genderImage.getLayoutParams();
            params.width = size;
            params.height = size;
            genderImage.setLayoutParams(params);
        }
    }

    /**
     * Applies only when right is positive; bottom is then used as given, and the left and top
     * margins are reset to 0.
     */
    public final void setGenderImageMargin(int right, int bottom)
    {
        if (right > 0)
        {
            FrameLayout.LayoutParams params = (LayoutParams) genderImage.getLayoutParams();
            params.setMargins(0, 0, right, bottom);
            genderImage.setLayoutParams(params);
        }
    }

    public final void setHeadImage(String url, int gender)
    {
        setHeadImageAndGender(url, R.drawable.ic_default_head, gender);
    }

    /**
     * Both views must have been found; the avatar is loaded through the animated path with the
     * ROUND_IMAGE type and impDefRes as the fallback.
     */
    public final void setHeadImageAndGender(String url, int impDefRes, int gender)
    {
        if (avatarImage != null && genderImage != null)
        {
        	// 1 = male, 2 = female, anything else shows no gender badge
        	switch(gender)
        	{
        	case 1:
        		genderImage.setImageResource(R.drawable.ic_head_male);
        		break;
        	case 2:
        		genderImage.setImageResource(R.drawable.ic_head_female);
        		break;
        	default:
        		genderImage.setImageBitmap(null);
        		break;
        	}
        	
            avatarImage.loadImageAnimated(url, impDefRes, CacheImageView.ImageType.ROUND_IMAGE);
        }
    }
    
    /**
     * Uses the same gender mapping as the other setters, then sets the bitmap directly instead of
     * going through the image loader.
     */
    public final void setHeadBitmap(Bitmap b, int gender)
    {
        if (avatarImage != null && genderImage != null)
        {
        	switch(gender)
        	{
        	case 1:
        		genderImage.setImageResource(R.drawable.ic_head_male);
        		break;
        	case 2:
        		genderImage.setImageResource(R.drawable.ic_head_female);
        		break;
        	default:
        		genderImage.setImageBitmap(null);
        		break;
        	}
        	
        	avatarImage.setImageBitmap(b);
        }
    }
    
    public final void setSecretHeadImage(int gender)
    {
        if (avatarImage != null && genderImage != null)
        {
        	switch(gender)
        	{
        	case 1:
        		genderImage.setImageResource(R.drawable.ic_head_male);
        		break;
        	case 2:
        		genderImage.setImageResource(R.drawable.ic_head_female);
        		break;
        	default:
        		genderImage.setImageBitmap(null);
        		break;
        	}
        	
            // Uses the non-animated loadImage, with ic_secret_head as the default resource.
            avatarImage.loadImage("", R.drawable.ic_secret_head, CacheImageView.ImageType.ROUND_IMAGE);
        }
    }

	/**
	 * Unlike the image setters, this forwards without a null check, so the layout must contain
	 * iv_head_image.
	 */
	public void setInvalidater(MessageSink headInvalidater)
	{
		avatarImage.setInvalidater(headInvalidater);
	}
}
