/*
 * Binds a list of matches to calendar rows in a RecyclerView: each row shows both team names, a
 * channel logo loaded by Glide, either the score or the kick-off time with a blinking live mark,
 * and each team's shield. A shield comes first from a bundled drawable chosen by name in
 * getShield, then from the team's shield URL; if neither exists, the shield is hidden and the name
 * is shown bold in capitals. Rows are recycled, so onBindViewHolder resets the typeface, the live
 * animation and pending image loads before it fills a row. Clicks and long presses go to the
 * listener with the row's current match, and clear and addAll change the same list the caller
 * passed in.
 */
package com.FendaNex.halaCeltaPlus.stats.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.stats.CalendarFragment;
import com.FendaNex.halaCeltaPlus.stats.model.Match;
import com.FendaNex.halaCeltaPlus.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class CalendarRecyclerViewAdapter extends RecyclerView.Adapter<CalendarRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so clear and addAll edit the caller's list; every bind and
     * getItemCount read it.
     */
    private final List<Match> matchList;
    /**
     * May be null; both click handlers check it before calling it.
     */
    private final CalendarFragment.OnListFragmentInteractionListener mListener;
    /**
     * Used for Glide requests and for reading bundled shield drawables in getShield.
     */
    private Context context;

    public CalendarRecyclerViewAdapter(Context context, List<Match> items, CalendarFragment.OnListFragmentInteractionListener listener) {
        matchList = items;
        mListener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public CalendarRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_calendar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CalendarRecyclerViewAdapter.ViewHolder holder, int position) {
        // Stored on the holder so the click listeners below read the match bound when they fire,
        // not when they were created.
        holder.mItem = matchList.get(position);
        holder.mTeamHomeName.setText(holder.mItem.getTeamHome().getTeamName());
        holder.mTeamAwayName.setText(holder.mItem.getTeamAway().getTeamName());
        // Reset to normal weight because the no-shield branches below make the name bold, and a
        // recycled row would otherwise keep that.
        holder.mTeamHomeName.setTypeface(Typeface.DEFAULT);
        holder.mTeamAwayName.setTypeface(Typeface.DEFAULT);

        //logo canal
        Glide.with(context).load(holder.mItem.getMatchChannelLogoUrl()).transition(DrawableTransitionOptions.withCrossFade()).into(holder.mChannelLogo);

        // A recycled row may have shown a live match, so the live mark starts hidden and still.
        holder.matchIsLive.clearAnimation();
        holder.matchIsLive.setVisibility(View.GONE);

        //Sin resultado válido: se muestra la hora y, si procede, el estado en directo
        if (holder.mItem.getMatchGoalsTeamHome() == 99 || holder.mItem.getMatchGoalsTeamHome() > 20) {
            // The kick-off hour takes the score slot. For example, a home count of 99 lands here,
            // while a count of 2 goes to the score branch.
            holder.matchScore.setText(DateUtils.getHourMatch(holder.mItem.getMatchDate()));
            if (holder.mItem.isLive()) {
                holder.matchIsLive.setVisibility(View.VISIBLE);
                // A new animation is made on each bind, and it repeats until clearAnimation runs
                // on the next bind of this row.
                holder.matchIsLive.startAnimation(getAnimationLive());
                // equals is called on the live minute, so it must be non-null for live matches;
                // the value Des is shown as the word Descanso.
                if (holder.mItem.getMatchLiveMinute().equals("Des")) {
                    holder.matchDate.setText("Descanso");
                } else
                    holder.matchDate.setText(holder.mItem.getMatchLiveMinute());
            } else {
                // When there is no result and the match is not live, the full match date takes the
                // place of the minute.
                holder.matchDate.setText(DateUtils.getMatchDate(holder.mItem.getMatchDate()));
            }
        } else {
            // Shown as home - away; for example, 2 and 1 give 2 - 1.
            holder.matchScore.setText(holder.mItem.getMatchGoalsTeamHome() + " - " + holder.mItem.getMatchGoalsTeamAway());
            // An empty date string shows a dash and is not passed to DateUtils.
            holder.matchDate.setText(holder.mItem.getMatchDate().equals("") ? "-" : DateUtils.getMatchDate(holder.mItem.getMatchDate()));
        }

        // getShield calls contains on both names, so inside this block the away name must be
        // non-null as well.
        if (holder.mItem.getTeamHome().getTeamName() != null) {

            Drawable shield_home = getShield(holder.mItem.getTeamHome().getTeamName());
            Drawable shield_away = getShield(holder.mItem.getTeamAway().getTeamName());

            // The shield's parent is shown or hidden as a whole, so the layout must keep each
            // shield inside a ViewGroup.
            ViewGroup homeShieldContainer = (ViewGroup) holder.teamHomeShield.getParent();
            if (shield_home != null) {
                // A remote shield still loading for the row's previous match must not replace it.
                Glide.with(context).clear(holder.teamHomeShield);
                holder.teamHomeShield.setImageDrawable(shield_home);
                homeShieldContainer.setVisibility(View.VISIBLE);
            } else if (holder.mItem.getTeamHome().getTeamShieldUrl() != null && !holder.mItem.getTeamHome().getTeamShieldUrl().equals("")) {
                // With no bundled shield, the URL is loaded, and the error drawable is shown if
                // the load fails.
                homeShieldContainer.setVisibility(View.VISIBLE);
                Glide.with(context).load(holder.mItem.getTeamHome().getTeamShieldUrl()).transition(DrawableTransitionOptions.withCrossFade()).error(R.drawable.error).into(holder.teamHomeShield);
            } else {
                // When neither source exists, the container is hidden and the name stands in its
                // place, in capitals and bold.
                homeShieldContainer.setVisibility(View.GONE);

                holder.mTeamHomeName.setText(holder.mItem.getTeamHome().getTeamName().toUpperCase());
                holder.mTeamHomeName.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // The away side goes through the same three cases as the home side.
            ViewGroup awayShieldContainer = (ViewGroup) holder.teamAwayShield.getParent();
            if (shield_away != null) {
                // Clearing first stops an earlier remote load from landing on top of the bundled
                // shield, just as on the home side.
                Glide.with(context).clear(holder.teamAwayShield);
                holder.teamAwayShield.setImageDrawable(shield_away);
                awayShieldContainer.setVisibility(View.VISIBLE);
            } else if (holder.mItem.getTeamAway().getTeamShieldUrl() != null && !holder.mItem.getTeamAway().getTeamShieldUrl().equals("")) {
                awayShieldContainer.setVisibility(View.VISIBLE);
                Glide.with(context).load(holder.mItem.getTeamAway().getTeamShieldUrl()).transition(DrawableTransitionOptions.withCrossFade()).error(R.drawable.error).into(holder.teamAwayShield);
            } else {
                awayShieldContainer.setVisibility(View.GONE);

                holder.mTeamAwayName.setText(holder.mItem.getTeamAway().getTeamName().toUpperCase());
                holder.mTeamAwayName.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }

        // Listeners are set again on every bind but read holder.mItem only when they fire, so they
        // act on the match the row shows at that moment.
        holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the fragment is attached to one) that an item has been long pressed.
                    mListener.onLongMatchInteraction(holder.mItem);
                }
                // Returning true consumes the long press, so no click is delivered for the same
                // touch.
                return true;
            }
        });

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onClickMatchInteraction(holder.mItem, v);
                }
            }
        });


    }

    /**
     * Each call builds a new blink: alpha runs from 0.2 to 1.0 in 450 ms and then back, so one
     * dim-bright-dim cycle takes 900 ms. It starts after a 20 ms offset and repeats without end.
     */
    public Animation getAnimationLive() {
        Animation anim = new AlphaAnimation(0.2f, 1.0f);
        anim.setDuration(450); //You can manage the time of the blink with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        return anim;
    }

    /**
     * Empties the caller's list and redraws every row; a following addAll refills the adapter.
     */
    public void clear() {
        matchList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the end of the current list rather than replacing it, then redraws all rows, so
     * call clear first to replace the data.
     */
    public void addAll(List<Match> list) {
        matchList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Follows the list directly, so changes the caller makes to the list appear only after a
        // notify call.
        return matchList.size();
    }

    /**
     * Looks up a row's views once, when the row is created, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView teamHomeShield;
        public final ImageView teamAwayShield;
        public final ImageView mChannelLogo;
        public final TextView matchScore;
        public final TextView matchIsLive;
        public final TextView matchDate;
        public final View mView;
        public final TextView mTeamHomeName;
        public final TextView mTeamAwayName;

        /**
         * The match last bound to this row; it is replaced on each bind.
         */
        public Match mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            //Name
            mTeamHomeName = view.findViewById(R.id.name_team_home);
            mTeamAwayName = view.findViewById(R.id.name_team_away);
            //Shields
            teamHomeShield = view.findViewById(R.id.shield_team_home);
            teamAwayShield = view.findViewById(R.id.shield_team_away);

            //Channel
            mChannelLogo = view.findViewById(R.id.match_tv);
            //score
            matchScore = view.findViewById(R.id.match_score);
            matchIsLive = view.findViewById(R.id.match_is_live);

            //Date
            matchDate = view.findViewById(R.id.match_date);

        }

        @Override
        public String toString() {
            // Debug text that shows the away team name the row currently holds.
            return super.toString() + " '" + mTeamAwayName.getText() + "'";
        }
    }

    /**
     * Tests the name by substring, in order, stops at the first hit, and returns null when nothing
     * matches. For example, Celta de Vigo B already passes the plain Celta test, and Rayo
     * Vallecano passes the Rayo test. When a name contains two club words, the earlier test
     * decides the result. The name must be non-null.
     */
    public Drawable getShield(String name) {
        Drawable drawable = null;
        if (name.contains("Levante"))
            drawable = context.getResources().getDrawable(R.drawable.levante);
        else if (name.contains("Celta") || name.contains("Celta de Vigo B") || name.contains("Celta B"))
            drawable = context.getResources().getDrawable(R.drawable.celta);
        else if (name.contains("Rayo Vallecano") || name.contains("Rayo"))
            drawable = context.getResources().getDrawable(R.drawable.rayovallecano);
        else if (name.contains("Espanyol"))
            drawable = context.getResources().getDrawable(R.drawable.espanyol);
        else if (name.contains("Las Palmas"))
            drawable = context.getResources().getDrawable(R.drawable.palmas);
        else if (name.contains("Sevilla"))
            drawable = context.getResources().getDrawable(R.drawable.sevilla);
        else if (name.contains("Barcelona") && !name.contains("Espanyol"))
            drawable = context.getResources().getDrawable(R.drawable.barcelona);
        else if (name.contains("Eibar"))
            drawable = context.getResources().getDrawable(R.drawable.eibar);
        else if (name.contains("Getafe"))
            drawable = context.getResources().getDrawable(R.drawable.getafe);
        else if (name.contains("Villarreal"))
            drawable = context.getResources().getDrawable(R.drawable.villalreal);
        else if (name.contains("Real Madrid") || name.contains("R. Madrid"))
            drawable = context.getResources().getDrawable(R.drawable.madrit);
        else if (name.contains("R. Sociedad"))
            drawable = context.getResources().getDrawable(R.drawable.realsociedad);
        else if (name.contains("Valencia"))
            drawable = context.getResources().getDrawable(R.drawable.valencia);
        else if (name.contains("Coruña"))
            drawable = context.getResources().getDrawable(R.drawable.depor);
        else if (name.contains("Sporting"))
            drawable = context.getResources().getDrawable(R.drawable.sporting);
        else if (name.contains("Real Betis") || name.contains("Betis"))
            drawable = context.getResources().getDrawable(R.drawable.betis);
        else if (name.contains("Granada"))
            drawable = context.getResources().getDrawable(R.drawable.granada);
        else if (name.contains("Athletic"))
            drawable = context.getResources().getDrawable(R.drawable.athletic);
        else if (name.contains("Málaga"))
            drawable = context.getResources().getDrawable(R.drawable.malaga);
        else if (name.contains("Atlético"))
            drawable = context.getResources().getDrawable(R.drawable.atletico);
        else if (name.contains("Alavés"))
            drawable = context.getResources().getDrawable(R.drawable.alaves);
        else if (name.contains("Osasuna") || name.contains("Osasuna B"))
            drawable = context.getResources().getDrawable(R.drawable.osasuna);
        else if (name.contains("Leganés"))
            drawable = context.getResources().getDrawable(R.drawable.leganes);
        else if (name.contains("Girona"))
            drawable = context.getResources().getDrawable(R.drawable.girona);

        // A null result sends onBindViewHolder to the shield URL or, failing that, to the bold
        // name.
        return drawable;
    }
}
