/*
 * Lists the categories held by PosterDataManager followed by a named "other" entry. onCreate
 * copies the manager's list, appends that entry, builds the title and list views, and passes the
 * combined list to CategoryAdapter. The adapter keeps its own copy and binds each row's name,
 * background and tag. It attaches a new CategorySelectListener, built from the adapter, to each
 * row's container. The empty-state view, remind type 104, is shown only when the combined list is
 * empty.
 */
package com.evledor.dzb.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evledor.app.R;
import com.evledor.dzb.component.SecondNavigationTitleView;
import com.evledor.dzb.model.Category;
import com.evledor.dzb.posts.PosterDataManager;
import com.evledor.dzb.util.Logger;
import com.evledor.dzb.view.RemindMessageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表页面
 */
public class PosterCategoryListActivity extends BaseActivity {
    private static final String TAG = PosterCategoryListActivity.class.getSimpleName();
    private Context context;
    private SecondNavigationTitleView titleView;
    private ListView listView;
    private CategoryAdapter adapter;
    private PosterDataManager categoryManager;
    private RemindMessageView emptyView;
    /**
     * The activity's copy of the categories; setItems copies it again into the adapter.
     */
    private List<Category> categories = new ArrayList<Category>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_category_list);
        context = this;
        categoryManager = PosterDataManager.getInstance();
        adapter = new CategoryAdapter(context);
        categories.addAll(categoryManager.getCategoryList());
        Category otherCategory = new Category();
        otherCategory.setName(getResources().getString(R.string.poster_category_item_other));
        // The "other" entry has only a name and is always last.
        categories.add(otherCategory);
        titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        titleView.setTitle(getResources().getString(R.string.poster_category_list_title));
        titleView.setActivityContext(this);

        listView = (ListView) findViewById(R.id.content_list);
        // The adapter is attached while still empty; setItems fills it and notifies the list.
        listView.setAdapter(adapter);
        listView.setDivider(null);

        emptyView = (RemindMessageView) findViewById(R.id.no_found_info);
        if (categories == null || categories.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setRemindType(104);
        }
        else {
            adapter.setItems(categories);
        }

    }

    /**
     * Appends the manager's categories and another "other" entry to categories. The new adapter is
     * not attached to listView until initViews sets it.
     */
    private void initData() {
        categoryManager = PosterDataManager.getInstance();
        adapter = new CategoryAdapter(context);
        categories.addAll(categoryManager.getCategoryList());
        Category otherCategory = new Category();
        otherCategory.setName(getResources().getString(R.string.poster_category_item_other));
        categories.add(otherCategory);
    }

    private void initViews() {
        titleView = (SecondNavigationTitleView) findViewById(R.id.navigation_view);
        titleView.setTitle(getResources().getString(R.string.poster_category_list_title));
        titleView.setActivityContext(this);

        listView = (ListView) findViewById(R.id.content_list);
        listView.setAdapter(adapter);
        listView.setDivider(null);

        emptyView = (RemindMessageView) findViewById(R.id.no_found_info);
        if (categories == null || categories.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setRemindType(104);
        }
        else {
            adapter.setItems(categories);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Holds a private list copy, so later changes to the activity's list do not reach the rows
     * until setItems runs again.
     */
    final class CategoryAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater inflater;

        private List<Category> items = new ArrayList<Category>();

        public CategoryAdapter(Context context) {
            this.context = context;

            inflater = LayoutInflater.from(context);
        }

        public final void setItems(List<Category> newItems) {
            // Clears and then copies; a null argument leaves the adapter empty.
            items.clear();
            if (newItems != null) {
                items.addAll(newItems);
            }
            refresh();
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // A recycled view is reused only if its tag is a ViewHolder; otherwise a fresh row is
            // inflated.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                view = convertView;
            }
            else {
                view = inflater.inflate(R.layout.adapter_poster_category_list_item, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.container =  view.findViewById(R.id.ll_category_layout);
                viewHolder.nameText = (TextView) view.findViewById(R.id.tv_category_name);
                view.setTag(viewHolder);
            }

            // An out-of-range position yields null, and the view is returned without being filled.
            Object obj = getItem(position);
            if (obj != null) {
                fillView(view, obj, position);
            }
            return view;
        }

        private void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public final Object getItem(final int p1) {
            // Example: with 3 items, positions 0 to 2 return items, while 3 or -1 return null.
            return items != null && p1 >= 0 && p1 < items.size() ? items.get(p1) : null;
        }

        @Override
        public final long getItemId(final int p1) {
            // Every row reports id 0.
            return 0;
        }

        private final class ViewHolder {
            View container;
            TextView nameText;
        }

        private void fillView(View view, Object obj, int position) {
            Logger.debug(TAG, "fillValue --- position = " + position);
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            Category category = (Category) obj;
            if (category != null) {
                viewHolder.nameText.setText(category.getName());
                viewHolder.container.setBackgroundResource(R.drawable.private_set_item_selector);
                // The tag is replaced on each bind, so a recycled container carries this row's
                // Category.
                viewHolder.container.setTag(category);
                // A new listener is created on every bind and replaces the previous one.
                viewHolder.container.setOnClickListener(new CategorySelectListener(this));
            }
        }
    }
}
