package cache;

/**
 * A cache table that can be emptied as a whole. VMSDatabase.clear empties every such DAO in one
 * transaction.
 */
public interface ExpirableCache {
    void clear();
}
