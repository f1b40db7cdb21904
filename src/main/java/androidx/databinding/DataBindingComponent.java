package androidx.databinding;

/**
 * What the data-binding compiler generates for an app that declares no binding adapters needing
 * an instance: an empty component interface.
 */
public interface DataBindingComponent {
}
