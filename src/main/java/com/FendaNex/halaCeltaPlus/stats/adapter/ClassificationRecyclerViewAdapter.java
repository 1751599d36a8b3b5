/*
 * Fills the league-table rows of a RecyclerView from a list of teams. A team whose name is header
 * becomes the column-label row; every other team shows its position, name, wins, draws, losses,
 * goals and points. Its shield is a bundled drawable matched by exact name, else an image loaded
 * from its URL with Glide, else a badge of initials. Each bind first undoes whatever a recycled
 * row may hold, then adds a background to the Celta rows and colours the position cell by adapter
 * position.
 */
package com.FendaNex.halaCeltaPlus.stats.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.FendaNex.halaCeltaPlus.R;
import com.FendaNex.halaCeltaPlus.stats.model.Team;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

public class ClassificationRecyclerViewAdapter extends RecyclerView.Adapter<ClassificationRecyclerViewAdapter.ViewHolder> {

    /**
     * Stored by reference; the adapter never changes it and reads from it on each bind.
     */
    private final List<Team> teamList;
    /**
     * Used for Glide, colour lookups and bundled shield drawables.
     */
    private Context context;

    public ClassificationRecyclerViewAdapter(Context context, List<Team> items) {
        teamList = items;
        this.context = context;
    }

    @NonNull
    @Override
    public ClassificationRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_classification, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ClassificationRecyclerViewAdapter.ViewHolder holder, int position) {
        final Team team = teamList.get(position);
        // Rows are recycled, so what another team's row set is put back first: the shield in
        // place of the initials, no pending shield load and no highlight or zone colour.
        holder.mTeamShield.setVisibility(View.VISIBLE);
        holder.mNoShield.setVisibility(View.GONE);
        Glide.with(context).clear(holder.mTeamShield);
        holder.mView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        holder.mPosition.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));

        // A team named exactly header is a label row, so its cells get column abbreviations
        // instead of numbers.
        if (team.getTeamName().equals("header")) {
            holder.mTeamPoints.setText("Pts");
            holder.mGoalsFor.setText("GF");
            holder.mGoalsAgainst.setText("GC");
            holder.mTeamWins.setText("PG");
            holder.mTeamDraws.setText("PE");
            holder.mTeamLosses.setText("PP");
            holder.mTeamName.setText("");
            holder.mTeamShield.setImageDrawable(getShield(team.getTeamName()));
            // This replaces the drawable set just before it, so the header's shield slot ends up
            // transparent.
            holder.mTeamShield.setImageResource(android.R.color.transparent);
            holder.mPosition.setText("");

        } else {

            // Only team rows set mItem; a header row keeps whichever team the holder showed last.
            holder.mItem = team;
            // The position text comes from the team's own field, while the zone colours further
            // down use the adapter position.
            holder.mPosition.setText(String.valueOf(team.getTeamPossition()));
            holder.mTeamName.setText(team.getTeamName());
            holder.mTeamWins.setText(String.valueOf(team.getTeamWins()));
            holder.mTeamDraws.setText(String.valueOf(team.getTeamDraws()));
            holder.mTeamLosses.setText(String.valueOf(team.getTeamLosses()));
            holder.mGoalsFor.setText(String.valueOf(team.getTeamGoalsFor()));
            holder.mGoalsAgainst.setText(String.valueOf(team.getTeamGoalsAgainst()));
            holder.mTeamPoints.setText(String.valueOf(team.getTeamPoints()));

            Drawable shield = getShield(holder.mItem.getTeamName());

            // A bundled drawable takes priority over the URL, and the pending load was cleared
            // above, so a late remote image cannot replace it.
            if (shield != null)
                holder.mTeamShield.setImageDrawable(shield);
            else if (holder.mItem.getTeamShieldUrl() != null && !holder.mItem.getTeamShieldUrl().equals("")) {
                // Loaded asynchronously into the shield with a cross-fade.
                Glide.with(context).load(holder.mItem.getTeamShieldUrl()).transition(DrawableTransitionOptions.withCrossFade()).into(holder.mTeamShield);
            } else {
                // INVISIBLE rather than GONE keeps the shield's space in the layout while the
                // initials view is shown.
                holder.mTeamShield.setVisibility(View.INVISIBLE);
                holder.mNoShield.setVisibility(View.VISIBLE);
                // The initials are the first letters of the first two words, or the first two
                // letters of a one-word name. For example, Las Palmas gives LP and Girona gives
                // GI. The name needs at least two characters for substring to work.
                final String[] split = holder.mItem.getTeamName().split(" ");
                TextView tv = holder.mNoShield.findViewById(R.id.no_shield_text);
                String text = holder.mItem.getTeamName().substring(0, 2);
                if (split.length > 1) {
                    text = split[0].substring(0, 1) + split[1].substring(0, 1);
                }

                text = text.toUpperCase();
                tv.setText(text);
            }
            // Only exact matches are highlighted, so Celta B gets no background even though
            // getShield gives it the Celta shield.
            if (team.getTeamName().equals("Celta") || team.getTeamName().equals("Celta de Vigo B")) {
                holder.mView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
            }

            // Zones follow the adapter position: 18 and above is red, 1 to 4 dark green, 5 and 6
            // light green, and 0 and 7 to 17 stay transparent from the reset above. For example,
            // position 5 fails the first two tests and gets light green.
            if (position > 17) {
                holder.mPosition.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_red_light));
            } else if (position < 5 && position > 0) {
                holder.mPosition.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_green_dark));
            } else if (position < 7 && position > 4) {
                holder.mPosition.setBackgroundColor(ContextCompat.getColor(context, android.R.color.holo_green_light));
            }
        }
    }

    @Override
    public int getItemCount() {
        return teamList.size();
    }

    /**
     * Looks up each cell once, when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView mPosition;
        public final TextView mTeamName;
        public final TextView mGoalsFor;
        public final TextView mGoalsAgainst;
        public final ImageView mTeamShield;
        public final TextView mTeamWins;
        public final TextView mTeamDraws;
        public final TextView mTeamLosses;
        public final TextView mTeamPoints;
        public final View mView;
        /**
         * The initials badge; its no_shield_text view is looked up on each bind that needs it.
         */
        public final RelativeLayout mNoShield;

        /**
         * Set only when a team row is bound.
         */
        public Team mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mPosition = view.findViewById(R.id.team_position);
            mTeamName = view.findViewById(R.id.team_name);
            mGoalsFor = view.findViewById(R.id.team_goals_for);
            mGoalsAgainst = view.findViewById(R.id.team_goals_against);
            mTeamShield = view.findViewById(R.id.team_shield);
            mTeamWins = view.findViewById(R.id.team_wins);
            mTeamDraws = view.findViewById(R.id.team_draws);
            mTeamLosses = view.findViewById(R.id.team_losts);
            mTeamPoints = view.findViewById(R.id.team_points);
            mNoShield = view.findViewById(R.id.no_shield_view);
        }

        @Override
        public String toString() {
            // Debug text with the row's team name.
            return super.toString() + " '" + mTeamName.getText() + "'";
        }
    }

    /**
     * Matches names exactly, except that Rayo is matched ignoring case. Any other name, header
     * included, returns null, which sends the caller to the URL or the initials.
     */
    private Drawable getShield(String name) {
        Drawable drawable = null;
        if (name.equals("Levante"))
            drawable = context.getResources().getDrawable(R.drawable.levante);
        else if (name.equals("Celta") || name.equals("Celta de Vigo B") || name.equals("Celta B"))
            drawable = context.getResources().getDrawable(R.drawable.celta);
        else if (name.equalsIgnoreCase("Rayo Vallecano") || name.equalsIgnoreCase("Rayo"))
            drawable = context.getResources().getDrawable(R.drawable.rayovallecano);
        else if (name.equals("Las Palmas"))
            drawable = context.getResources().getDrawable(R.drawable.palmas);
        else if (name.equals("Sevilla"))
            drawable = context.getResources().getDrawable(R.drawable.sevilla);
        else if (name.equals("Barcelona"))
            drawable = context.getResources().getDrawable(R.drawable.barcelona);
        else if (name.equals("Eibar"))
            drawable = context.getResources().getDrawable(R.drawable.eibar);
        else if (name.equals("Getafe"))
            drawable = context.getResources().getDrawable(R.drawable.getafe);
        else if (name.equals("Villarreal"))
            drawable = context.getResources().getDrawable(R.drawable.villalreal);
        else if (name.equals("Real Madrid") || name.equals("R. Madrid"))
            drawable = context.getResources().getDrawable(R.drawable.madrit);
        else if (name.equals("R. Sociedad"))
            drawable = context.getResources().getDrawable(R.drawable.realsociedad);
        else if (name.equals("Valencia"))
            drawable = context.getResources().getDrawable(R.drawable.valencia);
        else if (name.equals("Deportivo"))
            drawable = context.getResources().getDrawable(R.drawable.depor);
        else if (name.equals("Sporting"))
            drawable = context.getResources().getDrawable(R.drawable.sporting);
        else if (name.equals("Real Betis") || name.equals("Betis"))
            drawable = context.getResources().getDrawable(R.drawable.betis);
        else if (name.equals("Espanyol"))
            drawable = context.getResources().getDrawable(R.drawable.espanyol);
        else if (name.equals("Granada"))
            drawable = context.getResources().getDrawable(R.drawable.granada);
        else if (name.equals("Athletic"))
            drawable = context.getResources().getDrawable(R.drawable.athletic);
        else if (name.equals("Málaga"))
            drawable = context.getResources().getDrawable(R.drawable.malaga);
        else if (name.equals("Atlético"))
            drawable = context.getResources().getDrawable(R.drawable.atletico);
        else if (name.equals("Alavés"))
            drawable = context.getResources().getDrawable(R.drawable.alaves);
        else if (name.equals("Osasuna") || name.equals("Osasuna B"))
            drawable = context.getResources().getDrawable(R.drawable.osasuna);
        else if (name.equals("Leganés"))
            drawable = context.getResources().getDrawable(R.drawable.leganes);
        else if (name.equals("Girona"))
            drawable = context.getResources().getDrawable(R.drawable.girona);

        return drawable;
    }
}
