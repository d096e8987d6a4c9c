package app.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * This class implements an adapter wrapper around a firebase database node.
 */


public abstract class FirebaseListAdapter extends RecyclerView.h_2 {
    private com.google.firebase.database.g_2 query;
    private ArrayList items;
    private ArrayList keys;
    private Class modelClass;

    /**
     * items and keys are parallel lists: keys.get(i) belongs to items.get(i). If either is null,
     * both are replaced with new empty lists, so a lone non-null list is dropped. Otherwise the
     * caller's lists are used directly and are changed by the listener.
     */
    public FirebaseListAdapter(final com.google.firebase.database.g_2 query, Class modelClass, ArrayList items, ArrayList keys) {

        this.query = query;

            if (items == null || keys == null) {
                this.items = new ArrayList();
                this.keys = new ArrayList();
            } else {
                this.items = items;
                this.keys = keys;
            }

            this.modelClass = modelClass;

            // Field initializers run before the constructor body, so childListener is already set
            // here.
            query.a(childListener);



    }


    public void stopListening() {
        query.l(childListener);
    }

    public Object getItem(int index) {
        return items.get(index);
    }

    public ArrayList getItemsList() {
        return items;
    }

    public ArrayList getKeysList() {
        return keys;
    }

    @Override
    public int d() {
        return  items != null ? items.size(): 0;
    }

    protected abstract void onItemAdded(Object item, String key, int position);
    protected abstract void onItemChanged(ArrayList items, Object oldItems, Object newItem, String key, int position);
    protected abstract void onItemRemoved(Object oldItem, String key, int position);
    protected abstract void onItemMoved(Object oldItem, String key, int oldIndex, int newIndex);

    private o7.a_2 childListener = new o7.a_2() {
        // The stored list is not changed here; onItemChanged gets the list and index and must
        // replace the entry itself. Unknown keys are ignored.
        @Override
        public void a(com.google.firebase.database.a_2 dataSnapshot, String previousChildKey) {
            cc.a_2.g("onChildChanged");
            String key = dataSnapshot.f();

            if (keys.contains(key)) {
                int index = keys.indexOf(key);
               Object oldItem =  items.get(index);
               Object newItem =  dataSnapshot.i(modelClass);
               onItemChanged(items, oldItem, newItem, key, index);
            }
        }

        @Override
        public void b(com.google.firebase.database.a_2 dataSnapshot, String previousChildKey) {
            cc.a_2.g("onChildAdded");
            String key = dataSnapshot.f();
            // A key already present is skipped, so preloaded lists never get a duplicate entry.
            if (!keys.contains(key)) {
                int index = 0;
                try {
                    Object item = dataSnapshot.i(modelClass);
                    // A null previousChildKey puts the child first. With keys [a,b,c], previous
                    // "b" inserts at 2, and previous "c" gives 3 == size, so the item is appended.
                    if (previousChildKey == null) {
                        items.add(0, item);
                        keys.add(0, key);
                        index = 0;
                    } else {
                        // An unknown previousChildKey gives indexOf -1, so nextIndex is 0 and the
                        // item goes to the front.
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


                    k(index);
                    onItemAdded(item, key, index);
                } catch (o7.c_2 e) {
                    // On o7.c_2, onItemAdded is not called.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void c(com.google.firebase.database.a_2 dataSnapshot, String previousChildKey) {
            cc.a_2.g("onChildMoved");
            String key = dataSnapshot.f();

            // The key must already be in keys; indexOf returns -1 otherwise and remove(-1) throws.
            int oldIndex = keys.indexOf(key);
            Object item = dataSnapshot.i(modelClass);

            // The item is removed before previousIndex is looked up, so the lookup uses the
            // shifted indices. Moving a after c in [a,b,c,d]: [b,c,d], c is at 1, newIndex 2,
            // giving [b,c,a,d].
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
            l(oldIndex, newIndex);
            onItemMoved(item, key, oldIndex, newIndex);
        }

        @Override
        public void d(com.google.firebase.database.a_2 dataSnapshot) {
            cc.a_2.g("onChildRemoved");

            String key = dataSnapshot.f();
            if (keys.contains(key)) {
                int index = keys.indexOf(key);
                Object oldItem =  items.get(index);
                // Both lists lose the same index, so they stay parallel.
                keys.remove(index);
                items.remove(index);
                m(index);

                onItemRemoved(oldItem, key, index);

            }
        }

        // Errors are only logged; the lists keep their current contents.
        @Override
        public void onCancelled(o7.b_2 error) {
            cc.a_2.d("onCancelled!!! : %s", error.g());

        }
    };



}
