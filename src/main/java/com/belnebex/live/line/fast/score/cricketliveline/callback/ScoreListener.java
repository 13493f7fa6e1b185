/*
 * Callback for a live score message body, delivered together with the fragment that should show
 * it.
 */
package com.belnebex.live.line.fast.score.cricketliveline.callback;

import com.belnebex.live.line.fast.score.cricketliveline.matchfragments.LiveScoreFragment;

public interface ScoreListener {
	void onScoreReceived(String message, LiveScoreFragment liveFragment);
}
