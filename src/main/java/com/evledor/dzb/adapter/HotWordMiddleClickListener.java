package com.evledor.dzb.adapter;

import android.os.Message;
import android.view.View;

import com.evledor.dzb.component.SearchPoiView;

final class HotWordMiddleClickListener implements View.OnClickListener{

    private final String word;
    final SearchWordAdapter adapter;
    
    HotWordMiddleClickListener(SearchWordAdapter adapter, String word){
    	this.adapter=adapter;
        this.word = word;   
    }

    // sends the chosen word to the adapter's handler as SearchPoiView.MSG_SEARCH_WORD_CHOSEN
    @Override
    public void onClick(View view){
        if(adapter.handler !=null){
            // A MSG_SEARCH_WORD_CHOSEN message still waiting is removed before sending, so only the
            // most recent tap's word stays queued.
            adapter.handler.removeMessages(SearchPoiView.MSG_SEARCH_WORD_CHOSEN);
            Message msg = new Message();
            msg.what = SearchPoiView.MSG_SEARCH_WORD_CHOSEN;
            msg.obj = word;
            adapter.handler.sendMessage(msg);
        }
    }

}
