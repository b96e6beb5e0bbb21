// Stand-in for the Android data-binding runtime, written for this project.
package android.databinding;

/**
 * Supplies binding-adapter instances to generated bindings. The project's bindings use only static
 * adapters, so this interface has no members and the component passed around is normally null.
 */
public interface DataBindingComponent {
}
