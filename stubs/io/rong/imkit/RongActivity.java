// Stand-in for the IM cloud SDK's RongActivity: the kit's own host screen, a title bar over a
// content frame for the kit's fragments.
package io.rong.imkit;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import io.rong.imkit.view.ActionBar;

public class RongActivity extends FragmentActivity {
    private ActionBar bar;
    private FrameLayout content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        bar = new ActionBar(this);
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(this);
        int id = Res.getInstance(this).id("rc_content");
        content.setId(id != 0 ? id : android.view.View.generateViewId());
        root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    public ActionBar getBar() {
        return bar;
    }
}
