/*
 * Feeds a RecyclerView one bowler row per MatchDetailRecord, using layout bowler_score_individual
 * with six text fields. onCreateViewHolder inflates a row and keeps its views in a
 * BowlerViewHolder, and onBindViewHolder then writes the record at that position into them. The
 * list passed in is held by reference, so the caller's edits only show after the adapter is
 * notified.
 */
package com.belnebex.live.line.fast.score.cricketliveline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.model2.MatchDetailRecord;

import java.util.ArrayList;
import java.util.List;

public class BowlerScoreAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MatchDetailRecord> bowlers;
    private String matchId;

    public BowlerScoreAdapter(Context context, ArrayList<MatchDetailRecord> bowlers, String matchId) {
        this.context = context;
        this.bowlers = bowlers;
        this.matchId = matchId;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so the list must not be null.
        return bowlers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createBowlerViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        // The cast cannot fail while createBowlerViewHolder is the only source of holders.
        bindBowler((BowlerViewHolder) recyclerViewHolder, position);
    }

    public void bindBowler(final BowlerViewHolder holder, int position) {

        // All six views are overwritten on each bind, so a recycled row never keeps an earlier
        // bowler's values. For instance, getScore1 fills maidens and getResult fills bowlerName.
        MatchDetailRecord bowler = bowlers.get(position);
        holder.economyRate.setText(bowler.getTime());
        holder.wickets.setText(bowler.getVenue());
        holder.runsConceded.setText(bowler.getScore2());
        holder.maidens.setText(bowler.getScore1());
        holder.overs.setText(bowler.getTeam2());
        holder.bowlerName.setText(bowler.getResult());
    }

    public BowlerViewHolder createBowlerViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // given so the row's layout params apply.
        View view = inflater.inflate(R.layout.bowler_score_individual, parent, false);
        return new BowlerViewHolder(view);
    }

    public class BowlerViewHolder extends RecyclerView.ViewHolder {

        public TextView bowlerName, overs, maidens, runsConceded, wickets, economyRate;

        /**
         * Views are resolved once per holder and reused for every later bind.
         */
        public BowlerViewHolder(View view) {
            super(view);
            this.bowlerName = (TextView) view.findViewById(R.id.tv_bowler_name);
            this.overs = (TextView) view.findViewById(R.id.tv_overs_bowler);
            this.maidens = (TextView) view.findViewById(R.id.tv_maidens_bowler);
            this.runsConceded = (TextView) view.findViewById(R.id.tv_run_bowler);
            this.wickets = (TextView) view.findViewById(R.id.tv_wicket_bowler);
            this.economyRate = (TextView) view.findViewById(R.id.tv_eco_rate_bowler);
        }
    }



}
