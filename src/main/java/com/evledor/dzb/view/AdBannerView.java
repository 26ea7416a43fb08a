/*
 * A banner view that inflates an ad header layout and, given an ad source, a position and a page
 * name, shows the ads stored for that slot. initViews finds the child views once. initHeaderAdView
 * must then be called: it looks up the source's ad map from OperationsPostsManager and hides the
 * layout when no ads exist. Otherwise it sizes the slideshow from the first ad's aspect ratio and
 * wires the close and change buttons. It returns whether ads are shown.
 */
package com.evledor.dzb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evledor.app.R;
import com.evledor.dzb.model.PopupInfo;
import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.posts.OperationsPostsManager;
import com.evledor.dzb.protobuf.GetPostSource;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.util.ScreenUtil;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdBannerView extends LinearLayout{

    private static final String TAG = AdBannerView.class.getSimpleName();

    private Context context;
    private ImageButton changeButton;
    private ImageView closeButton;
    
    Animation rotateAnimation = null;

    View adLayout;
    SlideShowView slideShowView;
    OperationsPostsManager adManager;
    
    /**
     * adSource and position hold the last values given to initHeaderAdView.
     */
    int adSource = 0;
    int position = 0;
    public AdBannerView(Context context) {
        super(context);
        initViews(context);
    }

    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context){
        
        this.context = context;
        
        adManager = OperationsPostsManager.getInstance();
        
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.button_rotate_once);

        RelativeLayout headerView = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.list_header_view_ad_layout,
                null);
        this.addView(headerView);
        adLayout = headerView.findViewById(R.id.ad_layout);
        
        slideShowView = (SlideShowView) headerView.findViewById(R.id.v_slide_view);
        
        changeButton = (ImageButton) headerView.findViewById(R.id.btn_change);
        
        // Looked up on this view rather than headerView, which works because headerView was
        // already added as a child.
        closeButton = (ImageView) this.findViewById(R.id.btn_close);
        
    }
    
    public final boolean initHeaderAdView(int ad, int pos, String pageName) {

        boolean bShowAdPost = false;
        
        Logger.debug(TAG, "initHeaderAdView --- adSource " + ad + " position = " + pos);
        
        this.adSource = ad;
        this.position = pos;
        // do ad view
        HashMap<Integer, List<PostInfo>> adMap = null;

        // Maps the int source to its GetPostSource enum; any other source leaves adMap null and
        // the layout hidden.
        switch (Message.enumFromInt(GetPostSource.class, adSource)){
            case GPS_TOPIC:{
                adMap = adManager.getAdMapTopic();

                break;
            }
            case GPS_FACTORY:{
                adMap = adManager.getAdMapFactory();
                break;
            }
            case GPS_MINE:{
                adMap = adManager.getAdMapMine();
                break;
            }
            default:{
                break;
            }
        }

        // Hidden for an unknown source, an empty map, a negative position or a position with no
        // ads.
        if (adMap == null || adMap.size() == 0 || position < 0 || adMap.get(position) == null
                || adMap.get(position).size() == 0) {

            Logger.debug(TAG, "initHeaderAdView --- adMap is null! hide.");
            adLayout.setVisibility(View.GONE);
            
        } else {

            bShowAdPost = true;
            
            adLayout.setVisibility(View.VISIBLE);

            final List<PostInfo> displayPosts = adMap.get(position);

            // The cast expects the first post of each ad list to be a PopupInfo; its settings
            // govern the whole banner.
            PopupInfo adInfo = (PopupInfo) displayPosts.get(0);
            
            int adWidth;
            // Default height is 90 dp, replaced when the ad gives both dimensions: height =
            // screenWidth * height / width, so a 1080 px screen and a 600x200 ad give 360 px.
            int adHeight = ScreenUtil.dpToPx(context, 90.0f);
            if(adInfo.getWidth() > 0 && adInfo.getHeight() > 0){
                adWidth = ScreenUtil.getScreenWidth();
                adHeight = adWidth * adInfo.getHeight() / adInfo.getWidth();
            }
            
            Logger.debug(TAG, "initHeaderAdView --- ad Posts View --- adHeight = " + adHeight);
            
            // Width fills the parent; only the height follows the ad's size.
            slideShowView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, adHeight));
            
            if(adInfo.isCanClose()){
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setTag(adInfo);
                                
                closeButton.setOnClickListener(new AdCloseClickListener(AdBannerView.this));
            }else{
                closeButton.setVisibility(View.GONE);
            }
            
            // With show mode 2 and more than one ad, the change button is shown; any other case
            // hides it and passes the full list.
            if(adInfo.getShowMode() == 2 && displayPosts.size() > 1){
                
                changeButton.setVisibility(View.VISIBLE);
                changeButton.setTag(adInfo);
                
                changeButton.setOnClickListener(new AdItemClickListener(AdBannerView.this,pageName));

                // 此时大图只显示第一张
                List<PostInfo> onePostList = new ArrayList<PostInfo>();
                onePostList.add(adInfo);
                
                slideShowView.setData(onePostList,adSource,pageName);
            }else{
                changeButton.setVisibility(View.GONE);
                slideShowView.setData(displayPosts,adSource,pageName);
            }

        }
        
        // True only when the layout was made visible.
        return bShowAdPost;
    }
}
