/*
 * Single callback delivering a list of PostInfo items with paging flags, source and total count.
 */
package com.evledor.dzb.posts.callback;

import com.evledor.dzb.model.PostInfo;
import com.evledor.dzb.protobuf.GetPostSource;

import java.util.List;

public interface PostListListener {
    void onPostListLoaded(List<PostInfo> list, boolean hasMore, boolean refresh,
                          GetPostSource source, int totalCount);
}
