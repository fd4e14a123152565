// Stands in for the photo-filter library's FilterPack, which is not served: a few plain filters.
package com.zomato.photofilters;

import android.content.Context;

import com.zomato.photofilters.imageprocessors.Filter;

import java.util.ArrayList;
import java.util.List;

public class FilterPack {
    public static List<Filter> getFilterPack(Context context) {
        // These are single colour matrices, unlike the library's filters, which chain curve,
        // saturation and other subfilters.
        List<Filter> filters = new ArrayList<>();
        filters.add(new Filter("Grey", .299f, .587f, .114f, 0, .299f, .587f, .114f, 0, .299f, .587f, .114f, 0));
        filters.add(new Filter("Sepia", .393f, .769f, .189f, 0, .349f, .686f, .168f, 0, .272f, .534f, .131f, 0));
        filters.add(new Filter("Bright", 1, 0, 0, 40, 0, 1, 0, 40, 0, 0, 1, 40));
        filters.add(new Filter("Contrast", 1.5f, 0, 0, -64, 0, 1.5f, 0, -64, 0, 0, 1.5f, -64));
        filters.add(new Filter("Cool", .8f, 0, 0, 0, 0, .95f, 0, 0, 0, 0, 1.1f, 30));
        filters.add(new Filter("Invert", -1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255));
        return filters;
    }
}
