// Stand-in for the IM cloud SDK's MessageContext: what the message list's item providers share,
// the context and the voice handler.
package io.rong.imkit.common;

import android.content.Context;

public class MessageContext {
    private final Context context;
    private final IVoiceHandler voiceHandler;

    public MessageContext(Context context, IVoiceHandler voiceHandler) {
        this.context = context;
        this.voiceHandler = voiceHandler;
    }

    public Context getContext() {
        return context;
    }

    public IVoiceHandler getVoiceHandler() {
        return voiceHandler;
    }
}
