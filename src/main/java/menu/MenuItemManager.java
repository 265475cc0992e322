package menu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The items of a menu, in the order they were added; each item is a map of its properties. */
public class MenuItemManager {
    protected final Context context;
    private final List<Map<String, Object>> items = new ArrayList<>();

    public MenuItemManager(Context context) {
        this.context = context;
    }

    public void addItem(Map<String, Object> item) {
        items.add(item);
    }
}
