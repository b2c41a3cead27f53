// Stand-in for Play Tasks' OnSuccessListener: gets a task's result.
package unnamed;

public interface StatusListener {
    void handleUpdate(Object result);
}
