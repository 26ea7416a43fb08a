/*
 * Rewrites image URLs to a mirror host once image downloads have failed often enough in a row.
 * Callers report each failure with increaseFailTimes and clear the count with resetFailTimes.
 * getRealImageUrl compares that shared count with a threshold loaded from remote config when the
 * singleton is built. It logs the first switch of each run through OptionsManager.
 */
package com.evledor.dzb.thumbnail;

import android.text.TextUtils;
import android.util.Log;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.posts.OptionsManager;
import com.evledor.dzb.util.StringUtils2;
import com.evledor.dzb.util.TimeUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageUrlSwitch {
    private static final String TAG = ImageUrlSwitch.class.getSimpleName();
    private static final String DEFAULT_SLAVE_DOMAIN = "image.mirror-host.example";
    private static final int DEFAULT_MAX_FAIL_TIMES = 30;

    private static ImageUrlSwitch instance = null;
    /**
     * Static and filled lazily by getInstance, so it is set before any getRealImageUrl call made
     * on an instance obtained there.
     */
    private static OptionsManager logger = null;

    /**
     * Atomic so failures can be counted from download threads without taking the lock held by
     * getRealImageUrl.
     */
    private final AtomicLong failTimes = new AtomicLong();
    private boolean switcherOpen = false;		//镜像图片开关(true:打开；false：关闭)
    private int maxFailTimes = 0;				//访问连续失败N次,则全部使用镜像域名的图片资源
    private String slaveDomain = null;		//slave图片服务域名
    private boolean switchLogged = false;	//从主站切到镜像是否记录了日志的标志

    private ImageUrlSwitch() {
        loadParams();
    }

    public static synchronized ImageUrlSwitch getInstance() {
        if (instance == null) {
            instance = new ImageUrlSwitch();
        }
        if (logger == null) {
            logger = OptionsManager.getInstance();
        }
        return instance;
    }

    private void loadParams() {
        //是否使用备份资源服务器开关
        boolean isSlaveMode = true;
        try {
            String value = MobclickAgent.getConfigParams(PaoMoApplication.getInstance(), "image_switch_open");
            Log.d(TAG, "initParam, image_switch_open=" + value);
            if (!TextUtils.isEmpty(value)) {
                isSlaveMode = StringUtils2.toBoolean(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        switcherOpen = isSlaveMode;
        Log.d(TAG, "initParam, mSwitcherOpen=" + switcherOpen);

        //slave图片服务域名(镜像图片资源域名)
        String domain = null;
        try {
            domain = MobclickAgent.getConfigParams(PaoMoApplication.getInstance(), "slave_image_url_domain");
            Log.d(TAG, "initParam, slave_image_url_domain=" + domain);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or failed lookup falls back to the built-in mirror host, so slaveDomain is
        // never null after loading.
        if (TextUtils.isEmpty(domain)) {
            slaveDomain = DEFAULT_SLAVE_DOMAIN;
        } else {
            slaveDomain = domain;
        }
        Log.d(TAG, "initParam, mSlaveImageUrlDomain=" + slaveDomain);

        //图片获取连续失败次数
        int failCount = 0;
        try {
            String value = MobclickAgent.getConfigParams(PaoMoApplication.getInstance(), "image_switch_max_fail_times");
            failCount = StringUtils2.toInt(value, 0);
            Log.d(TAG, "initParam, image_switch_max_fail_times=" + failCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero, a negative value or a failed lookup falls back to 30, so maxFailTimes is always
        // positive after loading.
        if (failCount > 0) {
            maxFailTimes = failCount;
        } else {
            maxFailTimes = DEFAULT_MAX_FAIL_TIMES;
        }
        Log.d(TAG, "initParam, mImageSwitchMaxFailTimes=" + maxFailTimes);
    }

    /**
     * Returns the count after this increment; with the default threshold of 30, the thirtieth call
     * makes getRealImageUrl start switching.
     */
    public final long increaseFailTimes() {
        long currentFailTimes = failTimes.incrementAndGet();
        Log.d(TAG, "updateImageAccessFailTimes, currentFailTimes=" + currentFailTimes);
        return currentFailTimes;
    }

    private long getFailTimes() {
        return failTimes.get();
    }

    public final void resetFailTimes() {
        failTimes.set(0);
    }

    /**
     * 取得下载图片的真实url
     * 　　从主切到备时，只在第一次切换时记录日志
     */
    public final synchronized String getRealImageUrl(final String url) {
        // Empty input is returned unchanged and leaves switchLogged as it was.
        if (!TextUtils.isEmpty(url)) {
            //从图片服务"主"切到"备"的条件
            boolean canSwitch = switcherOpen
                    && !TextUtils.isEmpty(slaveDomain)
                    && maxFailTimes != 0
                    && getFailTimes() >= maxFailTimes
                    && url.indexOf(slaveDomain) < 0;

            // The domain check keeps a URL already on the mirror from being rewritten again.
            if (canSwitch) {
                //用正则找出主机名(到顶级域名为止)并替换为镜像域名
                String newUrl = url;
                try {
                    //这里的正则是匹配.com/.cn...之类的顶级域名，由于是忽略大小写，所以不要写成"[.]{1}(Com|COM...)
                    Matcher m = Pattern.compile("[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE).matcher(url);
                    // If no host ending in one of the listed top-level domains is found, group
                    // throws, the catch below prints it, and the original url is returned without
                    // setting switchLogged.
                    m.find();
                    newUrl = url.replaceFirst(m.group(), slaveDomain);

                    Log.d(TAG, "getRealImageUrl switch, newUrl=" + newUrl);
                    // A log is sent only when the previous non-empty call did not switch, so a run
                    // of switched URLs produces one entry; a failed send is printed and the switch
                    // still goes ahead.
                    boolean visitSuccess = !switchLogged;
                    if (visitSuccess) {
                        try {
                            StringBuilder sb = new StringBuilder(TimeUtil.formatTime(TimeUtil.getCurrentTime()));
                            sb.append("|").append(String.format("from [%s] to [%s]", url, newUrl));
                            logger.sendLog(PaoMoApplication.getInstance(), sb.toString());
                        } catch (Exception e) {
                            Log.e(TAG, "getRealImageUrl switch, send log exception:" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                    switchLogged = true;
                    return newUrl;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return newUrl;
            }

            // Any non-empty URL that is not switched ends the run, so the next switch logs again.
            switchLogged = false;
        }
        return url;
    }

    /**
     * True for a non-empty URL that does not contain the mirror domain; it does not look at the
     * failure count or the switch flag.
     */
    public final boolean isOtherDomain(String url) {
        return !TextUtils.isEmpty(url) && url.indexOf(slaveDomain) < 0;
    }
}
