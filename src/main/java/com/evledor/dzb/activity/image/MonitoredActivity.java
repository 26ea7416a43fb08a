/*
 * Forwards the activity's start, stop and destroy callbacks to every registered LifecycleListener,
 * in the order the listeners were added. Helpers attach with addListener and detach with
 * removeListener, and each of them is then driven by this activity's lifecycle.
 */
package com.evledor.dzb.activity.image;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class MonitoredActivity extends Activity {

	public static interface LifecycleListener {  
	    public void onDestroy2();  
	    public void onStop2();  
	    public void onStart2();  
	    public void onResume();  
	}  
	 
	public static class EmptyListener implements LifecycleListener {  
	    @Override  
	    public void onStart2() {  
	    }  
	  
	    @Override  
	    public void onStop2() {  
	    }  
	  
	    @Override  
	    public void onDestroy2() {  
	    }  
	  
	    @Override  
	    public final void onResume() {  
	    }  
	} 
	
	/**
	 * Listeners in registration order. addListener keeps each one at most once, so a callback
	 * reaches a listener a single time per event.
	 */
	private final ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();  
	
	/**
	 * The check uses equals via contains, so adding the same listener again is ignored rather than
	 * queued twice.
	 */
	public final void addListener(LifecycleListener listener) {  
	    if (!listeners.contains(listener)) {  
	        listeners.add(listener);  
	    }  
	}  
	  
	public final void removeListener(LifecycleListener listener) {  
	    listeners.remove(listener);  
	}  
	  
	@Override  
	protected void onCreate(Bundle b) {  
	    super.onCreate(b);  
	    for (LifecycleListener listener : listeners) {  
	    }  
	}  
	  
	@Override  
	protected void onDestroy() {  
	    // The superclass handler runs first, and then every listener is notified in the order it
	    // was registered.
	    super.onDestroy();  
	    for (LifecycleListener listener : listeners) {  
	        listener.onDestroy2();  
	    }  
	}  
	  
	@Override  
	protected void onStart() {  
	    super.onStart();  
	    for (LifecycleListener listener : listeners) {  
	        listener.onStart2();  
	    }  
	}  
	  
	@Override  
	protected void onStop() {  
	    super.onStop();  
	    for (LifecycleListener listener : listeners) {  
	        listener.onStop2();  
	    }  
	}  
	  

}
