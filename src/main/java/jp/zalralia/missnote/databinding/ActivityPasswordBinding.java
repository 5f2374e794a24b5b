/*
 * Binds a numeric keypad screen to a Password view model. The constructor locates the keypad
 * buttons and the digit text views. Setting the model through setPassword or setVariable raises a
 * dirty bit and requests a rebind. executeBindings then takes the bits under the object lock and
 * gives the eleven keypad buttons one shared listener that forwards each press to the model's
 * onNumberClick. No observable field is watched, so only replacing the model or invalidating
 * causes new work.
 */
package jp.zalralia.missnote.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import jp.zalralia.missnote.viewmodel.Password;

public class ActivityPasswordBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(jp.zalralia.missnote.R.id.password_message, 12);
        sViewsWithIds.put(jp.zalralia.missnote.R.id.password_box_layout, 13);
        sViewsWithIds.put(jp.zalralia.missnote.R.id.password_first_digit, 14);
        sViewsWithIds.put(jp.zalralia.missnote.R.id.password_second_digit, 15);
        sViewsWithIds.put(jp.zalralia.missnote.R.id.password_third_digit, 16);
        sViewsWithIds.put(jp.zalralia.missnote.R.id.password_fourth_digit, 17);
        sViewsWithIds.put(jp.zalralia.missnote.R.id.button_invisible, 18);
    }
    // views
    @NonNull
    public final android.widget.Button buttonDelete;
    @NonNull
    public final android.widget.Button buttonEight;
    @NonNull
    public final android.widget.Button buttonFive;
    @NonNull
    public final android.widget.Button buttonFour;
    @NonNull
    public final android.widget.Button buttonInvisible;
    @NonNull
    public final android.widget.Button buttonNine;
    @NonNull
    public final android.widget.Button buttonOne;
    @NonNull
    public final android.widget.Button buttonSeven;
    @NonNull
    public final android.widget.Button buttonSix;
    @NonNull
    public final android.widget.Button buttonThree;
    @NonNull
    public final android.widget.Button buttonTwo;
    @NonNull
    public final android.widget.Button buttonZero;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout passwordBoxLayout;
    @NonNull
    public final android.widget.TextView passwordFirstDigit;
    @NonNull
    public final android.widget.TextView passwordFourthDigit;
    @NonNull
    public final android.widget.TextView passwordMessage;
    @NonNull
    public final android.widget.TextView passwordSecondDigit;
    @NonNull
    public final android.widget.TextView passwordThirdDigit;
    // variables
    @Nullable
    private Password mPassword;
    @Nullable
    private OnClickListenerImpl mNumberClickListener;
    // dirty flags: 0x1L password, 0x2L rebind everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Wraps an already inflated root view. mapBindings fills a 19-slot array from the hierarchy,
     * and the super call gets 0 because no observable field is registered. setRootTag attaches
     * this binding to the root so it can be found again from the view.
     */
    public ActivityPasswordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.buttonDelete = (android.widget.Button) bindings[11];
        this.buttonDelete.setTag(null);
        this.buttonEight = (android.widget.Button) bindings[8];
        this.buttonEight.setTag(null);
        this.buttonFive = (android.widget.Button) bindings[5];
        this.buttonFive.setTag(null);
        this.buttonFour = (android.widget.Button) bindings[4];
        this.buttonFour.setTag(null);
        // This button is taken from its id only and is never given a listener in executeBindings.
        this.buttonInvisible = (android.widget.Button) bindings[18];
        this.buttonNine = (android.widget.Button) bindings[9];
        this.buttonNine.setTag(null);
        this.buttonOne = (android.widget.Button) bindings[1];
        this.buttonOne.setTag(null);
        this.buttonSeven = (android.widget.Button) bindings[7];
        this.buttonSeven.setTag(null);
        this.buttonSix = (android.widget.Button) bindings[6];
        this.buttonSix.setTag(null);
        this.buttonThree = (android.widget.Button) bindings[3];
        this.buttonThree.setTag(null);
        this.buttonTwo = (android.widget.Button) bindings[2];
        this.buttonTwo.setTag(null);
        this.buttonZero = (android.widget.Button) bindings[10];
        this.buttonZero.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.passwordBoxLayout = (android.widget.LinearLayout) bindings[13];
        this.passwordFirstDigit = (android.widget.TextView) bindings[14];
        this.passwordFourthDigit = (android.widget.TextView) bindings[17];
        this.passwordMessage = (android.widget.TextView) bindings[12];
        this.passwordSecondDigit = (android.widget.TextView) bindings[15];
        this.passwordThirdDigit = (android.widget.TextView) bindings[16];
        setRootTag(root);
        // Ensures the first pass runs even with no model set, in which case every keypad listener
        // is set to null.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with the full-rebind bit 0x2, which the 0x3 mask in
     * executeBindings accepts.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true between a setter or invalidateAll call and the next executeBindings, which
     * clears the bits.
     */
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
            // Any id other than BR.password is rejected and reported as false so callers can try
            // another binding.
            case jp.zalralia.missnote.BR.password :
                setPassword((Password) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model, marks bit 0x1 under the lock, notifies property observers of this binding
     * and schedules a rebind. A null model is accepted, and the next pass then removes the
     * listeners from all keypad buttons.
     */
    public void setPassword(@Nullable Password Password) {
        this.mPassword = Password;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(jp.zalralia.missnote.BR.password);
        super.requestRebind();
    }
    @Nullable
    public Password getPassword() {
        return mPassword;
    }

    /**
     * Always returns false because the super call registered no observable fields, so nothing
     * inside the model can trigger a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a change made while this pass runs
        // sets fresh bits for its own pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.zalralia.missnote.viewmodel.Password password = mPassword;
        android.view.View.OnClickListener passwordNumberClickListener = null;


        // The 0x3 mask matches the model bit 0x1 or the full-rebind bit 0x2. For example, after
        // setPassword the flags are 0x1, and 0x1 & 0x3 is nonzero, so the listener is rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {


                // One OnClickListenerImpl is created lazily and reused. setValue points it at the
                // current model, so all eleven buttons share one instance and each press passes
                // the pressed view to onNumberClick.
                if (password != null) {
                    // read password::onNumberClick
                    passwordNumberClickListener = (((mNumberClickListener == null) ? (mNumberClickListener = new OnClickListenerImpl()) : mNumberClickListener).setValue(password));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The delete key gets the same listener as the digits, so onNumberClick receives every
            // keypad view, delete included.
            this.buttonDelete.setOnClickListener(passwordNumberClickListener);
            this.buttonEight.setOnClickListener(passwordNumberClickListener);
            this.buttonFive.setOnClickListener(passwordNumberClickListener);
            this.buttonFour.setOnClickListener(passwordNumberClickListener);
            this.buttonNine.setOnClickListener(passwordNumberClickListener);
            this.buttonOne.setOnClickListener(passwordNumberClickListener);
            this.buttonSeven.setOnClickListener(passwordNumberClickListener);
            this.buttonSix.setOnClickListener(passwordNumberClickListener);
            this.buttonThree.setOnClickListener(passwordNumberClickListener);
            this.buttonTwo.setOnClickListener(passwordNumberClickListener);
            this.buttonZero.setOnClickListener(passwordNumberClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that each click is forwarded to. It is replaced on every rebind through
         * setValue.
         */
        private jp.zalralia.missnote.viewmodel.Password value;
        /**
         * Returns null for a null model, so the caller installs no listener; otherwise it returns
         * itself for use in the assignment.
         */
        public OnClickListenerImpl setValue(jp.zalralia.missnote.viewmodel.Password value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNumberClick(arg0);
        }
    }
    /**
     * Inflates through DataBindingUtil with the default component and attaches to root only when
     * attachToRoot is true.
     */
    @NonNull
    public static ActivityPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityPasswordBinding>inflate(inflater, jp.zalralia.missnote.R.layout.activity_password, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent and binds the detached view directly, so the caller must add the
     * root view to a hierarchy.
     */
    @NonNull
    public static ActivityPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPasswordBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(jp.zalralia.missnote.R.layout.activity_password, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityPasswordBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPasswordBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a root tagged for the activity_password layout. Any other view throws, and
        // the message shows the tag that was found.
        if (!"layout/activity_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPasswordBinding(bindingComponent, view);
    }
}
