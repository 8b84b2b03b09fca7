// The app's data-binding component interface, which the data-binding compiler generates for each
// app (the checked-in data-binding classes use it; no generator runs in this build). The app
// declares no binding adapters, so it has no members.
package androidx.databinding;

/**
 * Must stay in package androidx.databinding, the name under which the binding classes import it.
 */
public interface DataBindingComponent {
}
