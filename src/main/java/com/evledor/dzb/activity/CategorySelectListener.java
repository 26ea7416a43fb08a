/*
 * Returns the category attached to a clicked row to the caller of the category list screen as an
 * OK result, then closes that screen.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evledor.dzb.model.Category;

final class CategorySelectListener implements View.OnClickListener {
	
	final PosterCategoryListActivity.CategoryAdapter host;

	CategorySelectListener(PosterCategoryListActivity.CategoryAdapter adapter) {
		this.host = adapter;
	}

	@Override
	public final void onClick(View arg0) {
		// The view's tag must hold a Category; any other tag throws a ClassCastException, and a
		// null tag a NullPointerException.
		Category category = (Category) arg0.getTag();
		Intent data = new Intent();
		data.putExtra("category_id", category.getCategoryId());
		data.putExtra("category_name", category.getName());
		((Activity) host.context).setResult(Activity.RESULT_OK, data);
		((Activity) host.context).finish();
	}
}
