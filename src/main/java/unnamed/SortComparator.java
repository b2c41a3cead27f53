package unnamed;

import java.util.Comparator;

/** Orders by kind: 3 lists saved projects (ProjectInfo) newest first, then by name. */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        ProjectInfo a = (ProjectInfo) first;
        ProjectInfo b = (ProjectInfo) second;
        int byTime = Long.compare(b.modifiedAt, a.modifiedAt);
        return byTime != 0 ? byTime : a.name.compareTo(b.name);
    }
}
