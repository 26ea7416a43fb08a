package com.evledor.dzb.util;

/**
 * The tab titles of the list screens, as TopicCacheManager.ChatLabels holds them.
 */
public final class Labels {

    private Labels() {
    }

    public static final class ChatLabels {
        public static final String[] nearbyTabs = TopicCacheManager.ChatLabels.nearbyTabs;
        public static final String[] sameFactoryTabs = TopicCacheManager.ChatLabels.sameFactoryTabs;
        public static final String[] messageTabs = TopicCacheManager.ChatLabels.messageTabs;

        private ChatLabels() {
        }
    }
}
