/*
 * Shows a list of match statistics in a vertical RecyclerView. newInstance puts the list in the
 * fragment's argument Bundle under MatchStats.KEYs, onCreate reads it back, and onCreateView hands
 * it to MatchStatsRecyclerViewAdapter together with the host listener. The host activity must
 * implement OnMatchStatsInteractionListener. onAttach captures the host as the listener, and it
 * runs before onCreate and onCreateView. onDetach drops it again.
 */
package com.FendaNex.halaCeltaPlus.stats.matchDetails;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.stats.matchDetails.adapter.MatchStatsRecyclerViewAdapter;
import com.FendaNex.halaCeltaPlus.stats.model.MatchStats;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The ESTATÍSTICAS page: both sides' statistics.
 */
public class MatchStatsFragment extends Fragment {

    /**
     * Starts empty, so the adapter gets an empty list rather than null when the fragment is
     * created without arguments.
     */
    private List<MatchStats> matchStats = new ArrayList<>();
    private OnMatchStatsInteractionListener mListener;

    public static MatchStatsFragment newInstance(List<MatchStats> matchStats) {
        MatchStatsFragment fragment = new MatchStatsFragment();
        Bundle args = new Bundle();
        // The list goes through the Bundle as Serializable, so the List passed in must be a
        // Serializable implementation such as ArrayList, or this cast throws.
        args.putSerializable(MatchStats.KEYs, (Serializable) matchStats);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one newInstance used; the cast is unchecked, so a wrong
            // element type would only show up in the adapter.
            matchStats = (List<MatchStats>) getArguments().getSerializable(MatchStats.KEYs);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_matchstats_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // mListener is already set here, because onAttach runs before onCreateView.
        recyclerView.setAdapter(new MatchStatsRecyclerViewAdapter(matchStats, mListener));
        return recyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the interface fails at attach time with a RuntimeException
        // naming the host.
        if (context instanceof OnMatchStatsInteractionListener) {
            mListener = (OnMatchStatsInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMatchStatsInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to an activity it has left.
        mListener = null;
    }

    /**
     * Declares no methods; the only requirement it places on the host is that the host implements
     * it.
     */
    public interface OnMatchStatsInteractionListener {
    }
}
