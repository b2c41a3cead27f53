package unnamed;

/**
 * The frame screen's work: host is the ImageFrameActivity, repository the ImageRepository that
 * loads and frames its image, and disposables the list of running loads that onDestroy ends.
 */
public final class FramePresenter {
    public Object host;
    public Object repository;
    public Object disposables;
}
