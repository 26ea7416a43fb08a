package com.evledor.dzb.adapter;

import android.os.Message;
import android.view.View;

final class HotWordMiddleClickListener implements View.OnClickListener{

    private final String word;
    final SearchWordAdapter adapter;
    
    HotWordMiddleClickListener(SearchWordAdapter adapter, String word){
    	this.adapter=adapter;
        this.word = word;   
    }

    // sends the chosen word to the adapter's handler as message 20020
    @Override
    public void onClick(View view){
        if(adapter.handler !=null){
            // A 20020 message still waiting is removed before sending, so only the most recent
            // tap's word stays queued.
            adapter.handler.removeMessages(20020);
            Message msg = new Message();
            msg.what = 20020;
            msg.obj = word;
            adapter.handler.sendMessage(msg);
        }
    }

}
