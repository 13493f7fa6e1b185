/*
 * Shows a list of player names, one text row per string. Creating and binding a row go through the
 * public createPlayerViewHolder and bindPlayer, which onCreateViewHolder and onBindViewHolder
 * call.
 */
package com.belnebex.live.line.fast.score.cricketliveline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnebex.live.line.fast.score.cricketliveline.R;

import java.util.ArrayList;

/**
 * Declared with the raw adapter type, so onBindViewHolder must cast. The cast holds because every
 * holder comes from createPlayerViewHolder.
 */
public class PlayerListAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<String> players;

    public PlayerListAdapter(Context context, ArrayList<String> players) {
        this.context = context;
        this.players = players;
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        viewHolder = createPlayerViewHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlayerViewHolder playerViewHolder = (PlayerViewHolder) holder;
        bindPlayer(playerViewHolder, position);
    }

    /**
     * The position must lie within the players list, or ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public void bindPlayer(PlayerViewHolder playerViewHolder, int position) {
        String player = players.get(position);
        playerViewHolder.nameView.setText(player);
    }

    /**
     * viewType is not used, because every row inflates the same layout.
     */
    public PlayerViewHolder createPlayerViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_player_list, parent, false);
        return new PlayerViewHolder(v);
    }

    public class PlayerViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public PlayerViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvPlayerName);
        }
    }
}
