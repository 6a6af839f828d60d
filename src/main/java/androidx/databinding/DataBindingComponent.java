/*
 * The binding-component interface that data binding generates per app (no library ships it);
 * this app declares no binding adapters needing instances, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
