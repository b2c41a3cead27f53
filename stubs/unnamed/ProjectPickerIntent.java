// Stand-in for AndroidX PickVisualMediaRequest, for images only.
package unnamed;

public final class ProjectPickerIntent {
    public static ProjectPickerIntent create() {
        return new ProjectPickerIntent();
    }
}
