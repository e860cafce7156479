// Stands in for androidx.databinding:databinding-runtime (DataBindingComponent), which no registry here serves.
package androidx.databinding;

/**
 * Holder of binding adapters handed to every binding built by DataBindingUtil. The app declares no
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
