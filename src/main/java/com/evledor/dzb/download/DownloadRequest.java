package com.evledor.dzb.download;

import android.content.Context;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * the download request.
 * 
 *
 */
public final class DownloadRequest {

    /**
     * download URL
     */
    private URL url;
    
    /**
     * Copied to the task by download() and not used by it otherwise.
     */
    private String tag;
    
    /**
     * save file path
     */
    String filePath;
    
    /**
     * context
     */
    Context context;
    
    /**
     * download type
     */
    int type = 0;
    
    /**
     * create a new instance.
     * 
     * @param urlString
     *            a String representation of the URL.
     * @param tag
     *            tag
     * @param filePath
     *            the path the file will be saved to.
     * @param context
     *            context
     * @param type
     *            download type
     */
    private DownloadRequest(String urlString, String tag, String filePath, Context context, int type) {
        // A malformed string is only logged, so construction still succeeds and url stays null.
        try {
            url = new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        this.tag = tag;
        this.context = context;
        this.filePath = filePath;
        this.type = type;
    }

    /**
     * create a new instance.
     * 
     * @param url
     *            the URL.
     * @param tag
     *            tag
     * @param filePath
     *            the path the file will be saved to.
     * @param context
     *            context
     * @param type
     *            download type
     */
    private DownloadRequest(URL url, String tag, String filePath, Context context, int type) {
        // Stored as given, without checking.
        this.url = url;
        this.tag = tag;
        this.context = context;
        this.filePath = filePath;
        this.type = type;
    }

    /**
     * get download URL
     * 
     * @return the URL to download
     */
    public URL getUrl() {
        return url;
    }

    /**
     * set dowlaod URL
     * 
     * @param url
     *            dowlaod URL
     */
    private void setUrl(URL url) {
        // Setters are private, so a request keeps the values given at construction.
        this.url = url;
    }

    /**
     * get the path to save file.
     * 
     * @return save path
     */
    private String getFilePath() {
        return filePath;
    }

    /**
     * set the path to save file.
     * 
     * @param filePath
     *            save path.
     */
    private void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * get tag
     * @return tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * set tag
     * @param tag
     */
    private void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * get context
     * @return context
     */
    private Context getContext() {
        return context;
    }

    /**
     * set context
     * @param context
     */
    private void setContext(Context context) {
        this.context = context;
    }
}
