/*
 * Shows one row per MatchRecord in a RecyclerView, each row inflated from batsman_score_individual
 * and filled with seven text values. RecyclerView first asks onCreateViewHolder for rows, which
 * inflates the layout and caches its TextViews in a BatsmanViewHolder. It then calls
 * onBindViewHolder, which copies one record's getters into those cached views. The list is kept by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.belnebex.live.line.fast.score.cricketliveline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.model2.MatchRecord;

import java.util.ArrayList;
import java.util.List;

public class BatsmanScoreAdapter extends RecyclerView.Adapter {

    private List<MatchRecord> batsmen;
    private Context context;
    private String matchId;

    public BatsmanScoreAdapter(Context context, ArrayList<MatchRecord> batsmen, String matchId) {
        this.context = context;
        this.batsmen = batsmen;
        this.matchId = matchId;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so the list must be non-null; an empty list shows
        // no rows.
        return batsmen.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createBatsmanViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        // There is only one view type and every holder comes from createBatsmanViewHolder, so this
        // cast always holds.
        bindBatsman((BatsmanViewHolder) recyclerViewHolder, position);
    }

    public void bindBatsman(final BatsmanViewHolder holder, int position) {

        // Each getter feeds one fixed view, for example getScore1 into runs and getMatchId into
        // batsmanName. All seven views are set on every bind, so a recycled holder shows none of
        // its previous row's text.
        MatchRecord batsman = batsmen.get(position);
        holder.strikeRate.setText(batsman.getDate());
        holder.fours.setText(batsman.getVenue());
        holder.runs.setText(batsman.getScore1());
        holder.balls.setText(batsman.getScore2());
        holder.bowlerCatcher.setText(batsman.getTeam2());
        holder.batsmanName.setText(batsman.getMatchId());
        holder.sixes.setText(batsman.getStatus());
    }


    public BatsmanViewHolder createBatsmanViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing parent with attachToRoot false lets the row take its layout params from the list
        // while RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.batsman_score_individual, parent, false);
        return new BatsmanViewHolder(view);
    }


    public class BatsmanViewHolder extends RecyclerView.ViewHolder {

        public TextView batsmanName, bowlerCatcher, balls, runs, fours, sixes, strikeRate;

        /**
         * Each TextView is looked up once here, so binding reuses the references instead of
         * searching the view tree for every row.
         */
        public BatsmanViewHolder(View view) {
            super(view);
            this.batsmanName = (TextView) view.findViewById(R.id.tv_batsman_name);
            this.bowlerCatcher = (TextView) view.findViewById(R.id.tv_bowler_catcher);
            this.balls = (TextView) view.findViewById(R.id.tv_balls_batsman);
            this.runs = (TextView) view.findViewById(R.id.tv_runs_batsman);
            this.fours = (TextView) view.findViewById(R.id.tv_4s_batsman);
            this.sixes = (TextView) view.findViewById(R.id.tv_6s_batsman);
            this.strikeRate = (TextView) view.findViewById(R.id.tv_strike_rate_batsman);
        }
    }

}
