// Stand-in for RxJava 3's SingleOnSubscribe: work that reports through a TaskCallback.
package unnamed;

public interface BackgroundTask {
    void execute(TaskCallback callback);
}
