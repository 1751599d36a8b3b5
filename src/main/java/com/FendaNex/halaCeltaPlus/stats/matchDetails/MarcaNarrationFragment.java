/*
 * Shows a match's narration page by loading its URL into a WebView that makes up the whole view.
 * newInstance puts the match, serialized, in the arguments under Match.KEY. onCreate reads it back
 * before onCreateView uses it.
 */
package com.FendaNex.halaCeltaPlus.stats.matchDetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.FendaNex.halaCeltaPlus.stats.model.Match;

/**
 * The NARRACIÓN page: the match's narration page in a WebView.
 */
public class MarcaNarrationFragment extends Fragment {

    private Match match;

    public static MarcaNarrationFragment newInstance(Match match) {
        MarcaNarrationFragment fragment = new MarcaNarrationFragment();
        Bundle args = new Bundle();
        args.putSerializable(Match.KEY, match);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            match = (Match) getArguments().getSerializable(Match.KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getContext());
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(match.getMatchUrl());
        return webView;
    }
}
