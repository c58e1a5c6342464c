package items;

/**
 * Only what IndexedClickListener (kind 6) uses: the item click listener and the holder whose
 * classInit it reads.
 */
public final class ItemsAdapter {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public static final class ViewHolder {
        public static final int classInit = 0;
    }
}
