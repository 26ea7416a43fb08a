package com.evledor.dzb.adapter;

import android.os.Message;
import android.view.View;

final class HotWordLeftClickListener implements View.OnClickListener{

    private final String word;
    final SearchWordAdapter adapter;
    
    HotWordLeftClickListener(SearchWordAdapter adapter, String word){
    	this.adapter=adapter;
        this.word = word;   
    }

    // sends the chosen word to the adapter's handler as message 20020
    @Override
    public void onClick(View view){
        if(adapter.handler !=null){
            // Any pending 20020 message is dropped first, so quick repeated taps leave only the
            // latest word waiting in the queue.
            adapter.handler.removeMessages(20020);
            Message msg = new Message();
            msg.what = 20020;
            msg.obj = word;
            adapter.handler.sendMessage(msg);
        }
    }

}
