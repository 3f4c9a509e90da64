package listener;

/**
 * Hears a tap on a row of a list, by its index.
 */
public interface HistoryListener {
    void onItemSelected(int position);
}
