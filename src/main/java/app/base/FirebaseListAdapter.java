/*
 * Mirrors the children of a Firebase query as two parallel lists, items and keys, kept
 * index-aligned, and drives a RecyclerView from them. The constructor registers the child listener
 * at once, and stopListening removes it. Add, move and remove events update both lists at the same
 * index, notify the RecyclerView, then call the matching abstract hook. Change events leave the
 * lists alone: onItemChanged receives the list with the old and new items, and any update or
 * notify is left to the subclass.
 */
package app.base;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.Query;

import timber.log.Timber;

import java.util.ArrayList;

/**
 * This class implements an adapter wrapper around a firebase database node.
 */


public abstract class FirebaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Query query;
    private ArrayList<T> items;
    private ArrayList<String> keys;
    private Class<T> modelClass;

    /**
     * If either list passed in is null, both are replaced by new empty lists; otherwise the given
     * lists are stored directly, so the caller shares them with the adapter and they must stay
     * index-aligned.
     */
    public FirebaseListAdapter(final Query query, Class<T> modelClass, ArrayList<T> items, ArrayList<String> keys) {

        this.query = query;

            if (items == null || keys == null) {
                this.items = new ArrayList<>();
                this.keys = new ArrayList<>();
            } else {
                this.items = items;
                this.keys = keys;
            }

            this.modelClass = modelClass;

            // childListener is set by a field initializer, which Java runs before this constructor
            // body, so it is non-null here and events can arrive as soon as the adapter exists.
            query.addChildEventListener(childListener);



    }


    public void stopListening() {
        query.removeEventListener(childListener);
    }

    public T getItem(int index) {
        return items.get(index);
    }

    public ArrayList<T> getItemsList() {
        return items;
    }

    public ArrayList<String> getKeysList() {
        return keys;
    }

    @Override
    public int getItemCount() {
        return  items != null ? items.size(): 0;
    }

    protected abstract void onItemAdded(T item, String key, int position);
    protected abstract void onItemChanged(ArrayList<T> items, T oldItem, T newItem, String key, int position);
    protected abstract void onItemRemoved(T oldItem, String key, int position);
    protected abstract void onItemMoved(T oldItem, String key, int oldIndex, int newIndex);

    private ChildEventListener childListener = new ChildEventListener() {
        @Override
        public void onChildChanged(DataSnapshot dataSnapshot, String previousChildKey) {
            Timber.d("onChildChanged");
            String key = dataSnapshot.getKey();

            // Changes for keys not already in the list are ignored.
            if (keys.contains(key)) {
                int index = keys.indexOf(key);
               T oldItem =  items.get(index);
               // Neither items nor the RecyclerView is updated here; that is left to the
               // onItemChanged implementation.
               T newItem =  dataSnapshot.getValue(modelClass);
               onItemChanged(items, oldItem, newItem, key, index);
            }
        }

        @Override
        public void onChildAdded(DataSnapshot dataSnapshot, String previousChildKey) {
            Timber.d("onChildAdded");
            String key = dataSnapshot.getKey();
            // A key already present is skipped, so an add event for a pre-filled list does not
            // duplicate the row.
            if (!keys.contains(key)) {
                int index = 0;
                try {
                    T item = dataSnapshot.getValue(modelClass);
                    // A null previous key means the child sorts first, so it goes in at index 0.
                    if (previousChildKey == null) {
                        items.add(0, item);
                        keys.add(0, key);
                        index = 0;
                    } else {
                        // The child goes right after its predecessor: with keys [a, b, c] and
                        // previous key b, previousIndex is 1 and the item lands at 2, giving [a,
                        // b, new, c]; previous key c gives nextIndex 3, equal to size, so it is
                        // appended. A previous key not in the list gives indexOf -1, so the item
                        // goes in at 0.
                        int previousIndex = keys.indexOf(previousChildKey);
                        int nextIndex = previousIndex + 1;
                        if (nextIndex == items.size()) {
                            items.add(item);
                            keys.add(key);

                            index = nextIndex;
                        } else {
                            items.add(nextIndex, item);
                            keys.add(nextIndex, key);

                           index = nextIndex;
                        }
                    }


                    // The adapter is notified before the hook runs, so onItemAdded sees the row
                    // already inserted.
                    notifyItemInserted(index);
                    onItemAdded(item, key, index);
                } catch (DatabaseException e) {
                    // On DatabaseException, onItemAdded is not called.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onChildMoved(DataSnapshot dataSnapshot, String previousChildKey) {
            Timber.d("onChildMoved");
            String key = dataSnapshot.getKey();

            // Removing first shifts later entries down, and the new position is found in the
            // shortened list: moving a after c in [a, b, c] leaves [b, c], c is at 1, newIndex 2
            // equals size, so a is appended.
            int oldIndex = keys.indexOf(key);
            T item = dataSnapshot.getValue(modelClass);

            items.remove(oldIndex);
            keys.remove(oldIndex);

            int newIndex = 0;
            if (previousChildKey == null) {
                items.add(0, item);
                keys.add(0, key);

                newIndex = 0;
            } else {
                int previousIndex = keys.indexOf(previousChildKey);
                newIndex = previousIndex + 1;
                if (newIndex == items.size()) {
                    items.add(item);
                    keys.add(key);

                } else {
                    items.add(newIndex, item);
                    keys.add(newIndex, key);

                }


            }
            // The move is reported from the position before removal to the final position.
            notifyItemMoved(oldIndex, newIndex);
            onItemMoved(item, key, oldIndex, newIndex);
        }

        @Override
        public void onChildRemoved(DataSnapshot dataSnapshot) {
            Timber.d("onChildRemoved");

            String key = dataSnapshot.getKey();
            // Keys and items are removed at the same index to keep them aligned; the old item is
            // read first so the hook still receives it.
            if (keys.contains(key)) {
                int index = keys.indexOf(key);
                T oldItem =  items.get(index);
                keys.remove(index);
                items.remove(index);
                notifyItemRemoved(index);

                onItemRemoved(oldItem, key, index);

            }
        }

        // A cancelled query is only logged; no hook runs and the lists keep their last contents.
        @Override
        public void onCancelled(DatabaseError error) {
            Timber.w("onCancelled!!! : %s", error.getMessage());

        }
    };



}
