/*
 * Binds each badge's name and image to a grid cell as the Firebase query reports data. The
 * constructor takes starting items and keys. getItems and getKeys return the lists the base
 * adapter currently holds, so a caller can keep them and pass them to a later adapter. cleanup
 * ends the listening. Of the change callbacks, only a changed item updates a cell here.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.Query;
import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.util.models.Badge;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.base.FirebaseListAdapter;

/**
 * Shows the badges of a userBadges node, one cell each with the badge's image and name. Unlike the
 * other list adapters it keeps the items and keys it is given, so restored lists are shown at once.
 */
public class BadgeAdapter extends FirebaseListAdapter<Badge, BadgeAdapter.BadgeViewHolder> {

    public BadgeAdapter(Query query, Class<Badge> modelClass, ArrayList<Badge> items, ArrayList<String> keys) {
        super(query, modelClass, items, keys);
    }

    /**
     * Stops following the node; the fragment calls this when it pauses.
     */
    public void cleanup() {
        stopListening();
    }

    public ArrayList<Badge> getItems() {
        return getItemsList();
    }

    public ArrayList<String> getKeys() {
        return getKeysList();
    }

    @Override
    protected void onItemAdded(Badge item, String key, int position) {
    }

    @Override
    protected void onItemChanged(ArrayList<Badge> items, Badge oldItem, Badge newItem, String key, int position) {
        // The changed badge replaces the old one at the same index, and only that one cell is
        // rebound.
        items.set(position, newItem);
        notifyItemChanged(position);
    }

    @Override
    protected void onItemRemoved(Badge oldItem, String key, int position) {
    }

    @Override
    protected void onItemMoved(Badge oldItem, String key, int oldIndex, int newIndex) {
    }

    @Override
    public BadgeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the cell to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_badge, parent, false);
        return new BadgeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BadgeViewHolder holder, int position) {
        Badge badge = getItem(position);
        holder.nameText.setText(badge.getName());
        // A badge without a URL never reaches Picasso, which rejects an empty path; the image view
        // is then left as it was.
        if (badge.getUrl() != null && !badge.getUrl().isEmpty()) {
            Picasso.get().load(badge.getUrl()).into(holder.badgeImage);
        }
    }

    /**
     * Finds the two views once per inflated cell, so each bind does not search the layout again.
     */
    static class BadgeViewHolder extends RecyclerView.ViewHolder {
        final ImageView badgeImage;
        final TextView nameText;

        BadgeViewHolder(View itemView) {
            super(itemView);
            badgeImage = itemView.findViewById(R.id.grid_item_badge_image);
            nameText = itemView.findViewById(R.id.grid_item_badge_name);
        }
    }
}
