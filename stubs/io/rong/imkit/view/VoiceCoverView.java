// Stand-in for the IM cloud SDK's VoiceCoverView: the hint shown over the conversation while a
// voice message is recorded (slide up to cancel, or release to cancel), and the length of the
// last recording.
package io.rong.imkit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import io.rong.imkit.common.IVoiceHandler;

public class VoiceCoverView extends TextView {
    public static final int STATUS_RECORDING = 131072;
    public static final int STATUS_CANCEL = 131073;

    private IVoiceHandler voiceHandler;
    private int status = STATUS_RECORDING;

    public VoiceCoverView(Context context) {
        super(context);
        init();
    }

    public VoiceCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VoiceCoverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void setVoiceHandler(IVoiceHandler voiceHandler) {
        this.voiceHandler = voiceHandler;
    }

    public int getStatus() {
        return status;
    }

    /** Shows the hint for STATUS_RECORDING or STATUS_CANCEL while a recording runs. */
    public void setStatus(int status) {
        this.status = status;
        boolean recording = voiceHandler != null && voiceHandler.isRecording();
        setText(status == STATUS_CANCEL ? "松开手指，取消发送" : "手指上滑，取消发送");
        setVisibility(recording ? VISIBLE : GONE);
    }

    /** The length of the last finished recording in milliseconds. */
    public long getLastVoiceLength() {
        return voiceHandler != null ? voiceHandler.getLastRecordDuration() : 0;
    }
}
