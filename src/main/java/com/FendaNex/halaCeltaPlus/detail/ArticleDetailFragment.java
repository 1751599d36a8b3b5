/*
 * Shows the detail of one article. onCreate reads the article from the "ARTICLE" argument and
 * starts an HtmlParserText run with this fragment as listener. onCreateView builds the layout,
 * including a WebView created in code for the description, and the parser then calls
 * onDetailsFinished or onDetailsError. On success the callback loads ads, the comment thread, the
 * description HTML, the header image and the video button, then hides the loading overlay; on
 * error only ads and comments are set. Two-pane mode is inferred from the inflated layout and
 * decides whether the fragment loads the image itself or passes the URLs to the host activity,
 * which must implement OnFragmentInteractionListener.
 */
package com.FendaNex.halaCeltaPlus.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.analytics.AnalyticsHelper;
import com.FendaNex.halaCeltaPlus.main.model.Article;
import com.FendaNex.halaCeltaPlus.network.parser.HtmlParserText;
import com.FendaNex.halaCeltaPlus.utils.EmojiUtils;
import com.FendaNex.halaCeltaPlus.utils.Utilities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A fragment showing the detail of a single article, with its description,
 * image and Disqus comments.
 */
public abstract class ArticleDetailFragment extends Fragment implements
        HtmlParserText.onDetailsFinishedListener {

    /**
     * Host activity, set in onAttach and cleared in onDetach and onDestroy; onDetailsFinished does
     * nothing while it is null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Comment-thread WebView, created by setDisqusComments, so it stays null until a parser
     * callback has run.
     */
    private WebView mWebView;

    /**
     * Container for mWebView, also only looked up in setDisqusComments.
     */
    private FrameLayout mWebContainer;

    // for the text description
    private WebView mWebTextView;

    /**
     * Layout slot into which onCreateView adds mWebTextView.
     */
    private FrameLayout mFrameLayoutTextView;

    /**
     * True only when the inflated layout contains two_pane_image_view.
     */
    private boolean twoPane;
    private ImageView mImageView;

    /**
     * Article from the arguments; onDetailsFinished reads this field rather than its own
     * parameter.
     */
    private Article article;
    private View rootView;
    private FloatingActionButton fab;
    /**
     * Overlay shown while the details load; onDetailsFinished hides it.
     */
    private View loadingView;

    public ArticleDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            article = (Article) getArguments().getSerializable("ARTICLE");
        }

        // The result comes back through onDetailsFinished or onDetailsError, which use rootView
        // and mWebTextView, so those callbacks depend on onCreateView having run.
        HtmlParserText htmlParserText = new HtmlParserText(this);
        htmlParserText.execute(article);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_article_detail, container, false);

        loadingView = rootView.findViewById(R.id.loading_view);
        // Raised above its siblings so it covers the content until it is set to GONE.
        loadingView.bringToFront();
        // The two-pane layout variant is the only one with this image view, so its presence
        // selects the two-pane mode.
        if (rootView.findViewById(R.id.two_pane_image_view) != null) {
            twoPane = true;
            mImageView = rootView.findViewById(R.id.two_pane_image_view);
        }

        if (twoPane) {
            // The play button is shown only for CRTVG articles; its click action is attached later
            // in onDetailsFinished, once a video URL is known.
            if (article.getArticleSource() == Article.ArticleSource.CRTVG) {
                fab = rootView.findViewById(R.id.play_video_button);
                fab.show();
            }
            FloatingActionButton shareButton = rootView.findViewById(R.id.share_button);
            shareButton.setOnClickListener(view -> shareArticle(article));
        }

        mFrameLayoutTextView = rootView.findViewById(R.id.text_detail_article);

        // Width fills the frame and height wraps content, so the WebView grows to the length of
        // the description.
        mWebTextView = new WebView(getContext());
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mWebTextView.setLayoutParams(p);
        mWebTextView.setBackgroundColor(getResources().getColor(R.color.listBackground));
        mFrameLayoutTextView.addView(mWebTextView);

        // Logo image, background colour and link are all picked by source, so they are set only
        // when the source is known.
        if (article.getArticleSource() != null) {
            ImageView logo = rootView.findViewById(R.id.view_logo);

            Drawable drawable = ResourcesCompat.getDrawable(getResources(),
                    Utilities.getSourceLogo(article.getArticleSource()), null);

            logo.setImageDrawable(drawable);


            int color = ResourcesCompat.getColor(getResources(),
                    Utilities.getSourceColor(article.getArticleSource()), null);

            logo.setBackgroundColor(color);

            // Opens the article's web address with ACTION_VIEW in whatever app handles the link.
            logo.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(article.getArticleUrl()))));
        }

        return rootView;
    }

    /**
     * Forwards the URI to the host, and drops it if the fragment is not attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener interface fails right away, so later code can rely on the
        // listener while attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mListener = null;
        // Each WebView is removed from its parent before destroy(); the comment container and view
        // are null if no parser callback ever ran.
        if (mWebContainer != null) {
            mWebContainer.removeAllViews();
        }
        if (mWebView != null) {
            mWebView.destroy();
        }
        mFrameLayoutTextView.removeAllViews();
        mWebTextView.destroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @android.annotation.SuppressLint("SetJavaScriptEnabled")
    private void setDisqusComments(String url, Article.ArticleSource source) {
        // disqus comments
        String shortName;
        // MOICELESTE articles use the "moiceleste" thread name; any other source, null included,
        // uses "halacelta".
        if (source != null && source.equals(Article.ArticleSource.MOICELESTE)) {
            shortName = "moiceleste";
        } else {
            shortName = "halacelta";
        }
        final String htmlComments = getHtmlComment(url, shortName);

        mWebContainer = rootView.findViewById(R.id.disqus);
        mWebView = new WebView(getContext());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(mWebView, url);
                // When the embedded login flow ends on one of these completion pages, the inline
                // comment page is loaded again so the thread shows with the new session.
                if (url.contains("disqus.com/next/login-success") ||
                        url.contains("disqus.com/_ax/facebook/complete") ||
                        url.contains("disqus.com/_ax/twitter/complete") ||
                        url.contains("disqus.com/_ax/google/complete")) {
                    mWebView.loadDataWithBaseURL("http://localhost/", htmlComments, "text/html", "utf-8", null);
                }
            }
        });
        mWebView.setBackgroundColor(getResources().getColor(R.color.listBackground));

        WebSettings webSettings = mWebView.getSettings();
        // The comment page is built by a script that injects embed.js, so it cannot render without
        // JavaScript.
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBuiltInZoomControls(true);

        // Mixed-content and third-party-cookie settings exist only from API 21, hence the guard;
        // the cookies let the embedded login session persist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }

        mWebView.requestFocusFromTouch();
        mWebView.loadDataWithBaseURL("http://localhost/", htmlComments, "text/html", "utf-8", null);

        mWebContainer.addView(mWebView);
    }

    private String getHexColor() {
        // Drops the alpha byte so only RGB remains, e.g. 0xFF123456 becomes 0x123456 and formats
        // as "#123456".
        int bodyTextColor = (getResources().getColor(R.color.listBackground) & 0x00FFFFFF);
        return String.format("#%06x", bodyTextColor);
    }

    /**
     * Makes a value safe to place inside a single-quoted script literal within an HTML script
     * block; null becomes the text "null" via String.valueOf.
     */
    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                    || c < 0x20 || c == 0x7f || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private String getHtmlComment(final String url, String shortName) {

        // The page paints the thread area in the list background colour and sets disqus_url and
        // disqus_shortname, then appends an async embed.js script to head, or to body if there is
        // no head; shortName goes in unescaped, and its only caller passes one of two fixed names.
        return "<style>.content{background-color: " + getHexColor() + "}</style>" +
                "<div class='content'>" +
                    "<div id='disqus_thread'></div>" +
                "</div>" +
                "<script type='text/javascript'>" +
                    "var disqus_url = '" + escapeJsString(url) + "';" +
                    "var disqus_shortname = '" + shortName + "'; " +
                    "(function() { "
                        + "var dsq = document.createElement('script'); dsq.type = 'text/javascript'; dsq.async = true;"
                        + "dsq.src = 'https://' + disqus_shortname + '.disqus.com/embed.js';"
                        + "(document.getElementsByTagName('head')[0] || document.getElementsByTagName('body')[0]).appendChild(dsq); "
                    + "})();"
                + "</script>";
    }

    @Override
    public void onDetailsFinished(Article article) {
        // A null listener means the fragment is detached, so the whole update is skipped.
        if (mListener != null) {
            // Ads
            setAdsView(rootView);

            // comments script
            setDisqusComments(this.article.getArticleUrl(), this.article.getArticleSource());

            if (this.article.getArticleSource() == Article.ArticleSource.CRTVG) {
                // add video start time to description.
                try {
                    // Start offset in seconds; hours are dropped, e.g. 3725 gives 3725 % 3600 =
                    // 125, so 02:05.
                    Integer total = this.article.getCrtvgVideoStartInUrl();
                    int minutes = total % 3600 / 60;
                    int seconds = total % 60;

                    String toAdd = String.format("A nova comeza no %02d:%02d \n\n", minutes, seconds);
                    this.article.setArticleDescription(toAdd.concat(this.article.getArticleDescription()));
                } catch (Exception e) {
                    Log.e("CRTVG_VIDEO", "no start in seconds");
                }
            }

            // Article description
            String text = "<style>href{color:purple; text-decoration:none}</style>"
                    + "<style>img{display: inline;height: auto;max-width: 100%;}</style>"
                    + "<style>body{color:" + getResources().getString(R.string.bodyTextColor) + ";}</style>"
                    + this.article.getArticleDescription();

            // The style prefix sets link, inline image and body text colour rules before the
            // article's own HTML; the null base URL leaves relative links unresolved.
            mWebTextView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);


            if (twoPane) {
                if (mImageView != null) {
                    if (this.article.getArticleImageUrl() != null) {
                        // The same URL is requested as a thumbnail so a preview can show while the
                        // full image loads.
                        RequestBuilder<Drawable> thumbnailRequest = Glide
                                .with(this)
                                .load(this.article.getArticleImageUrl())
                                .centerCrop();
                        Glide.with(this)
                                .load(this.article.getArticleImageUrl())
                                .thumbnail(thumbnailRequest)
                                .centerCrop()
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(mImageView);
                    } else {
                        // Without a full image URL, the thumbnail URL is loaded instead.
                        Glide.with(this)
                                .load(this.article.getArticleThumbnailUrl())
                                .centerCrop()
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(mImageView);
                    }
                }
            } else {
                if (mListener != null) {
                    // In single-pane mode the host shows the image, so both URLs are handed over.
                    mListener.setImageView(this.article.getArticleThumbnailUrl(),
                            this.article.getArticleImageUrl());
                }
            }

            if (mListener != null) {
                mListener.onArticleChaged(this.article);
            }

            // Both null and empty video URLs mean there is no video.
            if (this.article.getCrtvgVideoUrl() != null &&
                    !this.article.getCrtvgVideoUrl().equals("")) {
                if (mListener != null) {
                    mListener.onCrtvgVideo();
                }
                if (twoPane) {
                    fab.setOnClickListener(view -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(this.article.getCrtvgVideoUrl()), "video/*");
                        startActivity(intent);
                    });
                }
            }
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The analytics event is logged only while a context is available; the message has title, URL
     * and app name lines, each prefixed with an emoji.
     */
    private void shareArticle(Article article) {
        if (getContext() != null) {
            AnalyticsHelper.logShareArticle(getContext(), article);
        }
        String shareMessage = EmojiUtils.getNewspaperEmoji() +
                article.getArticleTitle()
                + "\n" + EmojiUtils.getLinkEmoji() +
                article.getArticleUrl()
                + "\n" + EmojiUtils.getPhoneEmoji() + " "
                + getResources().getString(R.string.halacelta_android);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * On a parse failure the fragment still loads ads and comments, using the article passed in,
     * and logs the error.
     */
    @Override
    public void onDetailsError(Article article, Exception e) {
        if (getContext() != null) {

            // Ads
            setAdsView(rootView);

            AnalyticsHelper.logErrorFetchingArticle(getContext(), article, e);
            setDisqusComments(article.getArticleUrl(), article.getArticleSource());
        }
    }

    /**
     * Subclasses fill the ad slots in rootView; both parser callbacks call this before loading
     * comments.
     */
    public abstract void setAdsView(View rootView);

    /**
     * Callbacks to the host for image display, article changes and the presence of a video.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);

        void setImageView(String thumbnailUrl, String articleImageUrl);

        void onArticleChaged(Article article);

        void onCrtvgVideo();
    }
}
