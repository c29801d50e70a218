package androidx.databinding;

/**
 * The data binding compiler writes this interface into each app (one getter per class whose instance
 * binding adapters the layouts use); the app's layouts use only static adapters, so it is empty.
 */
public interface DataBindingComponent {
}
