package com.evledor.dzb.activity;

/**
 * Defers loadText with the text captured at construction.
 */
final class TopicTextLoader implements Runnable {
    private final String text;
    
    final VoteTopicDetailActivity activity;
    
    TopicTextLoader(VoteTopicDetailActivity activity,String text){
        this.activity=activity;
        this.text=text;
    }
    
    @Override
    public void run() {
        activity.loadText(text);
    }
}
