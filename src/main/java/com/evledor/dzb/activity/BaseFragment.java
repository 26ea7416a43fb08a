/*
 * Base class for fragments whose view is built ahead of time. A subclass calls inflateLayout to
 * store a view in contentView, and onCreateView returns that same instance after detaching it from
 * any old parent. getView and findViewById fall back to or search that stored view. Subclasses
 * supply layout and title ids plus load, refresh and bind hooks, and receive onUserVisible when
 * the fragment becomes visible.
 */
package com.evledor.dzb.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.util.Logger;

public abstract class BaseFragment extends Fragment {
	
	
	public Context context;
	
	protected LayoutInflater inflater;
	
	
	
	private View contentView = null;
	
	/**
	 * Turns true in onCreate and never resets.
	 */
	private boolean created = false;

	private BaseFragment(Activity activity){
		
		context = activity;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * The context is the main activity instance when one exists, otherwise the application, and
	 * the inflater is built from that context.
	 */
	public BaseFragment(){
		
		context = MainActivity.getInstance();
		if(context == null){
			context = PaoMoApplication.getInstance();
		}
		inflater = LayoutInflater.from(context);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		created = true;
	}

	
	public final boolean isCreated(){
		return created;
	}
	
	public abstract int getLayoutResId();
	
	public abstract int getTitleResId();

	public abstract void loadData();
	
	public abstract void refreshData();
	
	public abstract void bindViews();

	
	public final void inflateLayout(int layoutResId){
		// With a null root, the layout's root view gets no parent layout params until it is
		// attached.
		contentView = inflater.inflate(layoutResId, null,false);
	}
	
	@Override
	public View getView(){
		// Falls back to the stored view when the framework has none, for example before
		// onCreateView or after the view is destroyed.
		View view = super.getView();
		if(view == null){
			Logger.warn("BaseGragment", "get View return null.");
			view = contentView;
		}
		return view;
	}
	
	public final View findViewById(int id){
		// Returns null until inflateLayout has run.
		return contentView != null ? contentView.findViewById(id) : null;
	}
	
	
	private void setContentView(View contentView){
		this.contentView = contentView;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Precondition: inflateLayout must run before onCreateView, because contentView is
		// dereferenced here.
		ViewParent parent = contentView.getParent();
		
		// A view may have only one parent, so it is detached from its previous container before
		// being returned again.
		if(parent != null && parent instanceof ViewGroup){
			((ViewGroup)parent).removeView(contentView);
		}
		
		return contentView;
	}
	

	@Override
	public final void onResume() {
		super.onResume();
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			// The argument is true on every call made here, whatever the earlier visibility.
			onUserVisible(true);
		}
	}


	public abstract void onUserVisible(boolean firstTime);
	
}
