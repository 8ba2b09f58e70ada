/*
 * List adapter base whose reported row count can be capped below the item count.
 */
package com.zallaro.student.ui.group.adapter;

import android.content.Context;

import com.zallaro.student.ui.personal.adapter.BaseDataAdapter;

public abstract class LimitedListAdapter<T> extends BaseDataAdapter<T> {

    private int limit;

    public LimitedListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        int count = getItems().size();
        // Only a positive limit below the size caps the count; 0 shows every item.
        if (limit > 0 && limit < count) {
            return limit;
        }
        return count;
    }

}
