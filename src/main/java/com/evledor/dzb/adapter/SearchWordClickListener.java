package com.evledor.dzb.adapter;

import android.os.Message;
import android.view.View;

import com.evledor.dzb.component.SearchPoiView;

final class SearchWordClickListener implements View.OnClickListener{

    private final String word;
    final SearchWordAdapter adapter;
    
    SearchWordClickListener(SearchWordAdapter adapter,String word){
        this.word = word;   
        this.adapter=adapter;
    }

    // sends the chosen word to the adapter's handler as SearchPoiView.MSG_SEARCH_WORD_CHOSEN
    @Override
    public void onClick(View view){
        if(adapter.handler !=null){
            // Drops any queued MSG_SEARCH_WORD_CHOSEN message before sending, so repeated taps
            // leave only the newest word for the handler.
            adapter.handler.removeMessages(SearchPoiView.MSG_SEARCH_WORD_CHOSEN);
            Message msg = new Message();
            msg.what = SearchPoiView.MSG_SEARCH_WORD_CHOSEN;
            msg.obj= word;
            adapter.handler.sendMessage(msg);
        }
    }

}
