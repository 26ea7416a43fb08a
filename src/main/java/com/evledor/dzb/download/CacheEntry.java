package com.evledor.dzb.download;

/**
 * What is kept of one cached answer: its validators and the file holding its body.
 */
public final class CacheEntry {

	private final String lastModified;
	private final String etag;
	private final String filePath;

	public CacheEntry(String lastModified, String etag, String filePath) {
		this.lastModified = lastModified;
		this.etag = etag;
		this.filePath = filePath;
	}

	/**
	 * The Last-Modified of the answer, sent back as If-Modified-Since; may be null.
	 */
	public String getLastModified() {
		return lastModified;
	}

	/**
	 * The ETag of the answer, sent back as If-None-Match; may be null.
	 */
	public String getEtag() {
		return etag;
	}

	public String getFilePath() {
		return filePath;
	}
}
