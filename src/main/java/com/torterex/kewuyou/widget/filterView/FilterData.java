package com.torterex.kewuyou.widget.filterView;

import java.io.Serializable;
import java.util.List;

/**
 * The choices a FilterView offers: the sort (category) list of its first tab.
 */
public class FilterData implements Serializable {
    private List<FilterEntity> sorts;

    public List<FilterEntity> getSorts() {
        return sorts;
    }

    public void setSorts(List<FilterEntity> sorts) {
        this.sorts = sorts;
    }
}
