// Stand-in for the IM cloud SDK's IVoiceHandler: records voice messages into a folder and plays
// them back, telling listeners of each step (MediaRecorder and MediaPlayer do the work).
package io.rong.imkit.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;

import java.io.File;

public interface IVoiceHandler {

    interface OnRecListener {
        void onCompleted(Uri uri);

        void onRec();

        void onCover(boolean covered);
    }

    interface OnPlayListener {
        void onPlay();

        void onCover(boolean covered);

        void onStop();
    }

    void setRecListener(OnRecListener listener);

    void setPlayListener(OnPlayListener listener);

    void startRec();

    void stopRec(boolean send);

    boolean isRecording();

    void play(Uri uri);

    void stop();

    Uri getCurrentPlayUri();

    /** How long the last finished recording ran, in milliseconds. */
    long getLastRecordDuration();

    class VoiceHandler implements IVoiceHandler {
        private final Context context;
        private final File folder;
        private OnRecListener recListener;
        private OnPlayListener playListener;
        private MediaRecorder recorder;
        private File recordFile;
        private MediaPlayer player;
        private Uri currentPlayUri;
        private long recordStart;
        private long lastRecordDuration;

        public VoiceHandler(Context context, File folder) {
            this.context = context;
            this.folder = folder;
        }

        @Override
        public void setRecListener(OnRecListener listener) {
            this.recListener = listener;
        }

        @Override
        public void setPlayListener(OnPlayListener listener) {
            this.playListener = listener;
        }

        @Override
        public void startRec() {
            stop();
            stopRec(false);
            if (folder != null && !folder.exists()) {
                folder.mkdirs();
            }
            recordFile = new File(folder, "voice_" + System.currentTimeMillis() + ".amr");
            try {
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(recordFile.getAbsolutePath());
                recorder.prepare();
                recorder.start();
                recordStart = System.currentTimeMillis();
                if (recListener != null) {
                    recListener.onCover(true);
                    recListener.onRec();
                }
            } catch (Exception e) {
                release();
                recordFile = null;
                if (recListener != null) {
                    recListener.onCover(false);
                }
            }
        }

        private void release() {
            if (recorder != null) {
                try {
                    recorder.release();
                } catch (Exception e) {
                    // already released
                }
                recorder = null;
            }
        }

        /** Stops recording; with send true the listener gets the recording's uri. */
        @Override
        public void stopRec(boolean send) {
            if (recorder == null) {
                return;
            }
            boolean recorded = true;
            try {
                recorder.stop();
            } catch (Exception e) {
                recorded = false;
            }
            release();
            lastRecordDuration = System.currentTimeMillis() - recordStart;
            File file = recordFile;
            recordFile = null;
            if (recListener != null) {
                recListener.onCover(false);
                if (send && recorded && file != null && file.exists()) {
                    recListener.onCompleted(Uri.fromFile(file));
                }
            }
            if ((!send || !recorded) && file != null) {
                file.delete();
            }
        }

        @Override
        public boolean isRecording() {
            return recorder != null;
        }

        @Override
        public void play(Uri uri) {
            stop();
            if (uri == null) {
                return;
            }
            try {
                player = new MediaPlayer();
                player.setDataSource(context, uri);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stop();
                    }
                });
                player.prepare();
                player.start();
                currentPlayUri = uri;
                if (playListener != null) {
                    playListener.onCover(true);
                    playListener.onPlay();
                }
            } catch (Exception e) {
                if (player != null) {
                    player.release();
                    player = null;
                }
                currentPlayUri = null;
            }
        }

        @Override
        public void stop() {
            if (player == null) {
                return;
            }
            try {
                player.stop();
            } catch (Exception e) {
                // not started
            }
            player.release();
            player = null;
            currentPlayUri = null;
            if (playListener != null) {
                playListener.onCover(false);
                playListener.onStop();
            }
        }

        @Override
        public Uri getCurrentPlayUri() {
            return currentPlayUri;
        }

        @Override
        public long getLastRecordDuration() {
            return lastRecordDuration;
        }
    }
}
