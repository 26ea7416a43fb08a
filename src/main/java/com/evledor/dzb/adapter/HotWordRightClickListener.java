package com.evledor.dzb.adapter;

import android.os.Message;
import android.view.View;

final class HotWordRightClickListener implements View.OnClickListener{

    private final String word;
    final SearchWordAdapter adapter;
    
    HotWordRightClickListener(SearchWordAdapter adapter, String word){
    	this.adapter=adapter;
        this.word = word;   
    }

    // sends the chosen word to the adapter's handler as message 20020
    @Override
    public void onClick(View view){
        if(adapter.handler !=null){
            // Pending 20020 messages are cleared first, so rapid taps never queue more than one
            // word for the handler.
            adapter.handler.removeMessages(20020);
            Message msg = new Message();
            msg.what = 20020;
            msg.obj=word;
            adapter.handler.sendMessage(msg);
        }
    }

}
