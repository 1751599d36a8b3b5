/*
 * Shows one news article in a detail screen. onCreate gets the article from saved state, from a
 * link URL in the launch intent, or from an "ARTICLE" extra, then puts an
 * ArticleDetailImplFragment into the content container. The fragment reports back through the
 * listener methods, which replace the article, load a larger header image or show a video button.
 * The article field is shared by all of these and by share, open-in-browser and state saving. The
 * active flag, set in onStart and cleared in onStop, limits header reloads to while the screen is
 * started.
 */
package com.FendaNex.halaCeltaPlus.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.main.model.Article;
import com.FendaNex.halaCeltaPlus.utils.EmojiUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ArticleDetailActivity extends AppCompatActivity implements ArticleDetailFragment.OnFragmentInteractionListener {

    /**
     * Current article; replaced by onArticleChaged and saved in onSaveInstanceState.
     */
    Article article;
    /**
     * True only between onStart and onStop; setImageView does nothing while it is false.
     */
    boolean active = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);

        Bundle extras  = getIntent().getExtras();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // A recreated activity reads the article saved under "ARTICLE" by onSaveInstanceState, so
        // both keys must match.
        if (savedInstanceState != null) {
            // Restore value of members from saved state
            article = (Article) savedInstanceState.getSerializable("ARTICLE");

            if (article != null) {
                setTitle(article.getArticleTitle());
            }
            startDetailFragment();
        } else {

            // The activity was opened from a link, so only the URL is known and a minimal article
            // is built with an empty title and image.
            if (getIntent().getDataString() != null) {
                String articleUrl = getIntent().getDataString();
                article = new Article();
                article.setArticleTitle("");
                article.setArticleUrl(articleUrl);
                // The source is picked by the first substring that matches, in this order; a URL
                // containing "marca" but none of the earlier words gives MARCA, and a URL matching
                // none leaves the source as Article sets it by default.
                if (articleUrl.contains("moiceleste")) {
                    article.setArticleSource(Article.ArticleSource.MOICELESTE);
                } else if (articleUrl.contains("vigoe")) {
                    article.setArticleSource(Article.ArticleSource.VIGOE);
                } else if (articleUrl.contains("marca")) {
                    article.setArticleSource(Article.ArticleSource.MARCA);
                } else if (articleUrl.contains("vavel")) {
                    article.setArticleSource(Article.ArticleSource.VAVEL);
                } else if (articleUrl.contains("farodevigo")) {
                    article.setArticleSource(Article.ArticleSource.FARODEVIGO);
                } else if (articleUrl.contains("as.com")) {
                    article.setArticleSource(Article.ArticleSource.DIARIO_AS);
                }
                article.setArticleImageUrl("");
                startDetailFragment();
            } else {

                // On a normal launch the caller must pass the article as a Serializable "ARTICLE"
                // extra. No saved state exists here, so the fragment is added without checking the
                // container.
                article = (Article) extras.getSerializable("ARTICLE");
                setTitle(article.getArticleTitle());

                ArticleDetailImplFragment fragment = ArticleDetailImplFragment.newInstance(article);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction
                        .add(R.id.content_detail_fragment, fragment)
                        .commit();

            }
            // Runs for both fresh-launch branches; on the link branch the title is the empty
            // string set above.
            setTitle(article.getArticleTitle());
        }

        // The share button is wired on every path. The message is built at click time from the
        // current article.
        FloatingActionButton fabSend = findViewById(R.id.fab);
        fabSend.setOnClickListener(view -> {
            // Builds newspaper emoji plus title, a newline, link emoji plus URL, a newline, then
            // phone emoji, a space and the app name string, and sends it as plain text.
            String msg = EmojiUtils.getNewspaperEmoji() + article.getArticleTitle() + "\n" + EmojiUtils.getLinkEmoji() + article.getArticleUrl() + "\n" + EmojiUtils.getPhoneEmoji() + " " + getResources().getString(R.string.halacelta_android);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView mImageView = findViewById(R.id.image_detail_article);

        // Loads the thumbnail into the same header view that startDetailFragment filled; with
        // Glide, a new load into a view replaces the earlier request for that view.
        Glide.with(this)
                .load(article.getArticleThumbnailUrl())
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mImageView);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putSerializable("ARTICLE", article);
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onArticleChaged(Article changedArticle) {
        // The fragment sends back an updated article, so share, browser, video and saved state use
        // its newer fields.
        article = changedArticle;
    }

    @Override
    public void setImageView(String thumbnailImage, String articleImage) {
        ImageView mImageView = findViewById(R.id.image_detail_article);

        // Skips loading while the activity is stopped.
        if (active) {
            // The full image loads with the thumbnail request shown until it arrives.
            Glide.with(this)
                    .load(articleImage)
                    .thumbnail(
                            Glide.with(this)
                                    .load(thumbnailImage)
                                    .fitCenter())
                    .fitCenter()
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mImageView);
        }
    }

    @Override
    public void onCrtvgVideo() {
        FloatingActionButton fabPlayVideo = findViewById(R.id.play_video_button);
        fabPlayVideo.show();
        fabPlayVideo.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(article.getCrtvgVideoUrl()), "video/*");
            startActivity(intent);
        });

    }

    /**
     * Adds the detail fragment only if the container is empty, then loads the article's full image
     * URL into the header.
     */
    public void startDetailFragment() {
        ArticleDetailImplFragment fragment = ArticleDetailImplFragment.newInstance(article);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After a rotation the fragment manager has already restored the detail fragment.
        if (fragmentManager.findFragmentById(R.id.content_detail_fragment) == null) {
            fragmentTransaction
                    .add(R.id.content_detail_fragment, fragment)
                    .commit();
        }

        ImageView mImageView = findViewById(R.id.image_detail_article);

        Glide.with(this)
                .load(article.getArticleImageUrl())
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mImageView);

    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_article_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Opens the article URL in an outside viewer, then still returns the superclass
            // result.
            case R.id.action_open_in_browser:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(article.getArticleUrl())));
                return super.onOptionsItemSelected(item);
            // The up arrow closes this activity instead of navigating to a parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
