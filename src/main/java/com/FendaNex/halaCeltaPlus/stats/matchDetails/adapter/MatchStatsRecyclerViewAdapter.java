/*
 * Shows a fixed table of nine match statistics, each row pairing a home value, an away value and a
 * label. Every bind reads the same two list entries, taking index 0 as the home team and index 1
 * as the away team. That is the order Match builds them in when its local stats setter runs before
 * its visitor one. The row position alone decides which statistic a row shows, and the adapter
 * keeps the list by reference.
 */
package com.FendaNex.halaCeltaPlus.stats.matchDetails.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.stats.matchDetails.MatchStatsFragment;
import com.FendaNex.halaCeltaPlus.stats.model.MatchStats;

import java.util.List;

public class MatchStatsRecyclerViewAdapter extends RecyclerView.Adapter<MatchStatsRecyclerViewAdapter.ViewHolder> {

    private final List<MatchStats> mValues;
    private final MatchStatsFragment.OnMatchStatsInteractionListener mListener;

    public MatchStatsRecyclerViewAdapter(List<MatchStats> items, MatchStatsFragment.OnMatchStatsInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_matchstats, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // With no stats the row keeps whatever text it was inflated or last bound with, and the
        // row count stays nine either way.
        if (mValues == null || mValues.isEmpty())
            return;
        // Both entries are read again on every bind, so changes to the first two list entries show
        // on the next bind of each row.
        holder.mStatsLocal = mValues.get(0);
        holder.mStatsVisitor = mValues.get(1);
        // Each position maps to one statistic, from 0 for possession to 8 for yellow cards. Values
        // are shown exactly as stored strings, and the labels are literal strings, not resources.
        if (position == 0) {
            holder.mLocalStatText.setText(holder.mStatsLocal.getMatchPossession());
            holder.mVisitorStatText.setText(holder.mStatsVisitor.getMatchPossession());
            holder.mDescriptionText.setText("Posesión");
        } else if (position == 1) {
            holder.mLocalStatText.setText(holder.mStatsLocal.getMatchCorners());
            holder.mVisitorStatText.setText(holder.mStatsVisitor.getMatchCorners());
            holder.mDescriptionText.setText("Corners");
        } else if (position == 2) {
            holder.mLocalStatText.setText(holder.mStatsLocal.getMatchSaves());
            holder.mVisitorStatText.setText(holder.mStatsVisitor.getMatchSaves());
            holder.mDescriptionText.setText("Paradas");
        } else if (position == 3) {
            holder.mLocalStatText.setText(holder.mStatsLocal.getMatchOffsides());
            holder.mVisitorStatText.setText(holder.mStatsVisitor.getMatchOffsides());
            holder.mDescriptionText.setText("Foras de xogo");
        } else if (position == 4) {
            holder.mLocalStatText.setText(holder.mStatsLocal.getMatchTotalShots());
            holder.mVisitorStatText.setText(holder.mStatsVisitor.getMatchTotalShots());
            holder.mDescriptionText.setText("Tiros");
        } else if (position == 5) {
            holder.mLocalStatText.setText(holder.mStatsLocal.getMatchShotsOnTarget());
            holder.mVisitorStatText.setText(holder.mStatsVisitor.getMatchShotsOnTarget());
            holder.mDescriptionText.setText("Tiros a porta");
        } else if (position == 6) {
            holder.mLocalStatText.setText(holder.mStatsLocal.getMatchFouls());
            holder.mVisitorStatText.setText(holder.mStatsVisitor.getMatchFouls());
            holder.mDescriptionText.setText("Faltas");
        } else if (position == 7) {
            holder.mLocalStatText.setText(holder.mStatsLocal.getMatchRedCards());
            holder.mVisitorStatText.setText(holder.mStatsVisitor.getMatchRedCards());
            holder.mDescriptionText.setText("Cartóns Vermellos");
        } else if (position == 8) {
            holder.mLocalStatText.setText(holder.mStatsLocal.getMatchYellowCards());
            holder.mVisitorStatText.setText(holder.mStatsVisitor.getMatchYellowCards());
            holder.mDescriptionText.setText("Cartóns amarelos");
        }
    }

    @Override
    public int getItemCount() {
        // Must match the branches in onBindViewHolder, which cover positions 0 to 8. Adding a
        // statistic means raising this count and adding a branch.
        return 9;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView mLocalStatText;
        final TextView mVisitorStatText;
        final TextView mDescriptionText;
        /**
         * Both are set on each bind from list indexes 1 and 0, so every holder points at the same
         * two objects.
         */
        MatchStats mStatsVisitor;
        MatchStats mStatsLocal;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mLocalStatText = view.findViewById(R.id.local_stat_text);
            mVisitorStatText = view.findViewById(R.id.visitor_stat_text);
            mDescriptionText = view.findViewById(R.id.stat_description_text);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mDescriptionText.getText() + "'";
        }
    }
}
