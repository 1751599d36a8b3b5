/*
 * Binds a list of match events to two-column rows. Each event's text goes on the side of the team
 * it belongs to and its minute goes on the other side, with an emoji picked from keywords in the
 * text. onCreateViewHolder inflates a row, and its ViewHolder looks up the three text views once.
 * onBindViewHolder then fills those views from the list entry at that position and sets a click
 * that passes the entry to the listener.
 */
package com.FendaNex.halaCeltaPlus.stats.matchDetails.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.stats.matchDetails.MatchActionFragment;
import com.FendaNex.halaCeltaPlus.stats.model.MatchAction;
import com.FendaNex.halaCeltaPlus.utils.EmojiUtils;

import java.util.List;

public class MatchActionRecyclerViewAdapter extends RecyclerView.Adapter<MatchActionRecyclerViewAdapter.ViewHolder> {

    /**
     * Kept by reference, not copied, and getItemCount reads its size on each call, so a caller
     * that changes the list must notify the adapter.
     */
    private final List<MatchAction> mValues;
    private final MatchActionFragment.OnMatchActionFragmentInteractionListener mListener;

    public MatchActionRecyclerViewAdapter(List<MatchAction> items, MatchActionFragment.OnMatchActionFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_matchaction, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        // Home events put the text on the left and the minute on the right; away events swap them.
        // A minute of 45 shows as "45'".
        if (holder.mItem.isLocal()) {
            holder.mLocalText.setText(holder.mItem.getPhraseAction());
            holder.mVisitorText.setText(holder.mItem.getMinuteAction() + "'");

        } else {
            holder.mLocalText.setText(holder.mItem.getMinuteAction() + "'");
            holder.mVisitorText.setText(holder.mItem.getPhraseAction());
        }

        // Keywords are matched case-sensitively in this order, so a phrase containing both "Gol"
        // and "Roja" gets the ball icon. Every branch sets the icon text, even when it is empty,
        // so a recycled row never keeps an old icon.
        if (holder.mItem.getPhraseAction().contains("Gol")) {
            holder.mIconText.setText(EmojiUtils.getBallEmoji());
        } else if (holder.mItem.getPhraseAction().contains("Amarilla")) {
            // Yellow cards get no icon.
            holder.mIconText.setText("");
        } else if (holder.mItem.getPhraseAction().contains("Roja")) {
            holder.mIconText.setText(EmojiUtils.getRedCircle());
        } else if (holder.mItem.getPhraseAction().contains("Tiro")) {
            holder.mIconText.setText(EmojiUtils.getScareFace());
        } else {
            holder.mIconText.setText("");
        }

        // The lambda reads holder.mItem at click time, so it reports the entry most recently bound
        // to this holder rather than the one bound when the listener was set.
        holder.mView.setOnClickListener(view -> {
            if (null != mListener) {
                // Notify the active callbacks interface (the activity, if the
                // fragment is attached to one) that an item has been selected.
                mListener.onMatchActionFragmentInteraction(holder.mItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView mLocalText;
        final TextView mVisitorText;
        final TextView mIconText;
        /**
         * Assigned on each bind; null until the holder is first bound.
         */
        MatchAction mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mLocalText = view.findViewById(R.id.local_match_action);
            mVisitorText = view.findViewById(R.id.visitor_match_action);
            mIconText = view.findViewById(R.id.icon_match_action);
        }

        @Override
        public String toString() {
            return "ViewHolder{" +
                    "mView=" + mView +
                    ", mLocalText=" + mLocalText +
                    ", mVisitorText=" + mVisitorText +
                    ", mIconText=" + mIconText +
                    ", mItem=" + mItem +
                    '}';
        }
    }
}
