/*
 * Resolves data binding lookups for the three bound layouts: a layout id to the bind call of its
 * binding class, a root view tag to its layout id, and a BR id to its property name. Each lookup
 * is a switch over the known values that falls back to null or 0 for anything else.
 */
package android.databinding;

import android.view.View;

import jp.zalralia.missnote.R;
import jp.zalralia.missnote.databinding.ActivityPasswordBinding;
import jp.zalralia.missnote.databinding.ContentMissNoteBinding;
import jp.zalralia.missnote.databinding.ItemMissBinding;

/**
 * Per-app mapper that the data binding compiler would generate: ties the three bound layouts to
 * their binding classes, and BR ids to their names.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 15;

    /**
     * Passes the view and component to the bind method of the binding class for layoutId; a layout
     * id not listed here gives null.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_password:
                return ActivityPasswordBinding.bind(view, bindingComponent);
            case R.layout.content_miss_note:
                return ContentMissNoteBinding.bind(view, bindingComponent);
            case R.layout.item_miss:
                return ItemMissBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Only merge layouts bind several roots; this app has none.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * Tags take the form layout/<layout name>_0; an unknown tag gives 0, which matches none of the
     * layout ids above.
     */
    int getLayoutId(String tag) {
        switch (tag) {
            case "layout/activity_password_0":
                return R.layout.activity_password;
            case "layout/content_miss_note_0":
                return R.layout.content_miss_note;
            case "layout/item_miss_0":
                return R.layout.item_miss;
        }
        return 0;
    }

    /**
     * Gives the property name for a BR id, such as "miss" for BR.miss; ids not listed give null.
     */
    String convertBrIdToString(int id) {
        switch (id) {
            case jp.zalralia.missnote.BR._all:
                return "_all";
            case jp.zalralia.missnote.BR.miss:
                return "miss";
            case jp.zalralia.missnote.BR.password:
                return "password";
        }
        return null;
    }
}
