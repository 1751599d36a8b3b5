/*
 * Lists a match's events in a RecyclerView, as a plain list for one column or as a grid for more.
 * newInstance stores the column count and the event list in the arguments, and onCreate reads them
 * back. onCreateView then builds the adapter from them, with the host activity as the click
 * listener. Attaching to a context that does not implement the listener interface throws, so every
 * host must implement it.
 */
package com.FendaNex.halaCeltaPlus.stats.matchDetails;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.stats.matchDetails.adapter.MatchActionRecyclerViewAdapter;
import com.FendaNex.halaCeltaPlus.stats.model.MatchAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The RESUMO page: a match's events, each on its team's side.
 */
public class MatchActionFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    /**
     * Starts empty so the adapter still gets a list when no arguments were set.
     */
    private List<MatchAction> matchActions = new ArrayList<>();
    private OnMatchActionFragmentInteractionListener mListener;

    public static MatchActionFragment newInstance(int columnCount, List<MatchAction> matchActions) {
        MatchActionFragment fragment = new MatchActionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        // The cast requires a List implementation that is Serializable, such as ArrayList, or it
        // throws ClassCastException here.
        args.putSerializable(MatchAction.KEYs, (Serializable) matchActions);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt gives 0 when the key is absent, which onCreateView treats as one column.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            matchActions = (List<MatchAction>) getArguments().getSerializable(MatchAction.KEYs);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_matchaction_list, container, false);
        Context context = recyclerView.getContext();
        // A count of 0 or 1 gives a vertical list; 2 or more gives a grid with that many columns.
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
        }
        // mListener was set in onAttach, which runs before onCreateView, so the adapter receives
        // the host activity.
        recyclerView.setAdapter(new MatchActionRecyclerViewAdapter(matchActions, mListener));
        return recyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnMatchActionFragmentInteractionListener) {
            mListener = (OnMatchActionFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnMatchActionFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detaching.
        mListener = null;
    }

    public interface OnMatchActionFragmentInteractionListener {
        void onMatchActionFragmentInteraction(MatchAction item);
    }
}
