// Stand-in for the interface the data-binding compiler generates for an app (no annotation
// processor runs in this build). The app has no binding adapters with instance methods, so the
// generated interface would be empty too.
package androidx.databinding;

public interface DataBindingComponent {
}
