// Stand-in for Play Tasks' OnFailureListener: gets a task's error.
package unnamed;

public interface FailureListener {
    void onFailure(Exception error);
}
