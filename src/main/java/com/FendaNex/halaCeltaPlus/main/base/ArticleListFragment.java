/*
 * Abstract base for a pull-to-refresh article list whose feed URLs come from the subclass through
 * getSourceUrls. When online, a fetch runs RssService with those URLs. The service reports through
 * onSourceFinish, which appends, and onFinishSetArticleList, which replaces, then through
 * onRetrievingArticlesFinish or onFinishToastProblem to stop the spinner. Incoming articles are
 * matched against ArticleDbHelper by URL to restore read flags or to be stored. articleList is
 * shared with the adapter and saved in instance state. The host context must implement
 * OnListFragmentInteractionListener.
 */
package com.FendaNex.halaCeltaPlus.main.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.database.ArticleDbHelper;
import com.FendaNex.halaCeltaPlus.main.adapter.ArticleRecyclerViewAdapter;
import com.FendaNex.halaCeltaPlus.main.model.Article;
import com.FendaNex.halaCeltaPlus.network.RssService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public abstract class ArticleListFragment extends Fragment implements RssService.onFinishSetArticleListListener {

    /**
     * The adapter receives this same object, so its clear and addAll and the direct changes below
     * act on one list. onCreate may replace the list before onCreateView builds the adapter.
     */
    private List<Article> articleList = new ArrayList<>();
    private ArticleRecyclerViewAdapter adapter;
    private OnListFragmentInteractionListener mListener;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Set false when a fetch finds no network, so a later onCreateView does not start a spinner
     * that nothing would stop.
     */
    private boolean spinerToWork =true;

    public ArticleListFragment() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored list is used as is, and a fetch runs only when it is empty. A null saved
        // value would throw at isEmpty.
        if (savedInstanceState != null) {
            articleList = (List<Article>) savedInstanceState.getSerializable("ARTICLES");
            if (articleList.isEmpty()){
                fetchArticles();
            }
        }else{
            fetchArticles();
        }


    }

    private void fetchArticles() {
        // Offline fetches stop any spinner and show a toast; getActivity() must be non-null here.
        if (isOnline()) {
            ArrayList<String> sources = getSourceUrls();
            new RssService(this).execute(sources);
        }else {
            if (swipeContainer!= null) {
                swipeContainer.setRefreshing(false);
            }
            spinerToWork = false;
            Toast.makeText(getActivity().getApplicationContext(),getResources().getString(R.string.error_no_internet), Toast.LENGTH_LONG ).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_list, container, false);

        // Set the adapter
        if (view instanceof SwipeRefreshLayout) {
            Context context = view.getContext();
            recyclerView = view.findViewById(R.id.list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // mListener is already set, because onAttach runs before onCreateView.
            adapter = new ArticleRecyclerViewAdapter(getContext(),articleList, mListener);
            recyclerView.setAdapter(adapter);

            // SwipeRefreshLayout
            swipeContainer =  view.findViewById(R.id.swipe_container);
            // Setup refresh listener which triggers new data loading
            swipeContainer.setOnRefreshListener(() -> {
                fetchArticles();
            });

            // The spinner shows on first display only while the list is empty and no offline fetch
            // has occurred.
            if (articleList.isEmpty()) {
                swipeContainer.setRefreshing(spinerToWork);
            }

            // Configure the refreshing colors
            swipeContainer.setColorSchemeColors(ContextCompat.getColor(context,R.color.colorAccent));

        }
        return view;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach with a RuntimeException.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The cast relies on the list being Serializable, as ArrayList is; its Article elements
        // must be serializable too.
        outState.putSerializable("ARTICLES", (Serializable) articleList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onFinishSetArticleList(List<Article> newsList) {
        // Each incoming article is either inserted into the database or given the read flag stored
        // for its URL.
        ArticleDbHelper articleDbHelper = ArticleDbHelper.getInstance(getContext());
        for (Article articleRSS: newsList) {
            Article articledb = articleDbHelper.getArticleByUrl(articleRSS.getArticleUrl());
            if (articledb == null){
              articleDbHelper.addArticle(articleRSS);
            }else {
                articleRSS.setReaded(articledb.isReaded());
            }


        }

        // This replaces the content. Through the adapter, it clears, then calls addAll, which
        // deduplicates, sorts and notifies. Without the adapter, articleList is cleared and
        // refilled with the sorted articles.
        if (adapter != null) {
            adapter.clear();
            Collections.sort(newsList);
            adapter.addAll(newsList);
        }else{
            articleList.clear();
            Collections.sort(newsList);
            articleList.addAll(newsList);
        }
    }

    @Override
    public void onSourceFinish(List<Article> newsList) {

        Context context = getContext();
        // When getContext() is null, the activity's application context is tried. If neither gives
        // a context, the database merge is skipped and articles keep their incoming read flags.
        if(context ==null){
            context = getActivity();
            if (context != null && context.getApplicationContext() != null){
                context = context.getApplicationContext();
            }
        }

        if (context != null){
            ArticleDbHelper articleDbHelper = ArticleDbHelper.getInstance(getContext());
            for (Article articleRSS: newsList) {
                Article articledb = articleDbHelper.getArticleByUrl(articleRSS.getArticleUrl());
                if (articledb == null){
                    articleDbHelper.addArticle(articleRSS);
                }else {
                    articleRSS.setReaded(articledb.isReaded());
                }
            }
        }

        // This appends rather than replaces. Through the adapter, duplicates are dropped and the
        // whole list is sorted. Without it, articles are appended as they are, and only the new
        // batch is sorted.
        if (adapter != null) {
            Collections.sort(newsList);
            adapter.addAll(newsList);
            adapter.notifyDataSetChanged();
        } else {
            Collections.sort(newsList);
            articleList.addAll(newsList);
        }

    }

    @Override
    public void onRetrievingArticlesFinish() {
        if (swipeContainer != null){
            swipeContainer.setRefreshing(false);
        }
    }

    @Override
    public void onFinishToastProblem() {
        // Stops the spinner first, then shows the toast only while the fragment has a context.
        onRetrievingArticlesFinish();
        if (getContext() !=null){
            String msg = getResources().getString(R.string.connection_problem);
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    public abstract ArrayList<String> getSourceUrls();


    /**
     * True only when an active network exists and reports connected.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }


    /**
     * Implemented by the host activity; it receives the article of a tapped row.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(Article item);
    }
}
