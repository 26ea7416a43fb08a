package com.evledor.dzb.activity;

/**
 * Defers setting the reply input hint to the text captured at construction.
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
        activity.inputEditText.setHint(text);
    }
}
