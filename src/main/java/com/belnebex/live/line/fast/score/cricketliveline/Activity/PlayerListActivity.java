/*
 * Shows one squad as a vertical list. The title suffix comes from the "playerName" intent extra,
 * the list of names from the "playerList" extra, and PlayerListAdapter renders that list in a
 * RecyclerView. The toolbar's up arrow acts as back.
 */
package com.belnebex.live.line.fast.score.cricketliveline.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.belnebex.live.line.fast.score.cricketliveline.AppUtils;
import com.belnebex.live.line.fast.score.cricketliveline.R;
import com.belnebex.live.line.fast.score.cricketliveline.adapter.PlayerListAdapter;

import java.util.ArrayList;

public class PlayerListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    PlayerListAdapter adapter;
    ArrayList<String> playerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_list);

        // This assumes the activity's theme supplies an action bar; otherwise getSupportActionBar
        // returns null and these calls throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setTitle("Squad - " + getIntent().getStringExtra("playerName"));

        // The caller must put an ArrayList of Strings as a Serializable under "playerList". If the
        // extra is missing, null is passed to the adapter.
        playerList = (ArrayList<String>) getIntent().getSerializableExtra("playerList");

        recyclerView = (RecyclerView) findViewById(R.id.rvPlayerList);
        recyclerView.setLayoutManager(new LinearLayoutManager(PlayerListActivity.this, LinearLayoutManager.VERTICAL, false));
        adapter = new PlayerListAdapter(PlayerListActivity.this, playerList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is mapped to onBackPressed, and the method still falls through to super afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.setAppContext(this);
    }
}
