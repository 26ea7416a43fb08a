package com.evledor.dzb.adapter;

import android.os.Message;
import android.view.View;

final class SearchWordClickListener implements View.OnClickListener{

    private final String word;
    final SearchWordAdapter adapter;
    
    SearchWordClickListener(SearchWordAdapter adapter,String word){
        this.word = word;   
        this.adapter=adapter;
    }

    // sends the chosen word to the adapter's handler as message 20020
    @Override
    public void onClick(View view){
        if(adapter.handler !=null){
            // Drops any queued 20020 message before sending, so repeated taps leave only the
            // newest word for the handler.
            adapter.handler.removeMessages(20020);
            Message msg = new Message();
            msg.what = 20020;
            msg.obj= word;
            adapter.handler.sendMessage(msg);
        }
    }

}
