/*
 * Lists fall-of-wicket rows in a RecyclerView from ScoreRecord items, one raw_fall_of_wicket row
 * each with three text fields. Views are found once in FallOfWicketViewHolder and refilled from
 * the record at each position on every bind.
 */
package com.belnebex.live.line.fast.score.cricketliveline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.model2.ScoreRecord;

import java.util.ArrayList;
import java.util.List;

public class FallOfWicketAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ScoreRecord> wickets;
    private String matchId;

    public FallOfWicketAdapter(Context context, ArrayList<ScoreRecord> wickets, String matchId) {
        this.context = context;
        this.wickets = wickets;
        this.matchId = matchId;
    }

    @Override
    public int getItemCount() {
        // One row per record; the list must be non-null.
        return wickets.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createFallOfWicketViewHolder(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
        // The cast holds because createFallOfWicketViewHolder is the only source of holders.
        bindFallOfWicket((FallOfWicketViewHolder) recyclerViewHolder, position);
    }

    public void bindFallOfWicket(final FallOfWicketViewHolder holder, int position) {

        ScoreRecord wicket = wickets.get(position);
        holder.batsmanName.setText(wicket.getVenue());
        // The number after the dash comes from the row position rather than the record, so the
        // list order must match the order the wickets fell. For example, a record at position 2
        // whose getTeam2 returns 87 shows 87-3.
        holder.scoreText.setText(wicket.getTeam2() + "-" + (position + 1));
        holder.over.setText(wicket.getScore2());
    }

    public FallOfWicketViewHolder createFallOfWicketViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.raw_fall_of_wicket, parent, false);
        return new FallOfWicketViewHolder(view);
    }

    public class FallOfWicketViewHolder extends RecyclerView.ViewHolder {

        public TextView batsmanName, scoreText, over;

        public FallOfWicketViewHolder(View view) {
            super(view);
            this.batsmanName = (TextView) view.findViewById(R.id.tv_batsman);
            this.scoreText = (TextView) view.findViewById(R.id.tv_run);
            this.over = (TextView) view.findViewById(R.id.tv_over);
        }
    }

}
