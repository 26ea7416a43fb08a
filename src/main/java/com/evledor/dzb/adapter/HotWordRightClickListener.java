package com.evledor.dzb.adapter;

import android.os.Message;
import android.view.View;

import com.evledor.dzb.component.SearchPoiView;

final class HotWordRightClickListener implements View.OnClickListener{

    private final String word;
    final SearchWordAdapter adapter;
    
    HotWordRightClickListener(SearchWordAdapter adapter, String word){
    	this.adapter=adapter;
        this.word = word;   
    }

    // sends the chosen word to the adapter's handler as SearchPoiView.MSG_SEARCH_WORD_CHOSEN
    @Override
    public void onClick(View view){
        if(adapter.handler !=null){
            // Pending MSG_SEARCH_WORD_CHOSEN messages are cleared first, so rapid taps never queue
            // more than one word for the handler.
            adapter.handler.removeMessages(SearchPoiView.MSG_SEARCH_WORD_CHOSEN);
            Message msg = new Message();
            msg.what = SearchPoiView.MSG_SEARCH_WORD_CHOSEN;
            msg.obj=word;
            adapter.handler.sendMessage(msg);
        }
    }

}
