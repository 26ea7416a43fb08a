/*
 * Callbacks for a thumbnail request's lifecycle; ThumbnailRequest holds these listeners only
 * through weak references.
 */
package com.evledor.dzb.thumbnail;

public interface RequestListener {

	public abstract void onRequestStarted(ThumbnailRequests.ThumbnailRequest request);

	public abstract void onRequestCompleted(ThumbnailRequests.ThumbnailRequest request);

	public abstract void onRequestCancelled(ThumbnailRequests.ThumbnailRequest request);

	public abstract void onRequestFailed(ThumbnailRequests.ThumbnailRequest request);
}
