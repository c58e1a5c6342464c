package collection;

/**
 * Only what IndexedClickListener (kind 2) uses: the item click listener and the holder whose
 * classInit it reads.
 */
public final class CollectionAdapter {

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public static final class StoryHeroVH {
        public static final int classInit = 0;
    }
}
