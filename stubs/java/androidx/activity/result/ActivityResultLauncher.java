// Stand-in for androidx.activity.result.ActivityResultLauncher (androidx.activity 1.2+, whose
// resources Debian's aapt cannot compile against API 29): PictureSelector declares an overload
// of forResult with it, so javac must see the type. Nothing in the app launches one.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {

    public abstract void launch(I input);

    public abstract void unregister();
}
