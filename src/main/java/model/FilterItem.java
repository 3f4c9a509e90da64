/*
 * Holds an int thumbnail, a name and a FilterType, all set once in the constructor and exposed
 * only through getters.
 */
package model;

public class FilterItem {
    private final int thumbnail;
    private final String name;
    private final FilterType filterType;

    public FilterItem(int thumbnail, String name, FilterType filterType) {
        this.thumbnail = thumbnail;
        this.name = name;
        this.filterType = filterType;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public String getName() {
        return name;
    }

    public FilterType getFilterType() {
        return filterType;
    }
}
