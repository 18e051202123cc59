// Stand-in for AndroidX Activity's OnBackPressedDispatcherOwner: only its type is used (Alerts.kt).
package androidx.activity;

public interface OnBackPressedDispatcherOwner {
}
