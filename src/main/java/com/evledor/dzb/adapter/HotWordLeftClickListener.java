package com.evledor.dzb.adapter;

import android.os.Message;
import android.view.View;

import com.evledor.dzb.component.SearchPoiView;

final class HotWordLeftClickListener implements View.OnClickListener{

    private final String word;
    final SearchWordAdapter adapter;
    
    HotWordLeftClickListener(SearchWordAdapter adapter, String word){
    	this.adapter=adapter;
        this.word = word;   
    }

    // sends the chosen word to the adapter's handler as SearchPoiView.MSG_SEARCH_WORD_CHOSEN
    @Override
    public void onClick(View view){
        if(adapter.handler !=null){
            // Any pending MSG_SEARCH_WORD_CHOSEN message is dropped first, so quick repeated taps
            // leave only the latest word waiting in the queue.
            adapter.handler.removeMessages(SearchPoiView.MSG_SEARCH_WORD_CHOSEN);
            Message msg = new Message();
            msg.what = SearchPoiView.MSG_SEARCH_WORD_CHOSEN;
            msg.obj = word;
            adapter.handler.sendMessage(msg);
        }
    }

}
