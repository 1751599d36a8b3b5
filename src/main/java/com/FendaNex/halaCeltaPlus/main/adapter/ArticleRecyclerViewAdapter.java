/*
 * Binds a list of Article objects into RecyclerView rows. Each row shows a title, a "when + by +
 * who" line, a Glide-loaded thumbnail and a read or unread look taken from the article's read
 * flag. The list given to the constructor is kept by reference, so clear and addAll change the
 * caller's list too. Tapping a row greys it at once and passes the row's article to the listener,
 * if there is one.
 */
package com.FendaNex.halaCeltaPlus.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.main.base.ArticleListFragment;
import com.FendaNex.halaCeltaPlus.main.model.Article;
import com.FendaNex.halaCeltaPlus.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Article} and makes a call to the
 * specified {@link ArticleListFragment.OnListFragmentInteractionListener}.
 */
public class ArticleRecyclerViewAdapter extends RecyclerView.Adapter<ArticleRecyclerViewAdapter.ViewHolder> {

    /**
     * This is the same list object the creating fragment holds, so clear and addAll mutate the
     * fragment's state directly.
     */
    private final List<Article> articleList;
    private final ArticleListFragment.OnListFragmentInteractionListener mListener;
    private Article clickedArticle;
    private ViewHolder clickedArticleViewHolder;
    private final Context context;


    public ArticleRecyclerViewAdapter(Context context ,List<Article> items, ArticleListFragment.OnListFragmentInteractionListener listener) {
        articleList = items;
        mListener = listener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_article, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The article is stored on the holder so that the click listener, which runs after
        // binding, reports whatever article the recycled row currently shows.
        holder.mItem = articleList.get(position);
        final Article article= articleList.get(position);
        holder.mTitleView.setText(articleList.get(position).getArticleTitle());
       holder.mDateView.setText(getDateAuthor(article.getArticlePublicationDate(),article.getArticleAuthor(),article.getArticleSource()));

        // Both branches set the background and the dot, because a recycled holder still carries
        // the previous row's look. A read article gets the background colour and the grey circle;
        // an unread one gets listBackground and the plain circle.
        if (article.isReaded()){
            holder.mLinearLayout.setBackgroundColor(context.getResources().getColor(R.color.background));
            holder.mView.findViewById(R.id.circle_drawable).setBackground(context.getResources().getDrawable(R.drawable.circle_grey));
        }else {
            holder.mLinearLayout.setBackgroundColor(context.getResources().getColor(R.color.listBackground));
            holder.mView.findViewById(R.id.circle_drawable).setBackground(context.getResources().getDrawable(R.drawable.circle));
        }

        Glide.with(context)
                .load(article.getArticleThumbnailUrl()).centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.mImageView);


        // Each bind replaces the listener left from the holder's previous article.
        holder.mView.setOnClickListener(v -> {
                clickedArticle = new Article();
                clickedArticle.setArticleTitle(holder.mItem.getArticleTitle());
                clickedArticleViewHolder = holder;
                // The row is greyed only visually; the article's read flag is not touched here, so
                // a later rebind shows whatever the flag holds.
                holder.mLinearLayout.setBackgroundColor(context.getResources().getColor(R.color.background));
                clickedArticleViewHolder.mView.findViewById(R.id.circle_drawable).setBackground(context.getResources().getDrawable(R.drawable.circle_grey));

                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mItem);
                }

        });
    }

    /**
     * A full refresh is signalled because every position is removed.
     */
    public void clear(){
        articleList.clear();
        notifyDataSetChanged();
    }

    /**
     * Skips articles already present by equals, appends the rest, then sorts the whole list by
     * Article's natural order. For example, holding [A, B] and given [B, C] leaves the sorted [A,
     * B, C]. Each contains check is a linear scan.
     */
    public void addAll(List<Article> articles){
        for (Article article : articles) {
            if (!articleList.contains(article)) {
                articleList.add(article);
            }
        }
        Collections.sort(articleList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView mTitleView;
        final TextView mDateView;
        final ImageView mImageView;
        Article mItem;
        final View mLinearLayout;

        ViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = view.findViewById(R.id.article_title_text);
            mDateView = view.findViewById(R.id.article_date_autor);
            mImageView = view.findViewById(R.id.image_article_list);
            mLinearLayout = view.findViewById(R.id.linearlayout_article_row);
        }

        @Override
        public String toString() {
            // Adds the row's date/author text to the default holder string for debugging.
            return super.toString() + " '" + mDateView.getText() + "'";
        }
    }

    /**
     * Returns when + the article_by string + who. Who is the author with its first letter
     * upper-cased, else the source's toString upper-cased the same way, else empty; for example,
     * author "ana" gives "Ana".
     */
    private String getDateAuthor(String date, String author, Article.ArticleSource source){
        String when ="";

        String whomStr;
        // Captalize first char
        if (author!=null && !author.isEmpty()) {
            whomStr = author.substring(0, 1).toUpperCase() + author.substring(1);
        }else{
            if (source != null){
                // This path needs a non-empty source string, since substring(0, 1) throws on an
                // empty one.
                whomStr = source.toString().substring(0, 1).toUpperCase() + source.toString().substring(1);
            }else{
                whomStr = "";
            }
        }

        // parse date
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ", Locale.getDefault());
        // A missing, empty or unparseable date leaves when empty, so the line starts directly with
        // the article_by text. The pattern needs milliseconds and a numeric zone offset.
        if (date != null && !date.isEmpty()) {
            try {
                when = DateUtils.getDateDifference(formatter.parse(date));
            } catch (ParseException ignored) {
            }
        }
        return when + context.getResources().getString(R.string.article_by) + whomStr;
    }
}
