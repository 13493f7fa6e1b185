/*
 * Receives chat messages from the XMPP connection, acting as both the filter and the handler.
 * accept lets through only Message stanzas with a body. processStanza passes that body to the
 * registered ScoreListener along with the registered live fragment, stores it as the "LiveScore"
 * preference, and reads a version flag from the message thread field. The fragment and listener
 * are static, so one registration serves every listener instance.
 */
package com.belnebex.live.line.fast.score.cricketliveline.xmpp;

import android.content.Context;

import com.belnebex.live.line.fast.score.cricketliveline.AppConfig;
import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;
import com.belnebex.live.line.fast.score.cricketliveline.callback.ScoreListener;
import com.belnebex.live.line.fast.score.cricketliveline.matchfragments.LiveScoreFragment;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.json.JSONObject;

public class MessageStanzaListener implements StanzaListener, StanzaFilter {

    private Context context;
    private static LiveScoreFragment liveFragment;
    private static ScoreListener scoreListener;

    MessageStanzaListener(Context context) {
        this.context = context;
    }

    public static void setLiveFragment(LiveScoreFragment fragment) {
        MessageStanzaListener.liveFragment = fragment;
    }

    public static void setScoreListener(ScoreListener scoreListener) {
        MessageStanzaListener.scoreListener = scoreListener;
    }

    /**
     * Unregisters a destroyed fragment, unless a newer one has taken its place.
     */
    public static void removeLiveFragment(LiveScoreFragment fragment) {
        if (liveFragment == fragment) {
            liveFragment = null;
            scoreListener = null;
        }
    }

    @Override
    public boolean accept(Stanza stanza) {
        if (stanza instanceof Message) {
            if (((Message) stanza).getBody() != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void processStanza(Stanza stanza) {
        try {
            AppUtils.trackEvent("registration", "message received " + stanza.toXML(null));
            Message message = (Message) stanza;
            // Both must be set before the body is delivered. The body is still saved below when no
            // fragment is listening, so the last score is kept.
            if (scoreListener != null && liveFragment != null) {
                scoreListener.onScoreReceived(message.getBody(), liveFragment);
            }
            AppUtils.saveStringPref(context, "LiveScore", message.getBody());
            if (message.getThread() != null && !message.getThread().isEmpty()) {
                // The thread field carries JSON. An "android" value containing the digit 1, such
                // as "12", stores false under the version key. Any other value, including a
                // missing one that optString turns into an empty string, stores true.
                JSONObject versionObj = new JSONObject(message.getThread());
                String latestVersionNo = versionObj.optString("android");
                AppUtils.trackEvent("versinos", versionObj.toString());
                if (latestVersionNo != null) {
                    boolean isVersionChanged = latestVersionNo.contains(String.valueOf(1));
                    if (isVersionChanged) {
                        AppUtils.saveBooleanPref(context, AppConfig.versionKey, false);
                    } else {
                        AppUtils.saveBooleanPref(context, AppConfig.versionKey, true);
                    }

                }
            }

        } catch (Exception e) {
            AppUtils.trackEvent("registration", "error recevide while stanza " + stanza.toXML(null));
            e.printStackTrace();

        }
    }
}
