/*
 * Shows a Miss model's title and message in two text views inside a scroll view. Each rebind reads
 * the model's title and message observable fields and registers listeners on them under local ids
 * 1 and 0. It then copies their current strings into the views. A later change to either field
 * arrives through onFieldChange, which sets only that field's dirty bit, so the next
 * executeBindings refreshes just the matching view. setMiss marks the model itself as changed,
 * which refreshes both views.
 */
package jp.zalralia.missnote.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ContentMissNoteBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The history-time container sits in slot 3 and is found only by id; no data is bound to
        // it.
        sViewsWithIds.put(jp.zalralia.missnote.R.id.container_history_time, 3);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout containerHistoryTime;
    @NonNull
    private final android.support.v4.widget.NestedScrollView scrollView;
    @NonNull
    private final android.widget.TextView titleView;
    @NonNull
    private final android.widget.TextView messageView;
    // variables
    @Nullable
    private jp.zalralia.missnote.viewmodel.Miss mMiss;
    // dirty flags: 0x1L miss.message, 0x2L miss.title, 0x4L miss, 0x8L rebind everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The super call's 2 is the number of observable fields this binding can watch, matching local
     * ids 0 and 1 used by updateRegistration and onFieldChange.
     */
    public ContentMissNoteBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.containerHistoryTime = (android.widget.LinearLayout) bindings[3];
        this.scrollView = (android.support.v4.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        this.messageView = (android.widget.TextView) bindings[2];
        this.messageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of both the 0xd and 0xe masks, so a full rebind refreshes the
                // title and the message together.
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
     * Bit 0x4 is also in both masks, so a new model causes both fields to be re-read and both
     * field listeners to move to the new model's observables.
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
        // Routes by the local id that updateRegistration assigned: 0 is the message field and 1 is
        // the title field. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMessageMiss((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTitleMiss((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessageMiss(android.databinding.ObservableField<java.lang.String> MessageMiss, int fieldId) {
        switch (fieldId) {
            // Only a whole-value change (BR._all) matters; any other id is ignored and returns
            // false.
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
     * Follows the same rule as the message handler but sets bit 0x2, so only the title view is
     * refreshed.
     */
    private boolean onChangeTitleMiss(android.databinding.ObservableField<java.lang.String> TitleMiss, int fieldId) {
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
        // Takes and clears the flags atomically, so field changes that arrive during this pass
        // schedule a new one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageMissGet = null;
        android.databinding.ObservableField<java.lang.String> titleMiss = null;
        java.lang.String titleMissGet = null;
        jp.zalralia.missnote.viewmodel.Miss miss = mMiss;
        android.databinding.ObservableField<java.lang.String> messageMiss = null;

        // The 0xf mask matches any of the four defined bits.
        if ((dirtyFlags & 0xfL) != 0) {



                // The 0xd mask combines message 0x1, model 0x4 and full rebind 0x8. For example, a
                // title-only change leaves 0x2, and 0x2 & 0xd is 0, so the message is neither
                // re-read nor re-registered.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (miss != null) {
                            // read miss.message
                            messageMiss = miss.message;
                        }
                        // Runs even when messageMiss is null, which removes the listener from the
                        // previous field. A null model therefore leaves messageMissGet null for
                        // the view.
                        updateRegistration(0, messageMiss);


                        if (messageMiss != null) {
                            // read miss.message.get()
                            messageMissGet = messageMiss.get();
                        }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                        if (miss != null) {
                            // read miss.title
                            titleMiss = miss.title;
                        }
                        // Registers under id 1, which onFieldChange sends to onChangeTitleMiss.
                        updateRegistration(1, titleMiss);


                        if (titleMiss != null) {
                            // read miss.title.get()
                            titleMissGet = titleMiss.get();
                        }
                }
        }
        // Writes the title only when the 0xe mask matched, so a message-only change leaves the
        // title view untouched.
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleMissGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, messageMissGet);
        }
    }
    @NonNull
    public static ContentMissNoteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentMissNoteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ContentMissNoteBinding>inflate(inflater, jp.zalralia.missnote.R.layout.content_miss_note, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContentMissNoteBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentMissNoteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds the detached view, so the caller must attach the
        // returned root.
        return bind(inflater.inflate(jp.zalralia.missnote.R.layout.content_miss_note, null, false), bindingComponent);
    }
    @NonNull
    public static ContentMissNoteBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentMissNoteBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for the content_miss_note layout. Any other view throws with
        // the tag that was found.
        if (!"layout/content_miss_note_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentMissNoteBinding(bindingComponent, view);
    }
}
