/*
 * Binds one Miss model to a row that shows its miss count and overcome count and has two tappable
 * areas. Each rebind reads the model's missCount and overcomeCount observable ints and watches
 * them under local ids 1 and 0. It turns their values into strings for the two count views and
 * points the two layouts' click listeners at the model's onClickMiss and onClickOvercome. A later
 * count change reaches onFieldChange, which sets only that count's bit, so only that text view is
 * refreshed. Listeners are set again only when the model changes or everything is invalidated.
 */
package jp.zalralia.missnote.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemMissBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The title and message views, in slots 5 and 6, are found only by id and receive no bound
        // data.
        sViewsWithIds.put(jp.zalralia.missnote.R.id.miss_title, 5);
        sViewsWithIds.put(jp.zalralia.missnote.R.id.miss_message, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout missLayout;
    @NonNull
    private final android.widget.TextView missCountView;
    @NonNull
    private final android.widget.LinearLayout overcomeLayout;
    @NonNull
    private final android.widget.TextView overcomeCountView;
    @NonNull
    public final android.widget.TextView missMessage;
    @NonNull
    public final android.widget.TextView missTitle;
    // variables
    @Nullable
    private jp.zalralia.missnote.viewmodel.Miss mMiss;
    /**
     * Listener instances are created on first use and retargeted through setValue whenever the
     * model bit or the full-rebind bit is set.
     */
    @Nullable
    private OnClickListenerImpl mOvercomeClickListener;
    @Nullable
    private OnClickListenerImpl1 mMissClickListener;
    // dirty flags: 0x1L miss.overcomeCount, 0x2L miss.missCount, 0x4L miss, 0x8L rebind everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemMissBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The super call's 2 counts the two observable ints watched under local ids 0 and 1.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.missLayout = (android.widget.LinearLayout) bindings[1];
        this.missLayout.setTag(null);
        this.missCountView = (android.widget.TextView) bindings[2];
        this.missCountView.setTag(null);
        this.overcomeLayout = (android.widget.LinearLayout) bindings[3];
        this.overcomeLayout.setTag(null);
        this.overcomeCountView = (android.widget.TextView) bindings[4];
        this.overcomeCountView.setTag(null);
        this.missMessage = (android.widget.TextView) bindings[6];
        this.missTitle = (android.widget.TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in all three masks (0xd, 0xc and 0xe), so a full rebind refreshes
                // both counts and both listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case jp.zalralia.missnote.BR.miss :
                setMiss((jp.zalralia.missnote.viewmodel.Miss) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x4 is also in all three masks, so swapping the model refreshes everything and moves the
     * count listeners to the new model's fields.
     */
    public void setMiss(@Nullable jp.zalralia.missnote.viewmodel.Miss Miss) {
        this.mMiss = Miss;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(jp.zalralia.missnote.BR.miss);
        super.requestRebind();
    }
    @Nullable
    public jp.zalralia.missnote.viewmodel.Miss getMiss() {
        return mMiss;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the overcome count and id 1 is the miss count, as assigned by
        // updateRegistration. Other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeOvercomeCount((android.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeMissCount((android.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOvercomeCount(android.databinding.ObservableInt OvercomeCount, int fieldId) {
        switch (fieldId) {
            case jp.zalralia.missnote.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Sets bit 0x2, which only the 0xe mask includes, so only the miss count view is refreshed.
     */
    private boolean onChangeMissCount(android.databinding.ObservableInt MissCount, int fieldId) {
        switch (fieldId) {
            case jp.zalralia.missnote.BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.databinding.ObservableInt overcomeCount = null;
        jp.zalralia.missnote.viewmodel.Miss miss = mMiss;
        // Defaults to 0, so a null model or null field still shows "0", because String.valueOf(0)
        // returns "0".
        int overcomeCountGet = 0;
        android.view.View.OnClickListener missMissClickListener = null;
        android.view.View.OnClickListener missOvercomeClickListener = null;
        java.lang.String javaLangStringOvercomeCount = null;
        android.databinding.ObservableInt missCount = null;
        java.lang.String javaLangStringMissCount = null;
        int missCountGet = 0;

        if ((dirtyFlags & 0xfL) != 0) {



                // The 0xd mask is overcome count 0x1 plus model 0x4 plus full rebind 0x8. For
                // example, a miss-count change sets 0x2, and 0x2 & 0xd is 0, so the overcome side
                // is skipped.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (miss != null) {
                            // read miss.overcomeCount
                            overcomeCount = miss.overcomeCount;
                        }
                        updateRegistration(0, overcomeCount);


                        if (overcomeCount != null) {
                            // read miss.overcomeCount.get()
                            overcomeCountGet = overcomeCount.get();
                        }


                        // read String.valueOf(miss.overcomeCount.get())
                        javaLangStringOvercomeCount = java.lang.String.valueOf(overcomeCountGet);
                }
                // The 0xc mask is model or full rebind only. A count change alone (0x1 or 0x2)
                // never touches the listeners, because they depend on the model object and not on
                // its values.
                if ((dirtyFlags & 0xcL) != 0) {



                        // mMissClickListener holds an OnClickListenerImpl1, which calls
                        // onClickMiss. mOvercomeClickListener holds an OnClickListenerImpl, which
                        // calls onClickOvercome.
                        if (miss != null) {
                            // read miss::onClickMiss
                            missMissClickListener = (((mMissClickListener == null) ? (mMissClickListener = new OnClickListenerImpl1()) : mMissClickListener).setValue(miss));
                            // read miss::onClickOvercome
                            missOvercomeClickListener = (((mOvercomeClickListener == null) ? (mOvercomeClickListener = new OnClickListenerImpl()) : mOvercomeClickListener).setValue(miss));
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        if (miss != null) {
                            // read miss.missCount
                            missCount = miss.missCount;
                        }
                        updateRegistration(1, missCount);


                        if (missCount != null) {
                            // read miss.missCount.get()
                            missCountGet = missCount.get();
                        }


                        // read String.valueOf(miss.missCount.get())
                        javaLangStringMissCount = java.lang.String.valueOf(missCountGet);
                }
        }
        // With a null model both listeners are null here, which removes click handling from both
        // layouts.
        if ((dirtyFlags & 0xcL) != 0) {

            this.missLayout.setOnClickListener(missMissClickListener);
            this.overcomeLayout.setOnClickListener(missOvercomeClickListener);
        }
        // Refreshes the miss count text only under its 0xe mask, so an overcome-only change leaves
        // it as it is.
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.missCountView, javaLangStringMissCount);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.overcomeCountView, javaLangStringOvercomeCount);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model whose onClickOvercome receives taps on overcomeLayout. setValue returns null
         * when this is null, so no listener is installed then.
         */
        private jp.zalralia.missnote.viewmodel.Miss value;
        public OnClickListenerImpl setValue(jp.zalralia.missnote.viewmodel.Miss value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickOvercome(arg0);
        }
    }
    /**
     * Forwards taps on missLayout to the model's onClickMiss. Like the other listener, its
     * setValue returns null for a null model.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private jp.zalralia.missnote.viewmodel.Miss value;
        public OnClickListenerImpl1 setValue(jp.zalralia.missnote.viewmodel.Miss value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickMiss(arg0);
        }
    }
    @NonNull
    public static ItemMissBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMissBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemMissBinding>inflate(inflater, jp.zalralia.missnote.R.layout.item_miss, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMissBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMissBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the detached view, so the caller must attach the
        // returned root.
        return bind(inflater.inflate(jp.zalralia.missnote.R.layout.item_miss, null, false), bindingComponent);
    }
    @NonNull
    public static ItemMissBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMissBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for the item_miss layout. Any other view throws with the tag
        // that was found.
        if (!"layout/item_miss_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMissBinding(bindingComponent, view);
    }
}
