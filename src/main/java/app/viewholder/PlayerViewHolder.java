/*
 * Binds a Score to one player cell. The three views are found once, when the holder is created,
 * and bind() fills them each time the cell is reused. getItemView hands the cell's root view to
 * the caller.
 */
package app.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrito.checkerspick6.R;
import com.pelrito.checkerspick6.util.models.Score;
import com.squareup.picasso.Picasso;

/**
 * Holds the views of one player cell: the player's image, name and number.
 */
public class PlayerViewHolder extends RecyclerView.ViewHolder {

    private final ImageView playerImage;
    private final TextView nameText;
    private final TextView numberText;

    public PlayerViewHolder(View itemView) {
        super(itemView);
        playerImage = itemView.findViewById(R.id.grid_item_player_image);
        nameText = itemView.findViewById(R.id.grid_item_player_name);
        numberText = itemView.findViewById(R.id.grid_item_player_number);
    }

    public View getItemView() {
        return itemView;
    }

    public void bind(Context context, Score player) {
        nameText.setText(player.getName());
        // setText with an int would look up a string resource with that id, so the number is
        // turned into text first.
        numberText.setText(String.valueOf(player.getNumber()));
        // Picasso refuses an empty path, so a player without an image keeps the empty view.
        if (player.getUrl() != null && !player.getUrl().isEmpty()) {
            Picasso.get().load(player.getUrl()).into(playerImage);
        }
    }
}
