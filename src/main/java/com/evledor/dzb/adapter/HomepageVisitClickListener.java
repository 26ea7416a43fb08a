package com.evledor.dzb.adapter;

import android.view.View;

import com.evledor.app.R;
import com.evledor.dzb.link.LinkRouter2;
import com.evledor.dzb.model.ForumPost;
import com.evledor.dzb.util.ToastUtil;

/**
 * 打开用户主页点击事件统一
 */
final class HomepageVisitClickListener implements View.OnClickListener {

    final PostsListAdapter owner;

    HomepageVisitClickListener(PostsListAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View v) {
        if (owner.readOnly) {
            return;
        }
        ForumPost obj = (ForumPost) v.getTag();
        if (obj != null) {
            // Secret posts never open a home page and only show a toast. Other posts pass their
            // uid and nick to LinkRouter2.
            if (obj.isSecret()) {
                // 匿名用户不能访问
                ToastUtil.show(R.string.homepage_visit_secret_info);
            } else {
                // 打开个人主页
                LinkRouter2.openPersonalHomePage(owner.context, obj.getUid(), obj.getNick());
            }
        }
    }
}
