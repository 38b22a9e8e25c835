package androidx.databinding;

/**
 * The component that DataBindingUtil hands to the bindings: it would carry instance binding
 * adapters, and this app's layouts use none.
 */
public interface DataBindingComponent {
}
