// Stand-in for the Umeng social SDK's BaseShareContent: the title, text, link and image of a share.
package com.umeng.socialize.media;

public abstract class BaseShareContent {

	private String title;
	private String shareContent;
	private String targetUrl;
	private UMImage shareMedia;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String content) {
		this.shareContent = content;
	}

	public void setTargetUrl(String url) {
		this.targetUrl = url;
	}

	public void setShareMedia(UMImage image) {
		this.shareMedia = image;
	}
}
