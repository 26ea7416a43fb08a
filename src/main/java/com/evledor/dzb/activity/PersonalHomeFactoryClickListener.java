/*
 * Opens the posts list of the factory shown on a profile: a FactoryInfo holding only the factory
 * id and name from the tagged UserInfo2 is built and sent under intent_extra_factory_data, the key
 * the factory lists also use.
 */
package com.evledor.dzb.activity;

import android.content.Intent;
import android.view.View;

import com.evledor.dzb.model.FactoryInfo;
import com.evledor.dzb.model.UserInfo2;

// 点击厂 进入该厂帖子列表
final class PersonalHomeFactoryClickListener implements View.OnClickListener {
    final PersonalHomePageActivity outer;

    PersonalHomeFactoryClickListener(PersonalHomePageActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        UserInfo2 userInfo2 = (UserInfo2) v.getTag();

        FactoryInfo factory = new FactoryInfo();
        factory.setFactoryId(userInfo2.getFactoryId());
        factory.setFactoryName(userInfo2.getFactoryName());

        Intent intent = new Intent(outer, PeepPostsListActivity.class);
        intent.putExtra("intent_extra_factory_data", factory);
        outer.startActivity(intent);
    }
}
