package androidx.databinding;

/**
 * What the data-binding compiler generates for an app without binding adapters: an empty
 * component interface, named by the committed binding classes.
 */
public interface DataBindingComponent {
}
