package android.databinding;

/**
 * Per-app component interface that the data binding compiler would generate; this app binds no
 * adapters of its own, so it is empty.
 */
public interface DataBindingComponent {
}
